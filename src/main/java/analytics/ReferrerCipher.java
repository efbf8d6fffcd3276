package analytics;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.log.Logger;

/**
 * Decrypts the ad data of a Facebook install referrer: AES-256-GCM, with the app's referrer key,
 * the data and the nonce all given as hex (Facebook's install referrer format).
 */
public final class ReferrerCipher {

    private ReferrerCipher() {
    }

    /** The ad data as JSON, or null when it cannot be decrypted with this key. */
    public static String decrypt(String data, String key, String nonce) {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(hex(key), "AES"),
                    new GCMParameterSpec(128, hex(nonce)));
            return new String(cipher.doFinal(hex(data)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Logger.log("ReferrerCipher", "cannot decrypt: " + e);
            return null;
        }
    }

    private static byte[] hex(String text) {
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
