/*
 * Holds two string values, ejfield and ejnote, through plain setters and getters; both start null
 * and are stored and returned unchanged.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean;

public class DesExpertVideoResultBean {
    private String ejfield;
    private String ejnote;

    public void setEjfield(String ejfield) {
        this.ejfield = ejfield;
    }

    public void setEjnote(String ejnote) {
        this.ejnote = ejnote;
    }

    public String getEjfield() {
        return ejfield;
    }

    public String getEjnote() {
        return ejnote;
    }
}
