/*
 * Opens the private "app_config" preferences through the application context on the first call and
 * caches them. Every later call returns that same cached instance.
 */
package com.welvilix.teachercast.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvilix.teachercast.MyApplication;

public class UtilsGetSharedPreferences {
    /**
     * Stays null until inti() is first called.
     */
    public static SharedPreferences sharedPreferences;
    public static SharedPreferences inti(){
        if(sharedPreferences==null){
             sharedPreferences = MyApplication.getApplication().getSharedPreferences("app_config", Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }
}
