/*
 * Maps the WeChat unified-order reply onto nested classes for Gson: the top level carries a string
 * status code and a Data whose Body holds the signed pay-request fields plus the order number.
 * Only packageValue needs @SerializedName; the other fields are read from JSON keys that have
 * their own names. Every value, timestamp included, is kept as a String so it can be passed on
 * unchanged.
 */
package com.welvilix.teachercast.NewXuanYanCast.mallfragment.Bean;

import com.google.gson.annotations.SerializedName;

/**
 * 微信统一下单的应答：data.body 带调起微信支付所需的参数。
 */
public class WXPayBeanTset {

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

    /**
     * Data only wraps body; Gson leaves a field null when its key is missing, so callers must
     * check getData() and getBody() before use.
     */
    public static class Data {

        private Body body;

        public Body getBody() {
            return body;
        }

        public void setBody(Body body) {
            this.body = body;
        }

        /**
         * The fields of a WeChat pay request, as the server signed them, and the order number.
         */
        public static class Body {

            private String appid;
            private String partnerid;
            private String prepayid;
            /**
             * JSON key "package", a Java keyword; for app pay it is "Sign=WXPay".
             */
            @SerializedName("package")
            private String packageValue;
            private String noncestr;
            /**
             * A String rather than a number, so the value reaches the pay request exactly as it
             * was signed; Gson also reads a numeric JSON value into it.
             */
            private String timestamp;
            /**
             * The server's signature over the other request fields; changing any of them before
             * sending makes it stop matching.
             */
            private String sign;
            /**
             * Sits beside the signed fields but is not one of them.
             */
            private String orderNum;

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public void setPartnerid(String partnerid) {
                this.partnerid = partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public void setPrepayid(String prepayid) {
                this.prepayid = prepayid;
            }

            public String getPackageValue() {
                return packageValue;
            }

            public void setPackageValue(String packageValue) {
                this.packageValue = packageValue;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public void setNoncestr(String noncestr) {
                this.noncestr = noncestr;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public void setTimestamp(String timestamp) {
                this.timestamp = timestamp;
            }

            public String getSign() {
                return sign;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }

            public String getOrderNum() {
                return orderNum;
            }

            public void setOrderNum(String orderNum) {
                this.orderNum = orderNum;
            }
        }
    }
}
