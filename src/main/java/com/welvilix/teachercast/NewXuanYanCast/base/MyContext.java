/*
 * Lazily creates one shared instance whose getSharedPreferences looks up the private "app_config"
 * file through the application's context, so callers need no Context of their own.
 */
package com.welvilix.teachercast.NewXuanYanCast.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvilix.teachercast.MyApplication;

/**
 * One place for the app's "app_config" preferences.
 */
public class MyContext {
    private static MyContext instance;

    public static MyContext getInstance() {
        if (instance == null) {
            instance = new MyContext();
        }
        return instance;
    }

    public SharedPreferences getSharedPreferences() {
        return MyApplication.getContext().getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }
}
