/*
 * Holds one page of the member's orders: httpCode and msg, plus a list of DataBean rows with order
 * number, subject, paid amount and add time. Each field is a plain getter and setter pair with no
 * logic.
 */
package com.welvilix.teachercast.NewXuanYanCast.MySetting.MyOrder.Bean;

import java.util.List;

/**
 * The member's orders: httpCode, msg and one page of orders in data.
 */
public class MyOrderBeanNew {

    private String httpCode;
    /**
     * Message text that accompanies httpCode in the payload.
     */
    private String msg;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Kept as text, so long order numbers keep every digit.
         */
        private String orderNum;
        private String subject;
        /**
         * The amount stays text, keeping its formatting as sent.
         */
        private String payAmount;
        private String addTime;

        public String getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(String payAmount) {
            this.payAmount = payAmount;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }
    }
}
