package backend;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * A plain stand-in of WeChat's sign-in service (api.weixin.qq.com, reached over https through
 * build/hosts and {@link WebHosts}). The WeChat app (a host here, played by tests) grants a
 * one-time code for one of its users ({@link #authorize}); GET /sns/oauth2/access_token (appid,
 * secret, code, grant_type=authorization_code) exchanges the code for an access token and the
 * user's openid under that app id; GET /sns/userinfo (access_token, openid) answers the user's
 * openid, nickname, sex and headimgurl. Failures answer WeChat's {errcode, errmsg}.
 */
public final class WeChatSignIn implements HttpHandler {
    private static final Map<String, JSONObject> codes = new HashMap<>();
    private static final Map<String, JSONObject> tokens = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();

    /** The WeChat app's consent: a one-time code for its user of this nickname and sex (1 male, 2 female). */
    public static synchronized String authorize(String nickname, int sex) {
        JSONObject user = new JSONObject(true);
        user.put("nickname", nickname);
        user.put("sex", sex);
        user.put("headimgurl", "https://thirdwx.qlogo.cn/" + Integer.toHexString(nickname.hashCode()));
        String code = Long.toHexString(random.nextLong());
        codes.put(code, user);
        return code;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> p = Backend.params(exchange);
        JSONObject answer;
        if (path.equals("/sns/oauth2/access_token")) {
            answer = token(p);
        } else if (path.equals("/sns/userinfo")) {
            answer = userInfo(p);
        } else {
            Backend.send(exchange, 404, "text/plain", path.getBytes(StandardCharsets.UTF_8));
            return;
        }
        Backend.send(exchange, 200, "application/json; charset=utf-8", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static synchronized JSONObject token(Map<String, String> p) {
        if (isEmpty(p.get("appid")) || isEmpty(p.get("secret"))) {
            return error(40013, "invalid appid");
        }
        if (!"authorization_code".equals(p.get("grant_type"))) {
            return error(40002, "invalid grant_type");
        }
        JSONObject user = codes.remove(String.valueOf(p.get("code")));
        if (user == null) {
            return error(40029, "invalid code");
        }
        String accessToken = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        JSONObject info = (JSONObject) user.clone();
        info.put("openid", "o" + Backend.md5((p.get("appid") + "/" + user.getString("nickname")).getBytes(StandardCharsets.UTF_8)));
        tokens.put(accessToken, info);
        JSONObject answer = new JSONObject(true);
        answer.put("access_token", accessToken);
        answer.put("expires_in", 7200);
        answer.put("openid", info.getString("openid"));
        answer.put("scope", "snsapi_userinfo");
        return answer;
    }

    private static synchronized JSONObject userInfo(Map<String, String> p) {
        JSONObject info = tokens.get(String.valueOf(p.get("access_token")));
        if (info == null || !info.getString("openid").equals(p.get("openid"))) {
            return error(40001, "invalid credential, access_token is invalid or not latest");
        }
        return info;
    }

    private static JSONObject error(int code, String message) {
        JSONObject answer = new JSONObject(true);
        answer.put("errcode", code);
        answer.put("errmsg", message);
        return answer;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
