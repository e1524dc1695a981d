/*
 * Wraps the five android.util.Log levels so that every message gets the SHOW_TAG prefix. Setting
 * isLog to false turns off all output through this class.
 */
package com.welvilix.teachercast.utils;

import android.util.Log;

public class myLog {

    public static boolean isDebug = false;
    /* 所有日志内容前加上的固定前缀 */
    public static final String SHOW_TAG = "DemoTag=";
    public static String LOG_TAG = "frame";
    public static boolean isLog = true;

    /**
     * The tag is passed straight through. For example, v("Net","ok") logs "DemoTag=ok" under tag
     * "Net" at verbose level.
     */
    public static void v(String tag,String msg) {
        if (isLog) {
            Log.v(tag,  SHOW_TAG +  msg);
        }
    }

    public static void i(String tag,String msg) {
        if (isLog) {
            Log.i(tag,  SHOW_TAG +  msg);
        }
    }

    public static void d(String tag,String msg) {
        if (isLog) {
            Log.d(tag,  SHOW_TAG +  msg);
        }
    }

    public static void w(String tag,String msg) {
        if (isLog) {
            Log.w(tag,  SHOW_TAG + msg);
        }
    }

    public static void e(String tag,String msg) {
        if (isLog) {
            Log.e(tag, SHOW_TAG + msg);
        }
    }

}
