/*
 * Reads the system screen brightness from Settings.System through the held context's
 * ContentResolver, returning 255 when the setting cannot be found.
 */
package com.welvilix.teachercast.NewXuanYanCast.tengxunVideo.gesturetest;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

/**
 * 亮度：读系统屏幕亮度（0~255）。
 */
public class BrightnessHelper {
    private Context mContext;

    public BrightnessHelper(Context context) {
        mContext = context;
    }

    /** 系统屏幕亮度 0~255；读不到时按最亮 255 */
    public int getBrightness() {
        ContentResolver resolver = mContext.getContentResolver();
        try {
            // This overload has no default, so a missing key throws, and the catch maps that to
            // 255.
            return Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            return 255;
        }
    }
}
