/*
 * Carries a login reply with the same five top-level status values as BeanRegister (msg, result,
 * flag, error, yzCode) around a smaller nested ResultBean. Everything is plain get/set storage
 * with no checks, so unset strings read as null and an unset error reads as 0.
 */
package com.welvilix.teachercast.setting.LoginAndRegister.Bean;

public class LoginBean {

    private String msg;
    private ResultBean result;
    private String flag;
    /**
     * Reads 0 when never set, so a reply without an error value looks the same as one that sent 0.
     */
    private int error;
    private String yzCode;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getYzCode() {
        return yzCode;
    }

    public void setYzCode(String yzCode) {
        this.yzCode = yzCode;
    }

    /**
     * Static, so it can be built without an outer LoginBean. It keeps only six member fields, each
     * named like a preference key that PersonalSetActivity reads: memmobile, memimageurl, memname,
     * memaddress, authParam and memnickname.
     */
    public static class ResultBean {

        private String memmobile;
        private String memimageurl;
        private String memname;
        private String memaddress;
        private String authParam;
        private String memnickname;

        public String getMemnickname() {
            return memnickname;
        }

        public void setMemnickname(String memnickname) {
            this.memnickname = memnickname;
        }

        public String getAuthParam() {
            return authParam;
        }

        public void setAuthParam(String authParam) {
            this.authParam = authParam;
        }

        public String getMemaddress() {
            return memaddress;
        }

        public void setMemaddress(String memaddress) {
            this.memaddress = memaddress;
        }

        public String getMemname() {
            return memname;
        }

        public void setMemname(String memname) {
            this.memname = memname;
        }

        public String getMemimageurl() {
            return memimageurl;
        }

        public void setMemimageurl(String memimageurl) {
            this.memimageurl = memimageurl;
        }

        public String getMemmobile() {
            return memmobile;
        }

        public void setMemmobile(String memmobile) {
            this.memmobile = memmobile;
        }
    }
}
