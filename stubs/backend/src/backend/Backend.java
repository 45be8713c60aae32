/*
 * Stand-in for the app's servers (service.example, app.example, app.news-host.example and the other
 * host names in the app's code), which can't be had here. stubs/backend/hosts points those names at
 * this machine; the build makes a certificate for them (target/backend.jks). It serves https on
 * 127.0.0.1:443 and http on 127.0.0.1:80, routes by path, and for /openapi/rest by the method
 * parameter after it has decoded data and checked sign the way the app builds them. Each area's
 * endpoints work on their data file in stubs/backend/data and on the state they keep.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {
    /** An endpoint: reads the call, answers with a bean (sent as JSON), a String or a Reply. */
    public interface Route {
        Object handle(Call call) throws Exception;
    }

    /** One request: its path, its query and form fields together, and its body. */
    public static class Call {
        public String method;
        public String host;
        public String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public String body = "";
        /** The open API's decoded data, a JSON text. */
        public String data;

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public int intParam(String name, int otherwise) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }
    }

    /** An answer with its own status and type. */
    public static class Reply {
        final int status;
        final String type;
        final byte[] body;

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Reply text(int status, String text) {
            return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply html(String html) {
            return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static final String APP_ID = "YOUR_APP_ID";
    public static final String KEY = "YOUR_16_BYTE_KEY";
    public static final Gson GSON = new Gson();

    private static final Map<String, Route> routes = new ConcurrentHashMap<>();
    private static final Map<String, Route> apiMethods = new ConcurrentHashMap<>();
    private static HttpsServer https;
    private static HttpServer http;
    /** While true every connection is dropped unanswered, as when the server can't be reached. */
    public static volatile boolean offline;

    public static void route(String path, Route route) {
        routes.put(path, route);
    }

    public static void api(String method, Route route) {
        apiMethods.put(method, route);
    }

    /** Registers every area's endpoints on fresh data. */
    public static synchronized void reset() {
        routes.clear();
        apiMethods.clear();
        offline = false;
        News.register();
        Accounts.register();
        Encyclopedia.register();
        Records.register();
        MineDetails.register();
        Consultations.register();
        Search.register();
        Home.register();
        Hospitals.register();
        MineService.register();
        Pages.register();
    }

    public static synchronized void start() throws Exception {
        if (https != null) {
            return;
        }
        reset();
        int httpsPort = Integer.getInteger("backend.https.port", 443);
        int httpPort = Integer.getInteger("backend.http.port", 80);
        HttpHandler handler = new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        };
        https = HttpsServer.create(new InetSocketAddress(System.getProperty("backend.address", "127.0.0.1"), httpsPort), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/", handler);
        https.setExecutor(Executors.newFixedThreadPool(4));
        https.start();
        http = HttpServer.create(new InetSocketAddress(System.getProperty("backend.address", "127.0.0.1"), httpPort), 50);
        http.createContext("/", handler);
        http.setExecutor(Executors.newFixedThreadPool(2));
        http.start();
    }

    public static synchronized void stop() {
        if (https != null) {
            https.stop(0);
            http.stop(0);
            https = null;
            http = null;
        }
    }

    public static void main(String[] args) throws Exception {
        start();
        String address = System.getProperty("backend.address", "127.0.0.1");
        System.out.println("backend: https on " + address + ":" + Integer.getInteger("backend.https.port", 443)
                + ", http on " + address + ":" + Integer.getInteger("backend.http.port", 80));
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = System.getProperty("backend.storepass", "changeit").toCharArray();
        KeyStore store = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(System.getProperty("backend.keystore", "target/backend.jks"))) {
            store.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(store, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        if (offline) {
            exchange.close();
            return;
        }
        Reply reply;
        try {
            Call call = new Call();
            call.method = exchange.getRequestMethod();
            call.host = exchange.getRequestHeaders().getFirst("Host");
            call.path = exchange.getRequestURI().getPath();
            parseQuery(exchange.getRequestURI().getRawQuery(), call.params);
            call.body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(call.body, call.params);
            }
            reply = answer(call);
        } catch (Failure failure) {
            reply = Reply.text(failure.status, failure.getMessage());
        } catch (Exception e) {
            reply = Reply.text(500, String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    static Reply answer(Call call) throws Exception {
        Route route = "/openapi/rest".equals(call.path) ? openApi(call) : routes.get(call.path);
        if (route == null) {
            return Reply.text(404, "no such page: " + call.path);
        }
        Object result = route.handle(call);
        if (result instanceof Reply) {
            return (Reply) result;
        }
        String json = result instanceof String ? (String) result : GSON.toJson(result);
        return new Reply(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    /** Checks the envelope the app builds: a known app, the data decoded, the sign recomputed. */
    private static Route openApi(Call call) throws Exception {
        if (!APP_ID.equals(call.param("app_id"))) {
            throw new Failure(403, "{\"code\":\"40001\",\"msg\":\"unknown app_id\"}");
        }
        Map<String, String> signed = new TreeMap<>();
        for (String name : new String[]{"app_id", "format", "v", "timestamp", "data", "method", "sign_type"}) {
            signed.put(name, call.param(name));
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : signed.entrySet()) {
            text.append(text.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(KEY.getBytes(StandardCharsets.UTF_8)));
        StringBuilder sign = new StringBuilder();
        for (byte b : cipher.doFinal(text.toString().getBytes(StandardCharsets.UTF_8))) {
            sign.append(String.format("%02x", b & 0xff));
        }
        if (!sign.toString().equals(call.param("sign"))) {
            throw new Failure(403, "{\"code\":\"40002\",\"msg\":\"bad sign\"}");
        }
        call.data = new String(Base64.getUrlDecoder().decode(call.param("data")), StandardCharsets.UTF_8);
        Route route = apiMethods.get(call.param("method"));
        if (route == null) {
            throw new Failure(404, "{\"code\":\"40004\",\"msg\":\"unknown method\"}");
        }
        return route;
    }

    /** Thrown by an endpoint to answer with an error status and text. */
    public static class Failure extends Exception {
        final int status;

        public Failure(int status, String text) {
            super(text);
            this.status = status;
        }
    }

    /** Reads a data file of stubs/backend/data into the given type. */
    public static <T> T load(String name, Type type) {
        File file = new File(System.getProperty("backend.data", "stubs/backend/data"), name);
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return GSON.fromJson(reader, type);
        } catch (IOException e) {
            throw new IllegalStateException("backend data " + file, e);
        }
    }

    /** Reads a data file that holds a list of entries. */
    public static List<Map<String, Object>> loadList(String name) {
        return load(name, new TypeToken<List<Map<String, Object>>>() {}.getType());
    }

    public static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** The first entry whose fields hold the given values (field, value, field, value...), or null. */
    public static <M extends Map<String, ?>> M find(Iterable<M> entries, Object... fieldsAndValues) {
        for (M entry : entries) {
            boolean matches = true;
            for (int i = 0; i + 1 < fieldsAndValues.length; i += 2) {
                matches &= Objects.equals(entry.get(fieldsAndValues[i]), fieldsAndValues[i + 1]);
            }
            if (matches) {
                return entry;
            }
        }
        return null;
    }

    /** A paging parameter of the call, the given one when it is left out; below 1 is refused. */
    public static int page(Call call, String name, int otherwise) throws Failure {
        int value = call.param(name).isEmpty() ? otherwise : call.intParam(name, 0);
        if (value < 1) {
            throw new Failure(400, name + "错误");
        }
        return value;
    }

    /** The rows of page pageNum (from 1) of pageSize rows; a page past the last is empty. */
    public static <T> List<T> slice(List<T> rows, int pageNum, int pageSize) {
        int from = Math.min((pageNum - 1) * pageSize, rows.size());
        return new ArrayList<>(rows.subList(from, Math.min(from + pageSize, rows.size())));
    }

    /** An entry's date: its "daysAgo" counted back from today. */
    public static LocalDate date(Map<String, Object> entry) {
        return LocalDate.now().minusDays(((Number) entry.get("daysAgo")).longValue());
    }

    /** An entry's date at its "time" (HH:mm), as epoch milliseconds. */
    public static long millis(Map<String, Object> entry) {
        return date(entry).atTime(LocalTime.parse((String) entry.get("time"))).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** The entries whose "userId" is the given owner. */
    public static List<Map<String, Object>> owned(List<Map<String, Object>> entries, String userId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> entry : entries) {
            if (entry.get("userId").equals(userId)) {
                list.add(entry);
            }
        }
        return list;
    }

    /**
     * The user's entries of the card (when cardNo is given) within the days of dayType ("" all, "0" today,
     * "-3", "-7", "-30" the last days), newest first.
     */
    public static List<Map<String, Object>> filter(List<Map<String, Object>> entries, Call call) throws Failure {
        String dayType = call.param("dayType");
        if (!dayType.matches("|0|-3|-7|-30")) {
            throw new Failure(400, "dayType错误");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> entry : owned(entries, call.param("userId"))) {
            boolean card = call.param("cardNo").isEmpty() || call.param("cardNo").equals(entry.get("cardNo"));
            boolean days = dayType.isEmpty() || !date(entry).isBefore(LocalDate.now().plusDays(Integer.parseInt(dayType)));
            if (card && days) {
                list.add(entry);
            }
        }
        list.sort(Comparator.comparing((Map<String, Object> e) -> ((Number) e.get("daysAgo")).intValue()));
        return list;
    }

    private static void parseQuery(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
