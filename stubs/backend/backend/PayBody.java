package backend;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reads the app's encrypted text/plain pay body back: Base64 (with line breaks) of the AES/ECB
 * cipher text of a JSON object, under the key the app's Encryptor uses.
 */
final class PayBody {
    private static final byte[] KEY = "cvsPayKey1001cvs".getBytes(StandardCharsets.UTF_8);

    private PayBody() {
    }

    static String decrypt(String base64) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new Shop.Refusal(Shop.REFUSED, "无法解析支付请求");
        }
    }
}
