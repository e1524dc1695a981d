/*
 * Reuses the inherited birthday screen unchanged, except for the endpoint that url() hands back
 * for submitting the date.
 */
package com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.ExpertsLoginAndRegister.Activity;

import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyPersonaData.MyUpdatePersonDate.UpdatePersonbirthday;
import com.welvilix.teachercast.okhttp.Address_net_New;

/**
 * 专家出生日期设置：选日期后以 birthday 提交 updateExpert，成功后存 membirthday 并关闭。
 */
public class UpdateExpertbirthday extends UpdatePersonbirthday {

    @Override
    protected String url() {
        // The expert update address.
        return Address_net_New.URL_AppupdateExpert;
    }
}
