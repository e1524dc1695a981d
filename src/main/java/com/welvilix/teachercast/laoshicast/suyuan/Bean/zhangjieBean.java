/*
 * Holds a textbook's chapters: a text status and rows of id and chapter name, each field null
 * until set.
 */
package com.welvilix.teachercast.laoshicast.suyuan.Bean;

import java.util.List;

/**
 * Chapters of a textbook (appMember/getChapterlist).
 */
public class zhangjieBean {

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
         * The underscore name is kept so getChapter_name matches it;
         * IndicatorExpandableListAdapter shows it as the group title.
         */
        private String chapter_name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getChapter_name() {
            return chapter_name;
        }

        public void setChapter_name(String chapter_name) {
            this.chapter_name = chapter_name;
        }
    }
}
