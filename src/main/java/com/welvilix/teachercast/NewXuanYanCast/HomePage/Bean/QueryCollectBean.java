/*
 * Holds the reply to a collect-status query: httpCode and msg plus a DataBean whose single int
 * status tells whether the item is collected.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean;

/**
 * 查询是否已收藏。
 */
public class QueryCollectBean {

    private String httpCode;
    private String msg;
    private DataBean data;

    public String getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(String httpCode) {
        this.httpCode = httpCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * status: 0 not collected, 1 collected.
     */
    public static class DataBean {

        /**
         * This is an int, so with Gson-style parsing an absent key leaves 0, which reads the same
         * as not collected.
         */
        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
