/*
 * Gson model for the course-list reply: error is the status code and result holds one ResultEntity
 * per course with its name, id, lttypeid and livestatus.
 */
package com.welvilix.teachercast.NewXuanYanCast.MySetting.MyClassVideo.Bean;

import java.util.List;

/**
 * @功能描述: 课程视频
 */

public class MyClassVideoBean {

    /**
     * msg : 操作成功
     * result : [{"cname":"课程名称","id":"1","lttypeid":"培训的id","livestatus":2},{"cname":"课程名称","id":"5","lttypeid":"培训的id","livestatus":2},{"cname":"课程名称","id":"12","lttypeid":"培训的id","livestatus":2}]
     * flag :
     * error : 1
     * yzCode :
     */

    private String msg;
    private String flag;
    /**
     * Read by the caller to decide what to do with the reply; an absent key leaves it 0.
     */
    private int error;
    private String yzCode;
    /**
     * Null when the reply has no result key, so callers check for null before using it.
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
     * Fields carry no naming annotations, so each is filled only while its name matches its JSON
     * key exactly; renaming one leaves it null or 0 after parsing.
     */
    public class ResultEntity {
        /**
         * cname : 课程名称
         * id : 1
         * lttypeid : 培训的id
         * livestatus : 2
         */

        private String cname;
        private String id;
        private String lttypeid;
        private int livestatus;

        public void setLivestatus(int livestatus) {
            this.livestatus = livestatus;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLttypeid(String lttypeid) {
            this.lttypeid = lttypeid;
        }

        public int getLivestatus() {
            return livestatus;
        }

        public String getCname() {
            return cname;
        }

        public String getId() {
            return id;
        }

        public String getLttypeid() {
            return lttypeid;
        }
    }
}
