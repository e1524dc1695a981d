/*
 * Holds a reply code and a list of DataBean article entries, each with an id, title, cover image,
 * article type and link, all Strings kept as given. MagicViewAdapterNew binds the title and cover
 * of these entries, and the article type tells a reader whether to follow articleUrl.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean;

import java.util.List;

/**
 * 首页-神奇植物：五篇文章。
 */
public class MagicListBean {

    private String httpCode;
    /**
     * Null until set; nothing here fixes the list length, so callers must not assume five entries.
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

    /**
     * articleType "1" is an article of the app, "2" an outside link (articleUrl).
     */
    public static class DataBean {

        private String id;
        private String title;
        private String coverImg;
        private String articleType;
        private String articleUrl;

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

        /**
         * Compare with equals; null matches neither documented type.
         */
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
    }
}
