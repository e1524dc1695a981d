/*
 * Reuses the inherited birthday screen unchanged except for the endpoint it submits to, which
 * url() supplies.
 */
package com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.AgentLoginAndRegister.Activity;

import com.welvilix.teachercast.NewXuanYanCast.MySetting.MyPersonaData.MyUpdatePersonDate.UpdatePersonbirthday;
import com.welvilix.teachercast.okhttp.Address_net_New;

/**
 * 经纪人出生日期设置：选日期后以 birthday 提交 updateAgent，成功后存 membirthday 并关闭。
 */
public class UpdateAgentbirthday extends UpdatePersonbirthday {

    @Override
    protected String url() {
        // The agent update address is the only difference from the inherited screen.
        return Address_net_New.URL_AppupdateAgent;
    }
}
