/*
 * Holds one page of bought course series: httpCode and msg, plus a list of DataBean rows with each
 * series' id, name, picture address, member name, buy state, lesson counts and amount spent. Each
 * field is a getter and setter pair with no logic. The two lesson counts are ints, while buy and
 * the amount are text.
 */
package com.welvilix.teachercast.NewXuanYanCast.MySetting.MyOrder.Bean;

import java.util.List;

/**
 * Bought course series: httpCode, msg and one page of series in data.
 */
public class VideoSeeMoreBeanNew {

    private String httpCode;
    private String msg;
    /**
     * Stored as given, not copied; it stays null until setData is called.
     */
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

        private String id;
        private String typeName;
        private String typePicurl;
        private String memName;
        /**
         * Purchase state of the series as text, compared by the list screens.
         */
        private String buy;
        /**
         * Number of lessons in the series.
         */
        private int courseNum;
        /**
         * Number of lessons bought.
         */
        private int boughtNum;
        /**
         * The amount stays text, with its formatting exactly as sent.
         */
        private String consumeAmount;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getTypePicurl() {
            return typePicurl;
        }

        public void setTypePicurl(String typePicurl) {
            this.typePicurl = typePicurl;
        }

        public String getMemName() {
            return memName;
        }

        public void setMemName(String memName) {
            this.memName = memName;
        }

        public String getBuy() {
            return buy;
        }

        public void setBuy(String buy) {
            this.buy = buy;
        }

        public int getCourseNum() {
            return courseNum;
        }

        public void setCourseNum(int courseNum) {
            this.courseNum = courseNum;
        }

        public int getBoughtNum() {
            return boughtNum;
        }

        public void setBoughtNum(int boughtNum) {
            this.boughtNum = boughtNum;
        }

        public String getConsumeAmount() {
            return consumeAmount;
        }

        public void setConsumeAmount(String consumeAmount) {
            this.consumeAmount = consumeAmount;
        }
    }
}
