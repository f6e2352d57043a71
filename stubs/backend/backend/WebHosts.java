package backend;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;

/**
 * Replacement of the web hosts, other than the API, that the app reaches by name (build/hosts
 * points them here): http on port 80 and https on port 443, each request going to its host's
 * handler. The https side presents the certificate the build makes for the names in build/hosts
 * (build/prepare.sh), taken from the JVM's key store setting (javax.net.ssl.keyStore, pom.xml).
 * update.example and www.shop.example publish the app's version file and the APK it names;
 * restapi.amap.com answers the AMap search SDK's place searches ({@link AmapPlaces}),
 * api.weixin.qq.com WeChat's sign-in ({@link WeChatSignIn}).
 */
final class WebHosts {
    static final int HTTP_PORT = 80;
    static final int HTTPS_PORT = 443;

    private final Shop shop;
    private final Map<String, HttpHandler> hosts = new HashMap<>();

    private WebHosts(Shop shop) {
        this.shop = shop;
        hosts.put("update.example", this::release);
        hosts.put("www.shop.example", this::release);
        hosts.put("restapi.amap.com", new AmapPlaces(shop));
        hosts.put("api.weixin.qq.com", new WeChatSignIn());
    }

    static void start(Shop shop) throws IOException {
        WebHosts web = new WebHosts(shop);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", HTTP_PORT), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", HTTPS_PORT), 0);
        try {
            https.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.createContext("/", web::handle);
            server.setExecutor(Executors.newFixedThreadPool(2));
            server.start();
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
        HttpHandler handler = hosts.get(host.toLowerCase(Locale.ROOT));
        if (handler == null) {
            Backend.send(exchange, 404, "text/plain", "no such host".getBytes(StandardCharsets.UTF_8));
        } else {
            handler.handle(exchange);
        }
    }

    /** The published version: GET /O2OVersion.json, and the APK at the address it gives; https only. */
    private void release(HttpExchange exchange) throws IOException {
        JSONObject release = shop.release();
        byte[] apk = apk(release);
        String path = exchange.getRequestURI().getPath();
        if (!(exchange instanceof HttpsExchange)) {
            Backend.send(exchange, 403, "text/plain", "https only".getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/O2OVersion.json")) {
            release.put("md5", Backend.md5(apk));
            release.put("size", apk.length);
            Backend.send(exchange, 200, "application/json; charset=utf-8", release.toJSONString().getBytes(StandardCharsets.UTF_8));
        } else if (release.getString("url").endsWith(path)) {
            Backend.send(exchange, 200, "application/vnd.android.package-archive", apk);
        } else {
            Backend.send(exchange, 404, "text/plain", path.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The published package: a stand-in file (installing is the device's), one per version. */
    static byte[] apk(JSONObject release) {
        return ("stand-in APK of version " + release.getString("versionName") + " (" + release.getString("versionCode") + ")")
                .getBytes(StandardCharsets.UTF_8);
    }
}
