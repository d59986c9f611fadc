// Stand-in for the company's API (http(s)://<api host>/openapi/<Name>) and the shop service
// (http://mall.example/iAPPWebService.asmx/<Name>): one small HTTP server on 127.0.0.1:80, and HTTPS on :443
// with the key and self-signed certificate of stubs/server/tls.p12 (its names are those of stubs/hosts).
package com.ky.express.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Routes {@code /openapi/<Name>} and {@code /iAPPWebService.asmx/<Name>} by the last path segment to a
 * {@link Handler}, and wraps what it returns in the envelope {@code {"retStatus":1,"errMsg":"","result":...}};
 * a thrown {@link ApiError} becomes {@code {"retStatus":0,"errMsg":...,"result":null}}. Other paths
 * (H5 pages) are answered by {@link #page(String, String)} registrations or 404.
 */
public final class StubServer {

    /** An endpoint: form (or query) parameters in, the envelope's {@code result} out. */
    public interface Handler {
        Object handle(Map<String, String> params) throws ApiError;
    }

    /** An HTML page computed from the request path; null answers 404. */
    public interface Page {
        String html(String path);
    }

    /** A business failure: HTTP 200, retStatus 0, errMsg = the message. */
    public static class ApiError extends Exception {
        public ApiError(String message) {
            super(message);
        }
    }

    /** Endpoints that carry a password or a verification code: the company serves them over TLS only. */
    private static final Set<String> TLS_ONLY = Set.of("WebLoginWithKey", "Upload_BindTB_UserLogin",
            "Upload_TB_UserLoginWithKey", "Upload_UserLoginPWD", "Upload_CompanyJJPWD", "Get_TB_UserConfirm",
            "Get_PassConfirmCode", "Get_TB_GetUserPassword", "Upload_SendMsgToMobileNoNotKYE",
            "Upload_ConsumptionACCHD", "Get_ConsumptionACCHDTotal");

    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static StubServer instance;

    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Page> pages = new LinkedHashMap<>();
    private final JsonObject seed;
    private final Store store;
    private HttpServer http;

    private StubServer(JsonObject seed) {
        this.seed = seed;
        this.store = new Store(seed);
        Api.registerAll(this);
    }

    /** Starts the server once per JVM (tests and the launcher share it) and returns it. */
    public static synchronized StubServer start() throws IOException {
        if (instance == null) {
            instance = new StubServer(loadSeed());
            instance.listen(Integer.getInteger("stub.port", 80));
            instance.listenTls(Integer.getInteger("stub.tls.port", 443));
        }
        return instance;
    }

    /** The running server (null before {@link #start()}). */
    public static StubServer get() {
        return instance;
    }

    /** Drops all state and loads the seed again (tests call it between cases). */
    public static synchronized void reset() {
        if (instance != null) {
            StubServer fresh = new StubServer(loadSeed());
            fresh.http = instance.http;
            instance = fresh;
        }
    }

    private static JsonObject loadSeed() {
        Path p = Paths.get(System.getProperty("stub.seed", "stubs/server/seed.json"));
        try (Reader r = Files.newBufferedReader(p, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed data " + p.toAbsolutePath(), e);
        }
    }

    /** The seed data file as loaded for this server's state. */
    public JsonObject seed() {
        return seed;
    }

    /** The state every area shares: users, sessions, customers, points. */
    public Store store() {
        return store;
    }

    public void route(String name, Handler handler) {
        routes.put(name, handler);
    }

    /** Serves a fixed HTML body at a path prefix such as {@code /h5/}. */
    public void page(String prefix, String html) {
        pages.put(prefix, path -> html);
    }

    /** Serves pages under a path prefix, each computed from its path. */
    public void page(String prefix, Page page) {
        pages.put(prefix, page);
    }

    private void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(System.getProperty("stub.addr", "127.0.0.1"), port), 50);
        serveOn(http);
    }

    /** The same routes over TLS, for the endpoints the app reaches by https (the device trusts tls.p12). */
    private void listenTls(int port) throws IOException {
        HttpsServer https = HttpsServer.create(new InetSocketAddress(System.getProperty("stub.addr", "127.0.0.1"), port), 50);
        char[] pass = "stubtls".toCharArray();
        try (InputStream in = Files.newInputStream(Paths.get("stubs/server/tls.p12"))) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, pass);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pass);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        } catch (GeneralSecurityException e) {
            throw new IOException("stubs/server/tls.p12", e);
        }
        serveOn(https);
    }

    private static void serveOn(HttpServer server) {
        server.createContext("/", ex -> {
            try {
                instance.serve(ex);
            } catch (Throwable t) {
                t.printStackTrace();
                send(ex, 500, "text/plain", String.valueOf(t));
            }
        });
        server.start();
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        Handler h = (path.startsWith("/openapi/") || path.startsWith("/iAPPWebService.asmx/")) ? routes.get(name) : null;
        if (h == null) {
            for (Map.Entry<String, Page> e : pages.entrySet()) {
                String html = path.startsWith(e.getKey()) ? e.getValue().html(path) : null;
                if (html != null) {
                    send(ex, 200, "text/html; charset=utf-8", html);
                    return;
                }
            }
            if (path.matches("(?i).*\\.(png|jpe?g|gif)")) {
                // every picture the app loads (ads, products, cards) is the one placeholder image
                sendBytes(ex, 200, "image/png", Files.readAllBytes(Paths.get("stubs/server/picture.png")));
                return;
            }
            send(ex, 404, "text/plain", "no such endpoint: " + path);
            return;
        }
        if (TLS_ONLY.contains(name) && !(ex instanceof HttpsExchange)) {
            send(ex, 403, "text/plain", "https only: " + path);
            return;
        }
        Map<String, String> params = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        if (body.trim().startsWith("{")) {
            parseJson(body, params);
        } else {
            parseForm(body, params);
        }
        JsonObject env = new JsonObject();
        try {
            Object result;
            synchronized (this) {
                result = h.handle(params);
            }
            env.addProperty("retStatus", 1);
            env.addProperty("errMsg", "");
            env.add("result", GSON.toJsonTree(result));
        } catch (ApiError e) {
            env.addProperty("retStatus", 0);
            env.addProperty("errMsg", e.getMessage());
            env.add("result", null);
        }
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env));
    }

    static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** A JSON object body: each member becomes a parameter (strings as they are, other values as JSON text). */
    static void parseJson(String raw, Map<String, String> into) {
        try {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(raw).getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                into.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.isJsonNull() ? "" : v.toString());
            }
        } catch (RuntimeException e) {
            // not JSON after all: no parameters
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        sendBytes(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void sendBytes(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
