/*
 * Models a server response envelope: a status code, message and timestamp wrap one DataBean of
 * string settings. These include share-card text, cover and link, banner and live-image values,
 * and the HZJ001, NF001 and HYF001 entries. Both classes only store and return what they are
 * given, with no parsing, defaults or validation. Every field is a String that stays null until
 * its setter runs, so callers must convert values and check for null themselves.
 */
package com.welvilix.teachercast.welcome;

public class AndroidSystemBean {

    /**
     * Null until setData runs, so a chained call such as getData().getBanner() needs a null check
     * on getData() first.
     */
    private DataBean data;
    /**
     * Held as a String, so callers compare status codes as text, not as numbers.
     */
    private String httpCode;
    private String msg;
    private String timestamp;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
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

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Static nested, so it can be built and filled without an enclosing AndroidSystemBean and then
     * attached through setData.
     */
    public static class DataBean {

        private String accountType;
        private String appidAt3rd;
        private String banner;
        /**
         * HZJ001, NF001 and HYF001 keep their upper-case spelling, and their accessors copy it
         * exactly, for example getHZJ001 and setNF001.
         */
        private String HZJ001;
        private String liveImg;
        private String NF001;
        private String HYF001;
        /**
         * Stored as text like the rest; nothing here checks that it parses as a number.
         */
        private String recomNum;
        private String shareTitle;
        private String liveShow;

        /**
         * The shareCover, shareUrl and shareDescript fields are declared below their accessors;
         * where a field sits in the class does not change how it is reached.
         */
        public String getShareCover() {
            return shareCover;
        }

        public void setShareCover(String shareCover) {
            this.shareCover = shareCover;
        }

        private String shareCover;//分享封面图


        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        private String shareUrl;//分享路径




        public String getRecomNum() {
            return recomNum;
        }

        public void setRecomNum(String recomNum) {
            this.recomNum = recomNum;
        }

        public String getShareDescript() {
            return shareDescript;
        }

        public void setShareDescript(String shareDescript) {
            this.shareDescript = shareDescript;
        }

        /**
         * Like the other share fields, this has no default, so a share built from a partly filled
         * bean can see null for any of them.
         */
        private String shareDescript;



        public String getAccountType() {
            return accountType;
        }

        public void setAccountType(String accountType) {
            this.accountType = accountType;
        }

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public String getHZJ001() {
            return HZJ001;
        }

        public void setHZJ001(String HZJ001) {
            this.HZJ001 = HZJ001;
        }

        public String getLiveImg() {
            return liveImg;
        }

        public void setLiveImg(String liveImg) {
            this.liveImg = liveImg;
        }

        public String getNF001() {
            return NF001;
        }

        public void setNF001(String NF001) {
            this.NF001 = NF001;
        }

        public String getAppidAt3rd() {
            return appidAt3rd;
        }

        public void setAppidAt3rd(String appidAt3rd) {
            this.appidAt3rd = appidAt3rd;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getLiveShow() {
            return liveShow;
        }

        public void setLiveShow(String liveShow) {
            this.liveShow = liveShow;
        }

        public String getHYF001() {
            return HYF001;
        }

        public void setHYF001(String HYF001) {
            this.HYF001 = HYF001;
        }

    }
}
