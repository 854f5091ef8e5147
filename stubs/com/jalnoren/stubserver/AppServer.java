/*
 * start binds port 0 on the loopback address, so the port is only known through getBaseUrl. The
 * single "/" context dispatches on the exact path in a fixed order: files first, then open routes,
 * then signed routes, and anything else gets 404. A signed path is verified, handled, then
 * AES-encrypted. Its ServiceMd5 is the MD5 of that ciphertext, and it is compared
 * case-insensitively with the clientmd5 header. Refused gives its own status and any other
 * exception gives 500, both as a resultCode JSON body. The salt and key are read in the
 * constructor, so the system properties must be set before start.
 */
package com.jalnoren.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's backend servers (the hosts in the code are placeholders): one HTTP server on
 * 127.0.0.1 and a free port. The app reaches it through its domain switch (see the README).
 * <p>
 * {@link #route} paths are called through the network layer (bbnetwork): the server checks each
 * request the way SignatureInterceptor signs it (SignatureMD5 over the sorted query with the salt,
 * HeaderMD5, ContentMD5), refuses a bad one with 403, hands the route the AES-decrypted body and
 * ClientHeaderInfo, and sends its answer AES-encrypted with a ServiceMd5 header (an empty body when
 * the request's ClientMd5 already matches, so that the client answers from its interface cache).
 * {@link #routeOpen} paths are for clients that sign in their own way: the route checks them itself.
 * Salt and AES key: the test settings that the native-library stand-in also gives the app
 * (system properties jalnoren.network.salt / jalnoren.network.key), read once at start.
 */
public final class AppServer {

    public static final String SALT_PROPERTY = "jalnoren.network.salt";
    public static final String KEY_PROPERTY = "jalnoren.network.key";

    /** One path's work: gets the request, returns the answer body (JSON text for signed paths). */
    public interface Route {
        String handle(Call call) throws Exception;
    }

    /** A request as the route sees it. */
    public static final class Call {
        public final String method;
        public final String path;
        /** Query parameters, first value of each name. */
        public final Map<String, String> query;
        /** Request headers, names in lower case. */
        public final Map<String, String> headers;
        /** Signed paths: the decrypted ClientHeaderInfo; open paths: empty. */
        public final JsonObject clientHeaders;
        /** Signed paths: the decrypted body; open paths: the body as UTF-8 text. */
        public final String body;
        /** The body bytes as received. */
        public final byte[] raw;

        Call(String method, String path, Map<String, String> query, Map<String, String> headers,
             JsonObject clientHeaders, String body, byte[] raw) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.clientHeaders = clientHeaders;
            this.body = body;
            this.raw = raw;
        }
    }

    /** Thrown by a route (or the signature check) to refuse a request with an HTTP status. */
    public static final class Refused extends Exception {
        public final int status;

        public Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private final HttpServer server;
    private final String salt;
    private final String aesKey;
    private final Map<String, Route> signedRoutes = new ConcurrentHashMap<>();
    private final Map<String, Route> openRoutes = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private AppServer(HttpServer server) {
        this.server = server;
        this.salt = System.getProperty(SALT_PROPERTY, "");
        this.aesKey = System.getProperty(KEY_PROPERTY, "");
    }

    public static AppServer start() {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            AppServer appServer = new AppServer(http);
            http.createContext("/", appServer::serve);
            http.start();
            return appServer;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** "http://127.0.0.1:port/" */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** A path called through the network layer (signed, AES bodies). */
    public AppServer route(String path, Route handler) {
        signedRoutes.put(normalize(path), handler);
        return this;
    }

    /** A path whose client signs in its own way; the route checks it. */
    public AppServer routeOpen(String path, Route handler) {
        openRoutes.put(normalize(path), handler);
        return this;
    }

    /** A file served as it is (binary content), on an open path. */
    public AppServer routeFile(String path, byte[] content) {
        files.put(normalize(path), content);
        return this;
    }

    private static String normalize(String path) {
        return path.startsWith("/") ? path : "/" + path;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            Map<String, String> headers = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet()) {
                headers.put(e.getKey().toLowerCase(Locale.ENGLISH), e.getValue().get(0));
            }
            byte[] raw = exchange.getRequestBody().readAllBytes();
            byte[] file = files.get(path);
            if (file != null) {
                exchange.sendResponseHeaders(200, file.length == 0 ? -1 : file.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(file);
                }
                return;
            }
            Route open = openRoutes.get(path);
            if (open != null) {
                Call call = new Call(exchange.getRequestMethod(), path, query, headers, new JsonObject(),
                        new String(raw, StandardCharsets.UTF_8), raw);
                send(exchange, 200, open.handle(call), null);
                return;
            }
            Route signed = signedRoutes.get(path);
            if (signed == null) {
                throw new Refused(404, "no such path: " + path);
            }
            Call call = verify(exchange.getRequestMethod(), path, query, headers, raw);
            String answer = encrypt(signed.handle(call));
            String serviceMd5 = md5(answer);
            // 客户端缓存与服务端一致：不再下发内容，由客户端接口缓存作答
            send(exchange, 200, serviceMd5.equalsIgnoreCase(headers.get("clientmd5")) ? "" : answer, serviceMd5);
        } catch (Refused e) {
            send(exchange, e.status, error(String.valueOf(e.status), e.getMessage()), null);
        } catch (Exception e) {
            send(exchange, 500, error("500", String.valueOf(e)), null);
        }
    }

    private static String error(String code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("resultCode", code);
        error.addProperty("resultMessage", message);
        return error.toString();
    }

    /** Checks the request the way SignatureInterceptor signs it and decrypts what it encrypted. */
    private Call verify(String method, String path, Map<String, String> query, Map<String, String> headers, byte[] raw) throws Exception {
        String signature = query.get("SignatureMD5");
        if (signature == null || query.get("SignatureStamp") == null) {
            throw new Refused(403, "request not signed");
        }
        TreeMap<String, String> sorted = new TreeMap<>((a, b) -> a.toLowerCase(Locale.ENGLISH).compareTo(b.toLowerCase(Locale.ENGLISH)));
        for (Map.Entry<String, String> e : query.entrySet()) {
            if (!e.getKey().equals("SignatureMD5")) {
                sorted.put(e.getKey(), uriEncode(e.getValue()));
            }
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            if (!e.getValue().isEmpty()) {
                text.append(text.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        if (!md5(text.toString().toLowerCase(Locale.ENGLISH) + salt).equals(signature)) {
            throw new Refused(403, "signature mismatch");
        }
        String clientHeaderInfo = headers.get("clientheaderinfo");
        if (clientHeaderInfo == null || !md5(clientHeaderInfo).equals(query.get("HeaderMD5"))) {
            throw new Refused(403, "header mismatch");
        }
        String bodyText = new String(raw, StandardCharsets.UTF_8);
        String contentMd5 = query.get("ContentMD5");
        if (contentMd5 != null && !md5(bodyText).equals(contentMd5)) {
            throw new Refused(403, "content mismatch");
        }
        // 多部分请求体不加密（也不带 ContentMD5）
        boolean encrypted = contentMd5 != null && !bodyText.isEmpty();
        return new Call(method, path, query, headers, JsonParser.parseString(decrypt(clientHeaderInfo)).getAsJsonObject(),
                encrypted ? decrypt(bodyText) : bodyText, raw);
    }

    private static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            query.putIfAbsent(name, value);
        }
        return query;
    }

    /** The encoding of android.net.Uri.encode: all but letters, digits and _-!.~'()* */
    private static String uriEncode(String value) throws IOException {
        return URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("%21", "!")
                .replace("%27", "'").replace("%28", "(").replace("%29", ")").replace("%7E", "~");
    }

    private String encrypt(String plain) throws Exception {
        return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    private String decrypt(String text) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    private Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(aesKey.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher;
    }

    static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static void send(HttpExchange exchange, int status, String body, String serviceMd5) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (serviceMd5 != null) {
            exchange.getResponseHeaders().set("ServiceMd5", serviceMd5);
        }
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
