package lib.app.base.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES of the config fields the server sends Base64 encoded; the stand-in server encrypts the older
 * browser's lists (browserInfo blackList and lfl) with DESC_KEY.
 */
public final class CryptoHelper {
    public static final String DESC_KEY = "qnjxconf";

    private CryptoHelper() {
    }

    /** Decrypts Base64 DES/ECB/PKCS5 text; null on a null or broken input. */
    public static String decryptBase64DES(String base64, String key) {
        if (base64 == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
            return new String(cipher.doFinal(Base64.decode(base64, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
