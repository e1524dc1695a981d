package com.welvilix.teachercast.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * The app's toasts; the caller shows the one it gets.
 */
public class MyToast {

    /**
     * A toast in the middle of the screen.
     */
    public static Toast makeTextToast(Context context, String text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }

    /**
     * A toast in the usual place.
     */
    public static Toast makeText(Context context, String text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
