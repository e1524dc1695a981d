/*
 * Holds a lecturer-search response: httpCode and a list of DataBean entries. Each entry is a flat
 * set of String fields for one person: id, name, head image URL, titles, organization name and
 * description. There is no msg field and no nested object, so an error reply can only be
 * recognized by httpCode.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean;

import java.util.List;

/**
 * 搜索-讲师列表（也用于我的关注）。
 */
public class SearchNameBean {

    private String httpCode;
    /**
     * This is null when the key is missing and may also be an empty list, so check both before
     * binding rows.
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

        /**
         * Kept as a String, so compare ids with equals rather than ==.
         */
        private String id;
        private String name;
        private String headImgurl;
        private String titles;
        private String orgName;
        private String description;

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

        public String getHeadImgurl() {
            return headImgurl;
        }

        public void setHeadImgurl(String headImgurl) {
            this.headImgurl = headImgurl;
        }

        public String getTitles() {
            return titles;
        }

        public void setTitles(String titles) {
            this.titles = titles;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
