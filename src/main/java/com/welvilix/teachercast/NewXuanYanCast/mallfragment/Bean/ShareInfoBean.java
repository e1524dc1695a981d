/*
 * Holds a share-info reply: a status code and message wrapping a DataBean with title, image and
 * description, read and written only through plain getters and setters.
 */
package com.welvilix.teachercast.NewXuanYanCast.mallfragment.Bean;

/**
 * 分享信息：标题、图片和描述。
 */
public class ShareInfoBean {

    /**
     * Held as text, so a status check compares strings, such as equals("200"), rather than ints.
     */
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

    /**
     * img may hold several image URLs separated by commas.
     */
    public static class DataBean {

        private String title;
        private String img;
        private String description;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
