/*
 * Serves as the element type of the lesson list in SingleSeriesResultBean, holding ten string
 * properties and one boolean flag. It implements Serializable so it can be written along with that
 * list. Every string starts null and the flag starts false.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean;

import java.io.Serializable;

public class SingleSeriesResultLessonBean implements Serializable {

    private String buy;
    private String id;
    private String cstanderprice;
    private String cpayprice;
    private String cstarttiime;
    private String cendtime;
    private String cname;
    private String memname;
    private String livestatus;
    /**
     * Stored as text like cstarttiime and cendtime, so no time format or ordering is checked, and
     * callers comparing times must parse them first.
     */
    private String seeTime;

    public String getMemname() {
        return memname;
    }

    public void setMemname(String memname) {
        this.memname = memname;
    }

    public String getBuy() {
        return buy;
    }

    public void setBuy(String buy) {
        this.buy = buy;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCstanderprice() {
        return cstanderprice;
    }

    public void setCstanderprice(String cstanderprice) {
        this.cstanderprice = cstanderprice;
    }

    public String getCpayprice() {
        return cpayprice;
    }

    public void setCpayprice(String cpayprice) {
        this.cpayprice = cpayprice;
    }

    /**
     * An ordinary instance field despite sitting among the accessors. It defaults to false and is
     * serialized along with the strings.
     */
    private boolean isBoolean;

    /**
     * Under JavaBeans naming, isBoolean() and setBoolean() form a boolean property called boolean,
     * not isBoolean. This matters to any tool that matches properties by name.
     */
    public boolean isBoolean() {
        return isBoolean;
    }

    public void setBoolean(boolean aBoolean) {
        isBoolean = aBoolean;
    }

    public String getCstarttiime() {
        return cstarttiime;
    }

    public void setCstarttiime(String cstarttiime) {
        this.cstarttiime = cstarttiime;
    }

    public String getCendtime() {
        return cendtime;
    }

    public void setCendtime(String cendtime) {
        this.cendtime = cendtime;
    }

    public String getLivestatus() {
        return livestatus;
    }

    public void setLivestatus(String livestatus) {
        this.livestatus = livestatus;
    }

    public String getSeeTime() {
        return seeTime;
    }

    public void setSeeTime(String seeTime) {
        this.seeTime = seeTime;
    }
}
