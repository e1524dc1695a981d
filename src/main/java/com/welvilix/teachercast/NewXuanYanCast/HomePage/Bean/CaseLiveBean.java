/*
 * Holds a reply code and a list of DataBean guide entries, each with an id, name, summary, author,
 * view count and add time, all kept as Strings by plain setters. HomeDaoxueBean extends it and
 * adds a message field, so fields here are shared by both lists.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean;

import java.util.List;

/**
 * 搜索-导学案：搜索结果里的导学案列表。
 */
public class CaseLiveBean {

    private String httpCode;
    /**
     * Null until set; callers must check before iterating.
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
        private String guidanceName;
        private String guidanceSummary;
        private String guidanceAuthor;
        /**
         * The view count is text, so it shows as given and must be parsed before any arithmetic.
         */
        private String guidanceView;
        /**
         * The add time is kept unparsed, in whatever form it was set.
         */
        private String addTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGuidanceName() {
            return guidanceName;
        }

        public void setGuidanceName(String guidanceName) {
            this.guidanceName = guidanceName;
        }

        public String getGuidanceSummary() {
            return guidanceSummary;
        }

        public void setGuidanceSummary(String guidanceSummary) {
            this.guidanceSummary = guidanceSummary;
        }

        public String getGuidanceAuthor() {
            return guidanceAuthor;
        }

        public void setGuidanceAuthor(String guidanceAuthor) {
            this.guidanceAuthor = guidanceAuthor;
        }

        public String getGuidanceView() {
            return guidanceView;
        }

        public void setGuidanceView(String guidanceView) {
            this.guidanceView = guidanceView;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }
    }
}
