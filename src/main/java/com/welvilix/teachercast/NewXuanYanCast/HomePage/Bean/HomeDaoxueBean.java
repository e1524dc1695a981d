/*
 * Adds a message String to CaseLiveBean, inheriting its reply code and list of guide entries
 * unchanged.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean;

/**
 * 首页-导学案列表：与搜索结果里的导学案列表同一形状，另带 msg。
 */
public class HomeDaoxueBean extends CaseLiveBean {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
