/*
 * Holds one response envelope: a message, a flag, an integer error code, a yzCode string and a
 * list of ResultEntity rows. Each field is reached only through its getter and setter, with no
 * checks or conversions, so a null or missing value passes through unchanged. ResultEntity
 * describes one listed item by ltname, memname, id, ltlivestatus and ltpicappurl, plus a number
 * field.
 */
package com.welvilix.teachercast.NewXuanYanCast.ClassRoom.Bean;

import java.util.List;

public class ClassListBean {
    private String msg;
    private List<ResultEntity> result;
    private String flag;
    /**
     * Defaults to 0 until it is set.
     */
    private int error;
    private String yzCode;


    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(List<ResultEntity> result) {
        this.result = result;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setError(int error) {
        this.error = error;
    }

    public void setYzCode(String yzCode) {
        this.yzCode = yzCode;
    }

    public String getMsg() {
        return msg;
    }

    public List<ResultEntity> getResult() {
        return result;
    }

    public String getFlag() {
        return flag;
    }

    public int getError() {
        return error;
    }

    public String getYzCode() {
        return yzCode;
    }

    /**
     * Declared as an inner, non-static class, so creating one from outside needs an enclosing
     * ClassListBean instance.
     */
    public class ResultEntity {
        private String ltname;
        private String memname;
        private String id;
        private String ltlivestatus;
        private String ltpicappurl;

        //计数
        private int number;

        public void setNumber(int number) {
            this.number = number;
        }

        public void setLtname(String ltname) {
            this.ltname = ltname;
        }

        public void setMemname(String memname) {
            this.memname = memname;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLtpicappurl(String ltpicappurl) {
            this.ltpicappurl = ltpicappurl;
        }

        public int getNumber() {
            return number;
        }

        public String getLtname() {
            return ltname;
        }

        public String getMemname() {
            return memname;
        }

        public String getId() {
            return id;
        }

        public String getLtpicappurl() {
            return ltpicappurl;
        }

        public String getLtlivestatus() {
            return ltlivestatus;
        }

        public void setLtlivestatus(String ltlivestatus) {
            this.ltlivestatus = ltlivestatus;
        }
    }
}
