package unnamed;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the payment request body: AES/ECB/PKCS5Padding with the fixed 16-byte key KEY (UTF-8).
 * The caller Base64-encodes the result; the server decrypts with the same key.
 */
public class Encryptor {
    private static final String KEY = "cvsPayKey1001cvs";

    public static byte[] encrypt(byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
