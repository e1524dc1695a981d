package com.welvilix.teachercast;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: keeps itself for the screens and helpers that need a Context outside an
 * Activity, and sets up the image loader that the lists and headers use.
 */
public class MyApplication extends Application {
    private static MyApplication application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static Context getContext() {
        return application;
    }

    public static MyApplication getApplication() {
        return application;
    }
}
