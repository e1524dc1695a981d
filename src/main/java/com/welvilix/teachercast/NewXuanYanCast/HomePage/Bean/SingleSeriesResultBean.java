/*
 * Holds ten string properties plus a list of SingleSeriesResultLessonBean entries. It implements
 * Serializable, so a whole instance can be written through Java serialization, including the
 * nested list. The list is stored and returned by reference, so the code that sets it and the code
 * that reads it share one list object.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * With no explicit serialVersionUID, the runtime derives one from the class shape. Adding,
 * removing or retyping a field therefore makes earlier serialized forms fail to load.
 */
public class SingleSeriesResultBean implements Serializable {

    private String id;
    private String buy;
    private String cstanderprice;
    private String cpayprice;
    private String ltlivestatus;
    private String ltname;
    private String memname;
    private String number;
    private String ltpicappurl;
    private String ltnote;
    /**
     * Serialization succeeds only if the list implementation itself is serializable, since the
     * element type already implements Serializable. A null list is written as null.
     */
    private List<SingleSeriesResultLessonBean> lesson;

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

    public String getLtname() {
        return ltname;
    }

    public void setLtname(String ltname) {
        this.ltname = ltname;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public String getLtnote() {
        return ltnote;
    }

    public void setLtnote(String ltnote) {
        this.ltnote = ltnote;
    }

    public List<SingleSeriesResultLessonBean> getLesson() {
        return lesson;
    }

    public void setLesson(List<SingleSeriesResultLessonBean> lesson) {
        this.lesson = lesson;
    }

    public String getBuy() {
        return buy;
    }

    public void setBuy(String buy) {
        this.buy = buy;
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

    public String getLtlivestatus() {
        return ltlivestatus;
    }

    public void setLtlivestatus(String ltlivestatus) {
        this.ltlivestatus = ltlivestatus;
    }
}
