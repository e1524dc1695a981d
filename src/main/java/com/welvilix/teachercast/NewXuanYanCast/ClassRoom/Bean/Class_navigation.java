/*
 * Holds a response envelope with the same shape as ClassListBean: message, flag, integer error
 * code and yzCode. Its rows are ResultEntity entries that carry only ltname, id and ltpid as
 * strings. All members are plain getters and setters with no validation.
 */
package com.welvilix.teachercast.NewXuanYanCast.ClassRoom.Bean;

import java.util.List;

public class Class_navigation {
    private String msg;
    private List<ResultEntity> result;
    private String flag;
    private int error;
    private String yzCode;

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
     * A separate inner, non-static class, distinct from ClassListBean.ResultEntity despite the
     * same name, so the two cannot stand in for each other.
     */
    public class ResultEntity {
        private String ltname;
        private String id;
        private String ltpid;

        public void setLtname(String ltname) {
            this.ltname = ltname;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLtpid(String ltpid) {
            this.ltpid = ltpid;
        }

        public String getLtname() {
            return ltname;
        }

        public String getId() {
            return id;
        }

        public String getLtpid() {
            return ltpid;
        }
    }
}
