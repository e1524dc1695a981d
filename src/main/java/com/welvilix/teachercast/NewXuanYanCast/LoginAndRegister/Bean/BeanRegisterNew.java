/*
 * Holds the msg, flag, error and yzCode envelope plus a static ResultBean with seven profile
 * fields. All values go through plain getters and setters that store and return them unchanged.
 * Unset strings, memaddress and the result are null, and error is 0, until set.
 */
package com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Bean;

public class BeanRegisterNew {

    private String msg;
    private ResultBean result;
    private String flag;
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
     * Static nested class, so it can be created without any BeanRegisterNew instance and attached
     * later with setResult.
     */
    public static class ResultBean {

        /**
         * Typed as Object, unlike the String memaddress in the other holders, so getMemaddress()
         * may return any type. Callers must check it with instanceof or cast it before treating it
         * as text.
         */
        private Object memaddress;
        private String areaid;
        private String memname;
        private String memimageurl;
        private String memmobile;
        private String memnickname;
        private String authParam;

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

        public Object getMemaddress() {
            return memaddress;
        }

        public void setMemaddress(Object memaddress) {
            this.memaddress = memaddress;
        }

        public String getAreaid() {
            return areaid;
        }

        public void setAreaid(String areaid) {
            this.areaid = areaid;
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
