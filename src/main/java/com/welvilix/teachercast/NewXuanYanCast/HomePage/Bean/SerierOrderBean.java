/*
 * Holds the order-creation reply: httpCode and msg plus a DataBean with one String id. When a
 * reply has no data object, getData() returns null, so read the id only after checking it.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean;

/**
 * 下单的应答：data.id 是新订单的 id。
 */
public class SerierOrderBean {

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

    public static class DataBean {

        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
