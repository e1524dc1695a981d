/*
 * Holds a paged list response: a message, two record counts, an HTTP code and a timestamp, all
 * kept as strings, plus a list of DataEntity rows that each carry a code, an id and a name. Every
 * field is set and read only through its own setter and getter, with no checks or conversion, so
 * any value never set reads back as null.
 */
package com.welvilix.teachercast.NewXuanYanCast.JoinClinicFrament.AddressUtils;

import java.util.List;

public class AreaAddressUtlisBean {

    private String msg;
    /**
     * Both record counts are strings, so callers must parse them before doing any arithmetic.
     */
    private String iTotalRecords;
    /**
     * setData stores the list reference itself and getData hands back that same reference, so a
     * change made through either one shows in both.
     */
    private List<DataEntity> data;
    private String iTotalDisplayRecords;
    private String httpCode;
    private String timestamp;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setITotalRecords(String iTotalRecords) {
        this.iTotalRecords = iTotalRecords;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setITotalDisplayRecords(String iTotalDisplayRecords) {
        this.iTotalDisplayRecords = iTotalDisplayRecords;
    }

    public void setHttpCode(String httpCode) {
        this.httpCode = httpCode;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getMsg() {
        return msg;
    }

    public String getITotalRecords() {
        return iTotalRecords;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public String getITotalDisplayRecords() {
        return iTotalDisplayRecords;
    }

    public String getHttpCode() {
        return httpCode;
    }

    public String getTimestamp() {
        return timestamp;
    }

    /**
     * A non-static inner class, so creating a DataEntity in Java code needs an enclosing
     * AreaAddressUtlisBean instance.
     */
    public class DataEntity {

        private String areacode;
        private String id;
        private String arename;

        public void setArename(String arename) {
            this.arename = arename;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setAreacode(String areacode) {
            this.areacode = areacode;
        }

        public String getArename() {
            return arename;
        }

        public String getId() {
            return id;
        }

        public String getAreacode() {
            return areacode;
        }
    }
}
