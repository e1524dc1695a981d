/*
 * Holds a reply code, a message and one DataBean with a lecturer's name, sex, titles, head image,
 * strengths and description. Every field is a String stored as given; nothing checks the sex value
 * or the image address.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean;

/**
 * 讲师详情。
 */
public class ExpertDetailsBean {

    private String httpCode;
    private String msg;
    /**
     * Null until set, so the lecturer fields are reachable only after checking getData().
     */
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

    /**
     * sex is "M" or "F"; goodat and description feed the introduction tab.
     */
    public static class DataBean {

        private String name;
        /**
         * Kept as text; a value other than those listed reaches the caller unchanged, as does
         * null.
         */
        private String sex;
        /**
         * Titles are one String, not a list.
         */
        private String titles;
        /**
         * The head image address is passed through untouched; loading and any fallback are up to
         * the caller.
         */
        private String headImgurl;
        private String goodat;
        private String description;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getTitles() {
            return titles;
        }

        public void setTitles(String titles) {
            this.titles = titles;
        }

        public String getHeadImgurl() {
            return headImgurl;
        }

        public void setHeadImgurl(String headImgurl) {
            this.headImgurl = headImgurl;
        }

        public String getGoodat() {
            return goodat;
        }

        public void setGoodat(String goodat) {
            this.goodat = goodat;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
