/*
 * Holds the Alipay order reply for Gson: a string status code and a Data whose single body string
 * goes to the SDK as-is, so it must not be altered.
 */
package com.welvilix.teachercast.NewXuanYanCast.mallfragment.Bean;

/**
 * 支付宝统一下单的应答：data.body 是给支付宝 SDK 的订单串。
 */
public class ZhifubaoPayBeanTset {

    private String httpCode;
    private Data data;

    public String getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(String httpCode) {
        this.httpCode = httpCode;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        /**
         * The signed order string handed to the Alipay SDK.
         */
        private String body;

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }
    }
}
