package br.com.belnoza.rmvmobile.api;

import android.content.Context;

import br.com.belnoza.rmvmobile.api.responses.ConnectionTestResponse;
import br.com.belnoza.rmvmobile.api.responses.LoginResponse;
import br.com.belnoza.rmvmobile.util.EnvironmentUtil;
import br.com.belnoza.rmvmobile.util.Logger;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;
import retrofit.http.GET;
import retrofit.http.Query;

public class APIClient {

    public static final String API_PATH = "/SGV/v1/API_JSON";

    public interface Routes {

        @GET(API_PATH)
        public void login(
                @Query("hora_local") String hora,   // Hora local – formato HHmmss
                @Query("input") String feed,        // Input – tamanho e login seguidos de tamanho e senha
                @Query("estabelecimento") String est,// Estabelecimento (vazio)
                @Query("data_hora") String dateTime,// Data e hora da transacao (MMddHHmmss)
                @Query("data_local") String data,   // Data local Da transação (MMdd)
                @Query("codigo_processamento") String cod,// (Discriminação Mensagem) “110001” (Login) – “060012” (Teste de velocidade comunicação)
                @Query("seq") String sequencial,    // Sequencial da mobile (Gerado e controlado pela mobile).
                @Query("terminal") String term,     // Número do Imei
                @Query("valor") int rand,
                @Query("mti") String mti,
                @Query("dados_transacao") String transacao,  // (Vazio)
                @Query("chip") String chip,         // (identificador do chip) ICCID
                @Query("versao") String versao,     // Versão do Aplicativo (Mobile) 
                Callback<LoginResponse> callback);

        @GET(API_PATH)
        public void connectionTest(
                @Query("hora_local") String hora,   // Hora local – formato HHmmss
                @Query("input") String feed,        // Input – tamanho do arquivo
                @Query("estabelecimento") String est,// Estabelecimento (vazio)
                @Query("data_hora") String dateTime,// Data e hora da transacao (MMddHHmmss)
                @Query("data_local") String data,   // Data local Da transação (MMdd)
                @Query("codigo_processamento") String cod,// (Discriminação Mensagem) “110001” (Login) – “060012” (Teste de velocidade comunicação)
                @Query("seq") String sequencial,    // Sequencial da mobile (Gerado e controlado pela mobile).
                @Query("terminal") String term,     // Número do Imei
                @Query("valor") int rand,
                @Query("mti") String mti,
                @Query("dados_transacao") String transacao,  // (Vazio)
                @Query("chip") String chip,         // (identificador do chip) ICCID
                @Query("versao") String versao,     // Versão do Aplicativo (Mobile) 
                Callback<ConnectionTestResponse> callback);

        @GET(API_PATH)
        public LoginResponse login(
                @Query("hora_local") String hora,   // Hora local – formato HHmmss
                @Query("input") String feed,        // Input – tamanho e login seguidos de tamanho e senha
                @Query("estabelecimento") String est,// Estabelecimento (vazio)
                @Query("data_hora") String dateTime,// Data e hora da transacao (MMddHHmmss)
                @Query("data_local") String data,   // Data local Da transação (MMdd)
                @Query("codigo_processamento") String cod,// (Discriminação Mensagem) “110001” (Login) – “060012” (Teste de velocidade comunicação)
                @Query("seq") String sequencial,    // Sequencial da mobile (Gerado e controlado pela mobile).
                @Query("terminal") String term,     // Número do Imei
                @Query("valor") int rand,
                @Query("mti") String mti,
                @Query("dados_transacao") String transacao,  // (Vazio)
                @Query("chip") String chip,         // (identificador do chip) ICCID
                @Query("versao") String versao);    // Versão do Aplicativo (Mobile) 

        @GET(API_PATH)
        public ConnectionTestResponse connectionTest(
                @Query("hora_local") String hora,   // Hora local – formato HHmmss
                @Query("input") String feed,        // Input – tamanho do arquivo
                @Query("estabelecimento") String est,// Estabelecimento (vazio)
                @Query("data_hora") String dateTime,// Data e hora da transacao (MMddHHmmss)
                @Query("data_local") String data,   // Data local Da transação (MMdd)
                @Query("codigo_processamento") String cod,// (Discriminação Mensagem) “110001” (Login) – “060012” (Teste de velocidade comunicação)
                @Query("seq") String sequencial,    // Sequencial da mobile (Gerado e controlado pela mobile).
                @Query("terminal") String term,     // Número do Imei
                @Query("valor") int rand,
                @Query("mti") String mti,
                @Query("dados_transacao") String transacao,  // (Vazio)
                @Query("chip") String chip,         // (identificador do chip) ICCID
                @Query("versao") String versao);    // Versão do Aplicativo (Mobile) 

    }

    //region shared client
    public static Routes sharedClient;

    static public Routes getClient(Context context) {

        if (sharedClient == null) {

            Gson gson = new GsonBuilder()
                    .setDateFormat("dd/MM/yyyy")
                    .create();

            RestAdapter restAdapter = new RestAdapter.Builder()
                    .setEndpoint(EnvironmentUtil.getHostBaseUrl())
                    .setConverter(new GsonConverter(gson))
                    .setLogLevel(RestAdapter.LogLevel.FULL)
                    .setLog(new RestAdapter.Log() {

                        @Override
                        public void log(String message) {
                            Logger.debug(message);
                        }

                    })
                    .setClient(new OkClient(SSLTrust.trustcert(context)))
                    .build();

            sharedClient = restAdapter.create(Routes.class);
        }

        return sharedClient;
    }
    //endregion

}
