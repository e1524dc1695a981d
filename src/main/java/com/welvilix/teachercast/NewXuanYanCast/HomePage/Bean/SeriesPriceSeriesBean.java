/*
 * Keeps five string properties in a mutable holder with one getter and one setter each, and all of
 * them start null.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean;

public class SeriesPriceSeriesBean {
    /**
     * Both cstanderprice and cpayprice are text, so comparing them as strings orders by
     * characters, not by value: "9" sorts after "10". Parse them before any arithmetic or
     * ordering.
     */
    private String cstanderprice;
    private String number;
    private String cpayprice;
    private String ltname;
    private String id;

    public String getCstanderprice() {
        return cstanderprice;
    }

    public void setCstanderprice(String cstanderprice) {
        this.cstanderprice = cstanderprice;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getCpayprice() {
        return cpayprice;
    }

    public void setCpayprice(String cpayprice) {
        this.cpayprice = cpayprice;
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
}
