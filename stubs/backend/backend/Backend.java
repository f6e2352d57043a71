package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * A small working replacement of the shop app's backend (the real one can't be had here).
 * It listens on 127.0.0.1:8999 and answers {@code /app.php/<path>} with the backend's envelope
 * {@code {errcode, resultmsg, data}}; the work is done by {@link Shop} on in-memory state seeded
 * from seed.json beside this file. Tests start it in-process with {@link #start()}; the app reaches
 * it through the hosts file given to the JVM (-Djdk.net.hosts.file, build/hosts).
 */
public final class Backend {
    public static final int PORT = 8999;
    private static final String PREFIX = "/app.php/";
    /** The help pages the app opens in its web screen (help.example points here too). */
    private static final String HELP_PAGE = "page.help/show/id/";
    /** The pictures the data names, {@code img/<name>.png}, at this host. */
    private static final String IMAGES = "/img/";
    private static Backend running;

    final HttpServer server;
    private final Shop shop;

    private Backend(Shop shop) throws IOException {
        this.shop = shop;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext(PREFIX, this::handle);
        server.createContext(IMAGES, Backend::image);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
    }

    /** Starts the replacement once per JVM, with fresh seed state, and returns it. */
    public static synchronized Backend start() {
        if (running == null) {
            try {
                running = new Backend(new Shop());
                WebHosts.start(running.shop);
                Uploads.start();
            } catch (IOException e) {
                throw new IllegalStateException("backend could not listen on port " + PORT + ", 80 or 443", e);
            }
        }
        return running;
    }

    /** Runs the replacement alone until the process is stopped. */
    public static void main(String[] args) {
        start();
        System.out.println("[backend] listening on 127.0.0.1:" + PORT + PREFIX);
    }

    public Shop shop() {
        return shop;
    }

    /** The last SMS code sent to this mobile, as the replacement's log prints it. */
    public String smsCode(String mobile) {
        return shop.smsCode(mobile);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
        if (path.startsWith(HELP_PAGE)) {
            send(exchange, "text/html; charset=utf-8", shop.helpPage(path.substring(HELP_PAGE.length())));
            return;
        }
        JSONObject reply = new JSONObject(true);
        try {
            Map<String, String> params = params(exchange);
            checkSign(params);
            Object data = shop.call(path, params);
            reply.put("errcode", 0);
            reply.put("resultmsg", "ok");
            reply.put("data", data);
        } catch (Shop.Refusal refusal) {
            reply.put("errcode", refusal.code);
            reply.put("resultmsg", refusal.getMessage());
            reply.put("data", null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply.put("errcode", 50000);
            reply.put("resultmsg", "server error: " + e);
            reply.put("data", null);
        }
        send(exchange, "application/json; charset=utf-8", JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue,
                SerializerFeature.DisableCircularReferenceDetect));
    }

    /** A picture's full address at this host, as the app loads it. */
    static String imageUrl(String path) {
        return "http://api.example:" + PORT + "/" + path;
    }

    /**
     * Any picture the data names: a placeholder, one solid square in a colour of its own name, so
     * that pictures are told apart.
     */
    private static void image(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(IMAGES.length());
        if (!name.matches("[\\w.-]+\\.png")) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        BufferedImage picture = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = picture.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.6f, 0.85f));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    private static void send(HttpExchange exchange, String type, String text) throws IOException {
        send(exchange, 200, type, text.getBytes(StandardCharsets.UTF_8));
    }

    /** The answer of every replacement host here; an empty body is sent as none. */
    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The app signs every request: sign = MD5 (hex) of "k1=v1&k2=v2..." over all other parameters
     * in key order.
     */
    private static void checkSign(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!e.getKey().equals("sign")) {
                text.append(text.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                        .append(e.getValue() == null ? "" : e.getValue());
            }
        }
        if (!md5(text.toString().getBytes(StandardCharsets.UTF_8)).equals(params.get("sign"))) {
            throw new Shop.Refusal(10001, "签名错误");
        }
    }

    /** MD5 of the bytes, as lower-case hex. */
    static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Query string, plus a form, JSON or encrypted text/plain body. */
    static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String body = new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8).trim();
        if (body.isEmpty()) {
            return params;
        }
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.contains("json") || body.startsWith("{")) {
            putAll(JSON.parseObject(body), params);
        } else if (type.contains("text/plain")) {
            putAll(JSON.parseObject(PayBody.decrypt(body)), params);
        } else {
            parseForm(body, params);
        }
        return params;
    }

    private static void putAll(JSONObject json, Map<String, String> params) {
        for (Map.Entry<String, Object> e : json.entrySet()) {
            Object v = e.getValue();
            params.put(e.getKey(), v == null ? null
                    : v instanceof String ? (String) v : JSON.toJSONString(v, SerializerFeature.MapSortField));
        }
    }

    private static void parseForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(key, value);
        }
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
