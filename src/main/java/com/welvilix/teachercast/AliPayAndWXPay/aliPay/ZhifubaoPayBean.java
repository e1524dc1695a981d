package com.welvilix.teachercast.AliPayAndWXPay.aliPay;

/**
 * 支付宝支付下单/同步结果的应答（旧接口）。
 */
public class ZhifubaoPayBean {

    private String msg;
    /**
     * 1 means success; any other code is an error. Reads 0 when never set.
     */
    private int error;
    private ResultBean result;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * 1 not paid yet, 2 already paid.
         */
        private int ispay;
        /**
         * The signed order string handed to the Alipay SDK.
         */
        private String payOrderInfoStr;

        public int getIspay() {
            return ispay;
        }

        public void setIspay(int ispay) {
            this.ispay = ispay;
        }

        public String getPayOrderInfoStr() {
            return payOrderInfoStr;
        }

        public void setPayOrderInfoStr(String payOrderInfoStr) {
            this.payOrderInfoStr = payOrderInfoStr;
        }
    }
}
