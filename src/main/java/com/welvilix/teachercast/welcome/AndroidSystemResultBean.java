/*
 * Holds one name/value pair as two plain Strings, with no validation; either side stays null until
 * its setter is called.
 */
package com.welvilix.teachercast.welcome;

public class AndroidSystemResultBean {

    private String asparamvalue;
    private String asparamname;

    public String getAsparamvalue() {
        return asparamvalue;
    }

    public void setAsparamvalue(String asparamvalue) {
        this.asparamvalue = asparamvalue;
    }

    public String getAsparamname() {
        return asparamname;
    }

    public void setAsparamname(String asparamname) {
        this.asparamname = asparamname;
    }
}
