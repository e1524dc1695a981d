/*
 * Holds one chapter's cases: a text status and a list of rows, each an id and a display name, with
 * every field null until set.
 */
package com.welvilix.teachercast.laoshicast.learningcase.Bean;

import java.util.List;

/**
 * Study-guide cases of a chapter (guidanceNewCase/read/guidanceList).
 */
public class LearnTwoBean {

    private String httpCode;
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
        /**
         * Shown as the row text by IndicatorExpandableListAdapter.getChildView.
         */
        private String guidanceName;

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
    }
}
