package com.welvilix.teachercast.utils.cropimg;

import android.os.Environment;

/**
 * 文件工具
 */
public class MyFileUtils {

    /**
     * @return true when the external storage is mounted and writable
     */
    public static boolean isSdcardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
