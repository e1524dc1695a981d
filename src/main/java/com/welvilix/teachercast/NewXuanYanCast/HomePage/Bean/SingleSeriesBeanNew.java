/*
 * Holds a series-detail response: an httpCode/msg envelope around one DataBean. The DataBean
 * describes the series (name, description, picture URL, course count, member name, two prices and
 * a bought flag) and lists its courses as CourseListBean entries. Every server value is a String,
 * including counts, prices and flags. Screens therefore compare flags with string literals and
 * parse numbers before adding them. CourseListBean also carries one client-side boolean used for
 * selection, kept in the same objects as the parsed data.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean;

import java.util.List;

/**
 * 系列课详情，带其中的课程列表。
 */
public class SingleSeriesBeanNew {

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

        private String typeName;
        private String typeDescription;
        private String typePicurl;
        /**
         * A count kept as text; courseList.size() gives the number of entries actually received.
         */
        private String courseNum;
        private String memName;
        /**
         * Both price and realPrice are strings exactly as sent, so parse them (for example with
         * new BigDecimal) before any arithmetic. That way "9.90" plus "0.10" gives 10.00 instead
         * of joined text.
         */
        private String price;
        private String realPrice;
        /**
         * A String flag; compare it with equals and put the literal first, so a missing (null)
         * value does not throw.
         */
        private String buy;
        /**
         * This is null if the key is absent, so check it before iterating or calling size().
         */
        private List<CourseListBean> courseList;

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getTypeDescription() {
            return typeDescription;
        }

        public void setTypeDescription(String typeDescription) {
            this.typeDescription = typeDescription;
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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getRealPrice() {
            return realPrice;
        }

        public void setRealPrice(String realPrice) {
            this.realPrice = realPrice;
        }

        public String getBuy() {
            return buy;
        }

        public void setBuy(String buy) {
            this.buy = buy;
        }

        public List<CourseListBean> getCourseList() {
            return courseList;
        }

        public void setCourseList(List<CourseListBean> courseList) {
            this.courseList = courseList;
        }

        /**
         * buy "1" means bought; seeTime "0" means no free preview.
         */
        public static class CourseListBean {

            private String id;
            private String name;
            private String memName;
            private String price;
            private String realPrice;
            private String buy;
            /**
             * Kept as a String; comparing it with "0" through equals avoids parsing, so a
             * non-numeric value cannot throw.
             */
            private String seeTime;
            /**
             * Not sent by the server: whether the course is ticked in the price list.
             */
            private boolean isBoolean;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getMemName() {
                return memName;
            }

            public void setMemName(String memName) {
                this.memName = memName;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getRealPrice() {
                return realPrice;
            }

            public void setRealPrice(String realPrice) {
                this.realPrice = realPrice;
            }

            public String getBuy() {
                return buy;
            }

            public void setBuy(String buy) {
                this.buy = buy;
            }

            public String getSeeTime() {
                return seeTime;
            }

            public void setSeeTime(String seeTime) {
                this.seeTime = seeTime;
            }

            /**
             * A freshly parsed course reads false here, meaning unticked, until setBoolean is
             * called.
             */
            public boolean isBoolean() {
                return isBoolean;
            }

            /**
             * This changes only this object in memory; the ticked state is lost whenever the list
             * is parsed again from a new response.
             */
            public void setBoolean(boolean isBoolean) {
                this.isBoolean = isBoolean;
            }
        }
    }
}
