/*
 * Data holder for a mall order list: top-level status and count fields plus a list of DataEntity
 * rows, which OrderListAdapter binds one per list item. Every field, numeric-looking ones
 * included, is a String with a plain getter and setter. No value is parsed, validated or defaulted
 * here, so any field stays null until its setter is called.
 */
package com.welvilix.teachercast.NewXuanYanCast.MySetting.MyOrder.Bean;

import java.util.List;

public class MallOrderListBena {

    private String msg;
    private String iTotalRecords;
    private String httpCode;
    private String iTotalDisplayRecords;
    private String timestamp;
    /**
     * Null until setData is called. OrderListAdapter's getItemCount treats a null list as zero
     * rows.
     */
    private List<DataEntity> data;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setITotalRecords(String iTotalRecords) {
        this.iTotalRecords = iTotalRecords;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setITotalDisplayRecords(String iTotalDisplayRecords) {
        this.iTotalDisplayRecords = iTotalDisplayRecords;
    }

    public void setHttpCode(String httpCode) {
        this.httpCode = httpCode;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getMsg() {
        return msg;
    }

    public String getITotalRecords() {
        return iTotalRecords;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public String getITotalDisplayRecords() {
        return iTotalDisplayRecords;
    }

    public String getHttpCode() {
        return httpCode;
    }

    public String getTimestamp() {
        return timestamp;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing MallOrderListBena and
     * cannot be created without one.
     */
    public class DataEntity {

        /**
         * Shown by OrderListAdapter after an "x" prefix as the item quantity.
         */
        private String number;
        private String addTime;
        /**
         * Read by OrderListAdapter as a comma-separated list of URLs, of which only the first
         * entry is loaded.
         */
        private String img_url;
        private String phone;
        /**
         * Kept as text and shown after the "总价格:" prefix with no number formatting.
         */
        private String pay_amount;
        private String orderNum;
        private String fk_goods_id;
        /**
         * detail_addr and base_addr are displayed only when both are non-null and non-empty,
         * base_addr first, joined with no separator.
         */
        private String detail_addr;
        private String title;
        private String base_addr;

        public void setNumber(String number) {
            this.number = number;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPay_amount(String pay_amount) {
            this.pay_amount = pay_amount;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public void setFk_goods_id(String fk_goods_id) {
            this.fk_goods_id = fk_goods_id;
        }

        public void setDetail_addr(String detail_addr) {
            this.detail_addr = detail_addr;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setBase_addr(String base_addr) {
            this.base_addr = base_addr;
        }

        public String getNumber() {
            return number;
        }

        public String getAddTime() {
            return addTime;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getPhone() {
            return phone;
        }

        public String getPay_amount() {
            return pay_amount;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public String getFk_goods_id() {
            return fk_goods_id;
        }

        public String getDetail_addr() {
            return detail_addr;
        }

        public String getTitle() {
            return title;
        }

        public String getBase_addr() {
            return base_addr;
        }
    }
}
