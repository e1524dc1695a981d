/*
 * Holds the msg, flag, error and yzCode envelope plus an inner ResultEntity carrying only memname
 * and memmobile, passed through plain setters and getters. Unset strings and the result are null,
 * and error is 0.
 */
package com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Bean;

public class VerifAgengIdBean {

    private ResultEntity result;
    private String msg;
    private String flag;
    private int error;
    private String yzCode;

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public void setMsg(String msg) {
        this.msg = msg;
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

    public ResultEntity getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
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
     * Non-static inner class, so each instance keeps a reference to a VerifAgengIdBean. Outside
     * code must create it as outer.new ResultEntity(), and both of its fields stay null until set.
     */
    public class ResultEntity {

        private String memname;
        private String memmobile;

        public void setMemname(String memname) {
            this.memname = memname;
        }

        public void setMemmobile(String memmobile) {
            this.memmobile = memmobile;

        }

        public String getMemname() {
            return memname;
        }

        public String getMemmobile() {
            return memmobile;
        }
    }
}
