/*
 * Team page in the shared web shell; the base class handles loading, errors and the bridge, and
 * this subclass only fixes layout, title and address.
 */
package com.welvilix.teachercast.NewXuanYanCast.MySetting.myTeam;

import com.welvilix.teachercast.NewXuanYanCast.base.BaseH5Activity;
import com.welvilix.teachercast.R;

/**
 * 我的团队：H5页列出会员推荐绑定的团队成员及其贡献。
 * 未登录时先提示登录，登录后回到本页时加载页面。
 */
public class MyTeamActivityH5 extends BaseH5Activity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_team_h5;
    }

    @Override
    protected String getWebTitle() {
        return "我的团队";
    }

    @Override
    protected String getUrl() {
        return "http://app-api.example/v1-1/app-web/profitDetails/myTeam.html";
    }

    @Override
    protected boolean needLogin() {
        // True defers the first load until the member has logged in.
        return true;
    }
}
