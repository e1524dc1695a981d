/*
 * Holds a list of news rows: a text status and message, and rows that each carry display text, a
 * cover image, a type code, an outside link and a local tick flag. Every value from the server is
 * a String, so codes and counts are compared as text. The tick flag is the only field the app
 * itself keeps up to date.
 */
package com.welvilix.teachercast.information.Bean;

import java.util.List;

/**
 * 资讯列表（也用于首页轮播图和我的收藏）。
 */
public class NewsListBean {

    /**
     * Text, not a number, so a check compares it with equals against a string such as "200".
     */
    private String httpCode;
    private String msg;
    /**
     * Null until set; the same row type serves the news list, the home carousel and the collection
     * list.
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

    /**
     * articleType "1" is an article of the app, "2" an outside link (articleUrl).
     */
    public static class DataBean {

        private String id;
        private String title;
        private String coverImg;
        private String summary;
        private String author;
        /**
         * Kept as text; a count of views is shown exactly as sent, with no parsing.
         */
        private String pageViews;
        /**
         * Compare with equals on the string; a value that is neither "1" nor "2" matches neither
         * branch of such a check, and null matches none.
         */
        private String articleType;
        /**
         * Only meaningful when articleType is "2"; for other rows it may be null.
         */
        private String articleUrl;
        /**
         * Not sent by the server: whether the row is ticked for deletion in my collections.
         */
        private boolean select;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getPageViews() {
            return pageViews;
        }

        public void setPageViews(String pageViews) {
            this.pageViews = pageViews;
        }

        public String getArticleType() {
            return articleType;
        }

        public void setArticleType(String articleType) {
            this.articleType = articleType;
        }

        public String getArticleUrl() {
            return articleUrl;
        }

        public void setArticleUrl(String articleUrl) {
            this.articleUrl = articleUrl;
        }

        public boolean isSelect() {
            return select;
        }

        /**
         * Changes the row's own flag only; a list showing it must be told to redraw before the
         * tick shows.
         */
        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
