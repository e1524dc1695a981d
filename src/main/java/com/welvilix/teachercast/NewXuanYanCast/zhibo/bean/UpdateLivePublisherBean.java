/*
 * Gson target for the live detail response: a status code, a message, and a nested DataBean with
 * the session's title, summary, image address, and start and end times as strings. Gson matches
 * fields to JSON keys by name, so the field names, underscores included, must equal the keys.
 */
package com.welvilix.teachercast.NewXuanYanCast.zhibo.bean;

/**
 * 修改直播前读取的直播信息。httpCode is an int here, as in CreatLivePublisherBean.
 */
public class UpdateLivePublisherBean {

    /**
     * Gson fills this int from either a JSON number or a numeric string; a non-numeric value makes
     * fromJson throw.
     */
    private int httpCode;
    private String msg;
    private DataBean data;

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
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

        private String title;
        private String summary;
        private String img_url;
        /**
         * The times stay as the server's strings and are joined into the time line unformatted.
         */
        private String start_time;
        private String end_time;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }
    }
}
