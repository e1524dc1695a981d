/*
 * Gson target for the comment list response: a status part (msg, flag, error, yzCode) plus a list
 * of comment entries. Gson fills fields whose names match the JSON keys. The comments fragment
 * treats error == 1 with a non-null result as a usable page. It copies result into the adapter's
 * list, which reads only name, time, comment text and avatar URL from each entry.
 */
package com.welvilix.teachercast.LiveAndVideo.Video.Comments;

import java.util.List;

public class CommentsVideoBean {

    private String msg;
    private String flag;
    /**
     * Status code; the fragment accepts a response only when this is 1.
     */
    private int error;
    private String yzCode;
    /**
     * One page of comments, or null when the key is missing; the fragment checks for null before
     * use.
     */
    private List<ResultEntity> result;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(List<ResultEntity> result) {
        this.result = result;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setError(int error) {
        this.error = error;
    }

    public void setYzCode(String yzCode) {
        this.yzCode = yzCode;
    }

    public String getMsg() {
        return msg;
    }

    public List<ResultEntity> getResult() {
        return result;
    }

    public String getFlag() {
        return flag;
    }

    public int getError() {
        return error;
    }

    public String getYzCode() {
        return yzCode;
    }

    /**
     * One comment in the list; the adapter reads memname, addtime, cecomment and memimageurl, and
     * the other fields are kept as received.
     */
    public class ResultEntity {

        private String memname;
        /**
         * Numeric score carried with the comment; the adapter does not display it.
         */
        private int cescore;
        /**
         * Kept as the server's string and shown as is, with no date parsing.
         */
        private String addtime;
        private String memimageurl;
        private String repliedname;
        private String rememimageurl;
        private String replied_mem_id;
        private String courseid;
        private String cecomment;
        private String memid;

        public void setMemname(String memname) {
            this.memname = memname;
        }

        public void setCescore(int cescore) {
            this.cescore = cescore;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public void setMemimageurl(String memimageurl) {
            this.memimageurl = memimageurl;
        }

        public void setRepliedname(String repliedname) {
            this.repliedname = repliedname;
        }

        public void setRememimageurl(String rememimageurl) {
            this.rememimageurl = rememimageurl;
        }

        public void setReplied_mem_id(String replied_mem_id) {
            this.replied_mem_id = replied_mem_id;
        }

        public void setCourseid(String courseid) {
            this.courseid = courseid;
        }

        public void setCecomment(String cecomment) {
            this.cecomment = cecomment;
        }

        public void setMemid(String memid) {
            this.memid = memid;
        }

        public String getMemname() {
            return memname;
        }

        public int getCescore() {
            return cescore;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getMemimageurl() {
            return memimageurl;
        }

        public String getRepliedname() {
            return repliedname;
        }

        public String getRememimageurl() {
            return rememimageurl;
        }

        public String getReplied_mem_id() {
            return replied_mem_id;
        }

        public String getCourseid() {
            return courseid;
        }

        public String getCecomment() {
            return cecomment;
        }

        public String getMemid() {
            return memid;
        }
    }
}
