/*
 * Exposes one native two-string method, backed by a library loaded at class initialization.
 */
package com.welvilix.teachercast;

public class JNIUtlils {
    public native String getDuanSerce(String key11, String key22);

    static {
        System.loadLibrary("huazict");
    }

}
