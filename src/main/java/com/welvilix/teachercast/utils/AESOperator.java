package com.welvilix.teachercast.utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for the old API: the request parameters (conditionParam, grandParam, authParam) are sent
 * encrypted and the answers come back encrypted (HttpManager decrypts them).
 * <p>
 * AES/CBC/PKCS5Padding, text as Base64 (NO_WRAP) of the cipher bytes, UTF-8 plain text. The key
 * is 16 ASCII characters and also serves as the IV. It is a setting shared with the back end:
 * the system property {@code teachercast.aes.key}, else {@link #DEFAULT_KEY}.
 */
public class AESOperator {

    /** The key used when the system property teachercast.aes.key is not set. */
    public static final String DEFAULT_KEY = "TeacherCastAes16";

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private static AESOperator instance;

    private AESOperator() {
    }

    public static synchronized AESOperator getInstance() {
        if (instance == null) {
            instance = new AESOperator();
        }
        return instance;
    }

    /**
     * 加密
     */
    public String encrypt(String sSrc) throws Exception {
        Cipher cipher = cipher(Cipher.ENCRYPT_MODE);
        byte[] encrypted = cipher.doFinal(sSrc.getBytes(UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    /**
     * 解密
     */
    public String decrypt(String sSrc) throws Exception {
        Cipher cipher = cipher(Cipher.DECRYPT_MODE);
        byte[] encrypted = Base64.decode(sSrc.trim(), Base64.NO_WRAP);
        return new String(cipher.doFinal(encrypted), UTF_8);
    }

    private Cipher cipher(int mode) throws Exception {
        byte[] key = System.getProperty("teachercast.aes.key", DEFAULT_KEY).getBytes(UTF_8);
        if (key.length != 16) {
            throw new IllegalArgumentException("teachercast.aes.key must be 16 ASCII characters");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        return cipher;
    }
}
