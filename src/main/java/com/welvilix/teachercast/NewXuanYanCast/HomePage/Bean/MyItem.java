/*
 * A single-field holder that carries one course id, with only a getter and a setter.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean;

/**
 * 一门被勾选要购买的课程：只带课程 id。
 */
public class MyItem {

    private String courseid;

    public String getCourseid() {
        return courseid;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }
}
