/*
 * Builds and caches one Retrofit proxy for the RMV service. Its two methods post a search request
 * body to the same path: one blocks and returns the parsed response, the other returns at once and
 * hands the result to a callback. The first getClient call fixes the endpoint, the Gson date
 * pattern, debug logging and the OkHttp client from SSLTrust; later calls reuse that proxy.
 */
package br.com.belnoza.rmvmobile.api;

import android.content.Context;

import br.com.belnoza.rmvmobile.api.request.RequestSearchPerformanceByLoginWeb;
import br.com.belnoza.rmvmobile.api.responses.RmvPerformanceResponse;
import br.com.belnoza.rmvmobile.util.EnvironmentUtil;
import br.com.belnoza.rmvmobile.util.Logger;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * Cliente RMV para buscar informações por login web
 */
public class APIClientRMV {

    /**
     * Set on the first getClient call and shared by every caller after that.
     */
    private static PostServices services;

    public interface PostServices {

        @POST("/buscarInformacoesPorLoginWeb")
        public RmvPerformanceResponse getDataByLoginWeb(@Body RequestSearchPerformanceByLoginWeb request);

        @POST("/buscarInformacoesPorLoginWeb")
        public void getDataByLoginWeb(@Body RequestSearchPerformanceByLoginWeb request, Callback<RmvPerformanceResponse> callback);
    }

    /**
     * The context is used only on the first call, to load the keystore resource; later contexts
     * are ignored.
     */
    static public PostServices getClient(Context context) {
        if (services == null) {

            // Date fields in request and response JSON use day/month/year plus hour:minute, unlike
            // the day-only pattern in APIClient.
            Gson gson = new GsonBuilder()
                    .setDateFormat("dd/MM/yyyy HH:mm")
                    .create();

            RestAdapter restAdapter = new RestAdapter.Builder()
                    .setEndpoint(EnvironmentUtil.getRMVBaseUrl())
                    .setConverter(new GsonConverter(gson))
                    .setLogLevel(RestAdapter.LogLevel.FULL)
                    .setClient(new OkClient(SSLTrust.trustcert(context)))
                    .setLog(
                            new RestAdapter.Log() {
                                @Override
                                public void log(String message) {
                                    Logger.debug(message);
                                }
                            })
                    .build();

            services = restAdapter.create(PostServices.class);
        }

        return services;
    }

}
