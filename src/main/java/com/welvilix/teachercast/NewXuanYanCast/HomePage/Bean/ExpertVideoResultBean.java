/*
 * Groups eight string properties, including buy, number and ltlivestatus, in a mutable holder with
 * one getter and one setter each. Values start null and are never checked or converted.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean;

public class ExpertVideoResultBean {
    private String id;
    private String ltname;
    private String ltpicappurl;
    /**
     * Held as text, so any count or arithmetic on it needs parsing by the caller, which must also
     * cope with null when it was never set.
     */
    private String number;
    private String memname;
    private String buy;
    private String ltnote;
    /**
     * Accepts any string, so this class imposes no fixed set of status values and leaves their
     * meaning to callers.
     */
    private String ltlivestatus;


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

    public String getBuy() {
        return buy;
    }

    public void setBuy(String buy) {
        this.buy = buy;
    }

    public String getLtnote() {
        return ltnote;
    }

    public void setLtnote(String ltnote) {
        this.ltnote = ltnote;
    }

    public String getLtlivestatus() {
        return ltlivestatus;
    }

    public void setLtlivestatus(String ltlivestatus) {
        this.ltlivestatus = ltlivestatus;
    }
}
