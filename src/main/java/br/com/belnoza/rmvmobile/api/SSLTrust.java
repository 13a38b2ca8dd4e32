package br.com.belnoza.rmvmobile.api;

import android.content.Context;

import br.com.belnoza.rmvmobile.R;
import br.com.belnoza.rmvmobile.util.CrashlyticsUtil;
import br.com.belnoza.rmvmobile.util.Logger;

import com.squareup.okhttp.OkHttpClient;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Classe para permitir conexão WebService por Bks
 */
public class SSLTrust {

    private static final String SSL_PASS = "YOUR_KEYSTORE_PASSWORD";// Senha do arquivo bks
    private static long CONNECTION_TIMEOUT = 120000;	// 120000 ms = 2 minutos
    private static long READ_TIME_OUT = 120000;		// 120000 ms = 2 minutos

    /**
     * Carrega o arquivo bks e retorna um okHttpClient já configurado com as definições pre-definidas.
     * @param context Context
     * @return okHttpClient. Retorne okHttpClient configurado
     */
    public static OkHttpClient trustcert(Context context) {

        KeyStore ksTrust;
        OkHttpClient okHttpClient = new OkHttpClient();

        try {

            ksTrust 									= KeyStore.getInstance(KeyStore.getDefaultType());
            InputStream instream 						= context.getResources().openRawResource(R.raw.tendencia_bks_key);
            ksTrust.load(instream, SSL_PASS.toCharArray());

            // TrustManager decides which certificate authorities to use.
            TrustManagerFactory tmf 					= TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(ksTrust);

            SSLContext sslContext 						= SSLContext.getInstance("TLS");
            sslContext.init(null, tmf.getTrustManagers(), null);

            okHttpClient.setSslSocketFactory(sslContext.getSocketFactory());
            okHttpClient.setConnectTimeout(CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS);
            okHttpClient.setReadTimeout(READ_TIME_OUT, TimeUnit.MILLISECONDS);//2 Minutos

        } catch (KeyStoreException | IOException | NoSuchAlgorithmException | CertificateException | KeyManagementException e) {
            Logger.error(e.getMessage());
            CrashlyticsUtil.logException(e);
        }

        return okHttpClient;
    }
}
