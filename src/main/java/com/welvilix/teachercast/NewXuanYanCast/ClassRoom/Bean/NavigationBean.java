/*
 * Holds a reply code, a message and a list of DataBean series entries, each with an id, name,
 * cover picture, lesson count, lecturer, price and add time. All fields are Strings kept as given
 * by the setters; FreeTypeListBean extends this class, so changing a field here changes that list
 * too.
 */
package com.welvilix.teachercast.NewXuanYanCast.ClassRoom.Bean;

import java.util.List;

/**
 * 课堂-系列课列表（也用于首页和搜索）。
 */
public class NavigationBean {

    private String httpCode;
    private String msg;
    /**
     * Null until set, so a caller iterating getData() must check for null first.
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
        /**
         * The lesson count is text; show it directly or parse it, checking for null.
         */
        private String courseNum;
        private String memName;
        /**
         * The price is text with no currency sign; formatting is left to whoever displays it.
         */
        private String realPrice;
        private String addTime;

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

        public String getCourseNum() {
            return courseNum;
        }

        public void setCourseNum(String courseNum) {
            this.courseNum = courseNum;
        }

        public String getMemName() {
            return memName;
        }

        public void setMemName(String memName) {
            this.memName = memName;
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
    }
}
