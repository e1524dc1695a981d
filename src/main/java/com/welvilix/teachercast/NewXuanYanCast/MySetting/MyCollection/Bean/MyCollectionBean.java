/*
 * Holds one page of collected course series: httpCode, plus a list of DataBean rows with each
 * series' id, name, picture address, member name, lesson count, price and add time. Each field is
 * a getter and setter pair, the naming that name-based binders rely on. The selected flag is
 * list-screen state kept alongside the payload fields.
 */
package com.welvilix.teachercast.NewXuanYanCast.MySetting.MyCollection.Bean;

import java.util.List;

/**
 * Collected course series (appCollect list, collectType of series): one page of rows in data.
 */
public class MyCollectionBean {

    /**
     * The status code is held as a String, so comparisons must be textual.
     */
    private String httpCode;
    /**
     * The list is stored as given, not copied; it is null until setData is called.
     */
    private List<DataBean> data;

    public String getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(String httpCode) {
        this.httpCode = httpCode;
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
         * Number of lessons in the series.
         */
        private int courseNum;
        /**
         * The price stays text, so it keeps whatever decimal formatting it arrives with.
         */
        private String realPrice;
        private String addTime;
        /**
         * Ticked state of the row in edit mode; set by the list screen, not sent by the server.
         */
        private boolean selected;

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

        public int getCourseNum() {
            return courseNum;
        }

        public void setCourseNum(int courseNum) {
            this.courseNum = courseNum;
        }

        public String getRealPrice() {
            return realPrice;
        }

        public void setRealPrice(String realPrice) {
            this.realPrice = realPrice;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
