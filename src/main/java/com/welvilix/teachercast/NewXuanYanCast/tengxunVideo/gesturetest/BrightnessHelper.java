package com.welvilix.teachercast.NewXuanYanCast.tengxunVideo.gesturetest;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

/**
 * 亮度：读系统屏幕亮度（0~255），设置当前窗口的亮度（不改系统设置）。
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
            return Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            return 255;
        }
    }

    /** 把当前窗口亮度设为 brightness（0~255）；context 不是 Activity 时不做什么 */
    public void setBrightness(int brightness) {
        if (!(mContext instanceof Activity)) {
            return;
        }
        if (brightness < 0) {
            brightness = 0;
        } else if (brightness > 255) {
            brightness = 255;
        }
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = brightness / 255f;
        window.setAttributes(lp);
    }
}
