package com.welvilix.teachercast.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An image file as Base64 text, for the old upload API.
 */
public class Base64ImageEncytion {

    /**
     * Reads the stream to its end, closes it and returns its bytes as Base64 (NO_WRAP).
     */
    public static String encodeImageToBase64Str(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
