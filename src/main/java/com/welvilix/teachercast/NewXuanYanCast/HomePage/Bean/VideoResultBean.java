/*
 * Holds six string properties and a selection flag in a mutable holder, and the flag is the only
 * non-string state, changed through setSelected. Unlike VideoSeeMoreBean.ResultEntity, this is a
 * top-level class, so it can be created without an enclosing object.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean;

public class VideoResultBean {
    private String id;
    private String ltname;
    private String ltpicappurl;
    private String number;
    private String memname;
    private String ltlivestatus;

    /// 是否选中
    private boolean isSelected = false;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLtname() {
        return ltname;
    }

    public void setLtname(String ltname) {
        this.ltname = ltname;
    }

    public String getLtpicappurl() {
        return ltpicappurl;
    }

    public void setLtpicappurl(String ltpicappurl) {
        this.ltpicappurl = ltpicappurl;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getMemname() {
        return memname;
    }

    public void setMemname(String memname) {
        this.memname = memname;
    }


    public String getLtlivestatus() {
        return ltlivestatus;
    }

    public void setLtlivestatus(String ltlivestatus) {
        this.ltlivestatus = ltlivestatus;
    }

    /**
     * JavaBeans naming turns isSelected() and setSelected() into a property called selected, not
     * isSelected.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
