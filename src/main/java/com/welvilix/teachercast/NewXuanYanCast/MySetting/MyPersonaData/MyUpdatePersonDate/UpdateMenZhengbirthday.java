/*
 * Reuses the birthday screen for the clinic opening date, changing only the title, the field
 * submitted and read back, the saved key and the default picker date. It inherits the endpoint
 * from the parent screen.
 */
package com.welvilix.teachercast.NewXuanYanCast.MySetting.MyPersonaData.MyUpdatePersonDate;

import java.util.Calendar;

/**
 * 门诊（诊所）开业时间设置：选日期后以 openTime 提交 updateDoctor，成功后存 orgopentime 并关闭。
 */
public class UpdateMenZhengbirthday extends UpdatePersonbirthday {

    @Override
    protected String label() {
        return "开业时间";
    }

    @Override
    protected String field() {
        return "openTime";
    }

    @Override
    protected String prefKey() {
        return "orgopentime";
    }

    /** 还没有开业时间时选中今天 */
    @Override
    protected int[] defaultDate() {
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added to give the 1–12 month the picker expects.
        return new int[]{today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)};
    }
}
