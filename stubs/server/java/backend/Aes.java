/*
 * Part of the stand-in back end (see BackEnd.java): the old API's encoding. Its requests carry
 * authParam, grandParam and conditionParam AES-encrypted, and its answers go back encrypted, as
 * utils/AESOperator does on the app's side: AES/CBC/PKCS5Padding, Base64 text, the 16-character key
 * (also the IV) from the setting both share, the system property teachercast.aes.key.
 */
package backend;

import com.welvilix.teachercast.utils.AESOperator;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class Aes {
    private Aes() {
    }

    static String encrypt(String text) {
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The plain text, or "" when the value isn't an encrypted one. */
    static String decrypt(String text) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(text.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        byte[] key = System.getProperty("teachercast.aes.key", AESOperator.DEFAULT_KEY).getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        return cipher;
    }
}
