/*
 * Carries ten string properties in a mutable holder with one getter and one setter each. Nothing
 * is validated, converted or copied, and every field starts null.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean;

public class ExpertResultBean {

    private String ejpositionidname;
    private String ejtitleidname;
    /**
     * Stored as text rather than a number, so comparing ids is string equality. Nothing here
     * enforces uniqueness, so two holders may carry the same id.
     */
    private String id;
    private String ejfield;
    private String memname;
    private String ejnote;
    private String ejstanderpicurl;
    private String memgender;
    private String orgname;
    /**
     * Kept as a String like the other fields, so a caller that needs a number must parse it and
     * handle null or non-numeric text itself.
     */
    private String ejworkingyers;

    public String getEjfield() {
        return ejfield;
    }

    public void setEjfield(String ejfield) {
        this.ejfield = ejfield;
    }

    public String getMemgender() {
        return memgender;
    }

    public void setMemgender(String memgender) {
        this.memgender = memgender;
    }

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

    public String getEjnote() {
        return ejnote;
    }

    public void setEjnote(String ejnote) {
        this.ejnote = ejnote;
    }

    public String getEjstanderpicurl() {
        return ejstanderpicurl;
    }

    /**
     * Stores the reference as given, so a null or empty value passes through unchanged to
     * getEjstanderpicurl.
     */
    public void setEjstanderpicurl(String ejstanderpicurl) {
        this.ejstanderpicurl = ejstanderpicurl;
    }

    public String getOrgname() {
        return orgname;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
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

    public String getEjworkingyers() {
        return ejworkingyers;
    }

    public void setEjworkingyers(String ejworkingyers) {
        this.ejworkingyers = ejworkingyers;
    }
}
