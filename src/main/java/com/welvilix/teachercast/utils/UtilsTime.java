package com.welvilix.teachercast.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class UtilsTime {

    /**
     * The current time as "yyyy-MM-dd HH:mm:ss" (the timestamp header signed with each request).
     */
    public static String getStringDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return formatter.format(new Date());
    }
}
