/*
 * Retrofit UrlConnectionClient whose connections wait up to 120000 ms, two minutes, both to
 * connect and to read.
 */
package br.com.belnoza.rmvmobile.api;

import java.io.IOException;
import java.net.HttpURLConnection;

import retrofit.client.Request;
import retrofit.client.UrlConnectionClient;

public class Client extends UrlConnectionClient {

    @Override
    protected HttpURLConnection openConnection(Request request) throws IOException {
        HttpURLConnection connection = super.openConnection(request);
        connection.setConnectTimeout(120000);
        connection.setReadTimeout(120000);
        return connection;
    }

}
