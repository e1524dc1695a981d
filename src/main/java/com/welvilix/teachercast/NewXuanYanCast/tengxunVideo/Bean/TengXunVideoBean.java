package com.welvilix.teachercast.NewXuanYanCast.tengxunVideo.Bean;

/**
 * 课时详情（appCourse/courseDetailRecension）：腾讯云播放器播放用的视频地址、标题、试看时间和购买状态。
 */
public class TengXunVideoBean {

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
        private String name;
        private String description;
        private String memName;
        /**
         * 视频地址（mp4、m3u8 或 flv）
         */
        private String videoUrl;
        /**
         * 试看时间（秒），"0" 为不能试看
         */
        private String seeTime;
        /**
         * 是否购买过："1" 已购买
         */
        private String buy;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getMemName() {
            return memName;
        }

        public void setMemName(String memName) {
            this.memName = memName;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getSeeTime() {
            return seeTime;
        }

        public void setSeeTime(String seeTime) {
            this.seeTime = seeTime;
        }

        public String getBuy() {
            return buy;
        }

        public void setBuy(String buy) {
            this.buy = buy;
        }
    }
}
