package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * A small working replacement of Qiniu's upload service (the real one can't be had here), on
 * 127.0.0.1:8993. It takes the served Qiniu SDK's form upload (multipart: token, key, file),
 * checks the upload token the backend replacement hands out (Qiniu's form
 * "accessKey:sign:policy", sign = HMAC-SHA1 over the encoded policy), stores the file under its
 * key and answers {key, hash}; GET /&lt;key&gt; returns a stored file (the app's image host).
 * The SDK's upload hosts (*.qiniup.com, *.qbox.me) and the image host images.example reach it
 * through the JVM's proxy selection, which {@link #start()} sets for those hosts only; every other
 * host keeps the selection it had.
 */
public final class Uploads {
    public static final int PORT = 8993;
    private static final String ACCESS_KEY = "cvs-shop";
    private static final byte[] SECRET = "cvs-upload-secret".getBytes(StandardCharsets.UTF_8);
    private static final String BUCKET = "cvs-images";
    private static Uploads running;

    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private Uploads() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(2));
        server.start();
        final ProxySelector before = ProxySelector.getDefault();
        final List<Proxy> here = Collections.singletonList(new Proxy(Proxy.Type.HTTP,
                new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT)));
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                String host = String.valueOf(uri.getHost());
                return host.endsWith(".qiniup.com") || host.endsWith(".qbox.me") || host.equals("images.example")
                        ? here : before.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
                before.connectFailed(uri, address, e);
            }
        });
    }

    /** Starts the service once per JVM and returns it. */
    public static synchronized Uploads start() {
        if (running == null) {
            try {
                running = new Uploads();
            } catch (IOException e) {
                throw new IllegalStateException("upload service could not listen on port " + PORT, e);
            }
        }
        return running;
    }

    /** An upload token for the bucket, valid for the given seconds. */
    public static String token(long seconds) {
        JSONObject policy = new JSONObject(true);
        policy.put("scope", BUCKET);
        policy.put("deadline", System.currentTimeMillis() / 1000 + seconds);
        String encoded = base64(policy.toJSONString().getBytes(StandardCharsets.UTF_8));
        return ACCESS_KEY + ":" + sign(encoded) + ":" + encoded;
    }

    /** The stored file of a key, or null. */
    public byte[] file(String key) {
        return files.get(key);
    }

    private static String base64(byte[] bytes) {
        return Base64.getUrlEncoder().encodeToString(bytes);
    }

    private static String sign(String encodedPolicy) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SECRET, "HmacSHA1"));
            return base64(mac.doFinal(encodedPolicy.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean valid(String token) {
        String[] parts = token == null ? new String[0] : token.split(":");
        if (parts.length != 3 || !parts[0].equals(ACCESS_KEY) || !parts[1].equals(sign(parts[2]))) {
            return false;
        }
        JSONObject policy = JSON.parseObject(new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8));
        return BUCKET.equals(policy.getString("scope")) && policy.getLongValue("deadline") >= System.currentTimeMillis() / 1000;
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = Backend.read(exchange.getRequestBody());
        String key = exchange.getRequestURI().getPath().substring(1);
        if (exchange.getRequestMethod().equals("GET")) {
            byte[] file = files.get(key);
            Backend.send(exchange, file == null ? 404 : 200, "image/jpeg", file == null ? new byte[0] : file);
            return;
        }
        Map<String, byte[]> form = multipart(exchange.getRequestHeaders().getFirst("Content-Type"), body);
        JSONObject reply = new JSONObject(true);
        int status = 200;
        String token = form.containsKey("token") ? new String(form.get("token"), StandardCharsets.UTF_8) : null;
        key = form.containsKey("key") ? new String(form.get("key"), StandardCharsets.UTF_8) : null;
        if (!valid(token)) {
            status = 401;
            reply.put("error", "bad token");
        } else if (key == null || form.get("file") == null) {
            status = 400;
            reply.put("error", "key and file are required");
        } else if (files.containsKey(key)) {
            status = 614;
            reply.put("error", "file exists");
        } else {
            files.put(key, form.get("file"));
            reply.put("key", key);
            reply.put("hash", Integer.toHexString(java.util.Arrays.hashCode(form.get("file"))));
        }
        exchange.getResponseHeaders().set("X-Reqid", Long.toHexString(System.nanoTime()));
        Backend.send(exchange, status, "application/json", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    /** The parts of a multipart/form-data body by name (bytes kept as they are). */
    private static Map<String, byte[]> multipart(String type, byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        if (type == null || !type.contains("boundary=")) {
            return parts;
        }
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (headersEnd < 0 || nameAt < 0 || nameAt > headersEnd) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String content = part.substring(headersEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            parts.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }
}
