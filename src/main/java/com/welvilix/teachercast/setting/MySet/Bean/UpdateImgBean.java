/*
 * Holds the decoded upload answer as plain fields: status and message strings, and one DataBean
 * whose only field is the list of stored image URLs. There is no logic and there are no defaults.
 */
package com.welvilix.teachercast.setting.MySet.Bean;

import java.util.List;

/**
 * Answer of an image upload: httpCode, msg and the stored image URLs in data.
 */
public class UpdateImgBean {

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

        /**
         * Null until set; the bean keeps the URLs as given, in order.
         */
        private List<String> urls;

        public List<String> getUrls() {
            return urls;
        }

        public void setUrls(List<String> urls) {
            this.urls = urls;
        }
    }
}
