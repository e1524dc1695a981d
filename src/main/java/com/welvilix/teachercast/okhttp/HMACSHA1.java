package com.welvilix.teachercast.okhttp;

import android.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The request signature: HMAC-SHA1 of data keyed with the member's secret, as Base64 (NO_WRAP).
 * HttpsPayManager / HttpsManagerLaoshi send it as the "sign" header over
 * userid + timestamp + last URL segment; H5UtilsSign hands it to the web pages.
 */
public class HMACSHA1 {

    private static final String HMAC_SHA1 = "HmacSHA1";

    /**
     * @throws Exception also for an empty key (no secret before login), so the callers send ""
     */
    public static String getSignature(byte[] data, byte[] key) throws Exception {
        SecretKeySpec signingKey = new SecretKeySpec(key, HMAC_SHA1);
        Mac mac = Mac.getInstance(HMAC_SHA1);
        mac.init(signingKey);
        byte[] rawHmac = mac.doFinal(data);
        return Base64.encodeToString(rawHmac, Base64.NO_WRAP);
    }
}
