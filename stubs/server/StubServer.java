// Stand-in for the SGV and RMV servers, which cannot be had here. It serves, over HTTPS on
// 127.0.0.1:443, the two APIs the app calls (APIClient and APIClientRMV), answering from the users
// in users.json. The hosts file beside it points the app's host names at this machine, and the
// app's trust store (res/raw/tendencia_bks_key) holds the certificate of server.p12.
//
// Run alone: java -cp <gson jar> stubs/server/StubServer.java [stubs/server]
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    /** The 3DES key the app's APIHelper.getTripleDES uses. */
    private static final String TRIPLE_DES_KEY = "YOUR_TRIPLE_DES_KEY_HERE";
    private static final char[] KEYSTORE_PASSWORD = "stubserver".toCharArray();

    private static JsonArray users;

    public static void main(String[] args) throws Exception {
        String dir = args.length > 0 ? args[0] : "stubs/server";
        try (FileReader reader = new FileReader(dir + "/users.json", StandardCharsets.UTF_8)) {
            users = new Gson().fromJson(reader, JsonArray.class);
        }

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(dir + "/server.p12")) {
            keyStore.load(in, KEYSTORE_PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, KEYSTORE_PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/SGV/v1/API_JSON", exchange -> reply(exchange, sgv(query(exchange))));
        server.createContext("/sgr/api/API_RMV_JSON/buscarInformacoesPorLoginWeb", exchange -> {
            JsonObject request = new Gson().fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
            reply(exchange, rmv(request));
        });
        server.start();
        System.out.println("StubServer listening on https://127.0.0.1:443");
    }

    private static JsonObject sgv(Map<String, String> query) {
        JsonObject response = new JsonObject();
        String input = query.getOrDefault("input", "");

        if ("060012".equals(query.get("codigo_processamento"))) {
            // Connection test: a body of about the requested size.
            char[] filler = new char[Math.max(0, Integer.parseInt(input) - 30)];
            Arrays.fill(filler, '0');
            response.addProperty("rc", "00");
            response.addProperty("descricao", new String(filler));
            return response;
        }

        if (!"110001".equals(query.get("codigo_processamento"))) {
            return refusal(response, "12", "Transação inválida");
        }

        // input: two digits of length and the login, then two digits of length and the password.
        int loginLength = Integer.parseInt(input.substring(0, 2));
        String login = input.substring(2, 2 + loginLength);
        String password = input.substring(4 + loginLength);

        JsonObject user = findUser(login);
        if (user == null || !password.equals(encodedPassword(user.get("senha").getAsString(), query.get("mti")))) {
            return refusal(response, "55", "Usuário ou senha inválidos");
        }
        JsonArray terminals = user.getAsJsonArray("terminais");
        if (terminals != null && terminals.size() > 0 && !terminals.contains(new Gson().toJsonTree(query.get("terminal")))) {
            return refusal(response, "58", "Terminal não autorizado para este usuário");
        }

        JsonObject usuario = user.getAsJsonObject("usuario").deepCopy();
        usuario.addProperty("token", UUID.randomUUID().toString());
        JsonObject descricao = new JsonObject();
        descricao.add("usuario", usuario);
        response.addProperty("rc", "00");
        response.add("descricao", descricao);
        return response;
    }

    private static JsonObject refusal(JsonObject response, String rc, String error) {
        JsonObject descricao = new JsonObject();
        descricao.addProperty("erro", error);
        response.addProperty("rc", rc);
        response.add("descricao", descricao);
        return response;
    }

    private static JsonObject rmv(JsonObject request) {
        JsonObject response = new JsonObject();
        JsonObject user = request == null || !request.has("login") ? null : findUser(request.get("login").getAsString());

        if (user == null || !md5(user.get("senha").getAsString()).equals(request.get("senha").getAsString())) {
            response.addProperty("mensagem", "Usuário ou senha inválidos");
            return response;
        }

        for (Map.Entry<String, JsonElement> entry : user.getAsJsonObject("desempenho").entrySet()) {
            response.add(entry.getKey(), entry.getValue().deepCopy());
        }
        Calendar today = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        response.addProperty("dataInclusao", format.format(today.getTime()));
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        response.addProperty("dataReferencia", format.format(today.getTime()));
        response.addProperty("mensagem", "SUCESSO");
        return response;
    }

    private static JsonObject findUser(String login) {
        for (JsonElement element : users) {
            if (element.getAsJsonObject().get("login").getAsString().equals(login)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The password as the app sends it: MD5 hex for mti 0800, and for mti 0300 the 3DES hex of its
     * three-digit length and itself, zero-padded to a multiple of eight.
     */
    private static String encodedPassword(String password, String mti) {
        if (!"0300".equals(mti)) {
            return md5(password);
        }
        StringBuilder padded = new StringBuilder(String.format("%03d", password.length()) + password);
        while (padded.length() % 8 != 0) {
            padded.append('0');
        }
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(TRIPLE_DES_KEY.getBytes())));
            return hex(cipher.doFinal(padded.toString().getBytes()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(String text) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    private static void reply(HttpExchange exchange, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
