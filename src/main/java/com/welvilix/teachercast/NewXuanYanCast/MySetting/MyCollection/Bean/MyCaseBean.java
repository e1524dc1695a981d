/*
 * Holds one page of collected study-guide cases: httpCode, plus a list of DataBean rows carrying
 * each case's id, name, author, summary, view count and add time. Each field is a getter and
 * setter pair, the JavaBean naming that name-based binders rely on. The select flag holds
 * list-screen state rather than payload data.
 */
package com.welvilix.teachercast.NewXuanYanCast.MySetting.MyCollection.Bean;

import java.util.List;

/**
 * Collected study-guide cases: one page of rows in data.
 */
public class MyCaseBean {

    /**
     * The status code is kept as text, not as a number.
     */
    private String httpCode;
    /**
     * Stored as given, without a copy, so changes made through the returned list also change this
     * bean.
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
         * Kept as text, so an id keeps its exact form, leading zeros included.
         */
        private String id;
        private String guidanceName;
        private String guidanceAuthor;
        /**
         * Holds the summary text as it arrives, with no trimming or length limit here.
         */
        private String guidanceSummary;
        /**
         * Page views, shown as text.
         */
        private String guidanceView;
        /**
         * The add time stays unparsed text, in whatever format the payload uses.
         */
        private String addTime;
        /**
         * Ticked state of the row in edit mode; set by the list screen, not sent by the server.
         */
        private boolean select;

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

        public String getGuidanceAuthor() {
            return guidanceAuthor;
        }

        public void setGuidanceAuthor(String guidanceAuthor) {
            this.guidanceAuthor = guidanceAuthor;
        }

        public String getGuidanceSummary() {
            return guidanceSummary;
        }

        public void setGuidanceSummary(String guidanceSummary) {
            this.guidanceSummary = guidanceSummary;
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

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
