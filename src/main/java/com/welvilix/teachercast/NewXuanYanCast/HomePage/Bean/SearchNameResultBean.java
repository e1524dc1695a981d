/*
 * Holds five string properties with the same names and types as their counterparts in
 * ExpertResultBean. It is a separate class with no shared supertype, so one cannot stand in for
 * the other.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean;

public class SearchNameResultBean {

    private String ejtitleidname;
    private String memname;
    private String ejstanderpicurl;
    private String ejpositionidname;
    /**
     * Plain text with no checks, so null, empty or duplicate ids all pass through.
     */
    private String id;

    public String getEjtitleidname() {
        return ejtitleidname;
    }

    public void setEjtitleidname(String ejtitleidname) {
        this.ejtitleidname = ejtitleidname;
    }

    public String getMemname() {
        return memname;
    }

    public void setMemname(String memname) {
        this.memname = memname;
    }

    public String getEjstanderpicurl() {
        return ejstanderpicurl;
    }

    public void setEjstanderpicurl(String ejstanderpicurl) {
        this.ejstanderpicurl = ejstanderpicurl;
    }

    public String getEjpositionidname() {
        return ejpositionidname;
    }

    public void setEjpositionidname(String ejpositionidname) {
        this.ejpositionidname = ejpositionidname;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
