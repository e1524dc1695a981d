/*
 * Signs the concatenation of memberId, nonceStr and baseStr with the secret string stored in
 * app_config, through HMACSHA1.getSignature, using the platform default charset for both.
 */
package com.welvilix.teachercast.okhttp;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvilix.teachercast.MyApplication;

import java.nio.charset.Charset;

/**
 * Web界面sign生成
 */

public class H5UtilsSign {
    private static SharedPreferences sharedPreferences;

    public static String H5Sign(String memberId, String nonceStr, String baseStr) {
        String signature = "";
        if (sharedPreferences == null) {
            sharedPreferences = MyApplication.getContext()
                    .getSharedPreferences("app_config", Context.MODE_PRIVATE);
        }
        String secret = sharedPreferences.getString("secret", "");

        try {
            // No separator is added, so ab plus c and a plus bc sign identical input. On any
            // exception the empty initial value is returned.
            signature = HMACSHA1.getSignature(
                    (memberId + nonceStr + baseStr).getBytes(Charset.defaultCharset()),
                    secret.getBytes(Charset.defaultCharset()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signature;
    }
}
