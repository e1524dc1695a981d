/*
 * Gson target for the income response: top-level status fields plus a result array of ResultEntity
 * rows. Gson fills the private fields from matching JSON keys, and the activity reads error to
 * choose between showing the page (1) and calling dialogEvent (9). The getters feed the activity
 * and adapter; the setters mirror them.
 */
package com.welvilix.teachercast.NewXuanYanCast.MySetting.MyAllEarn.Bean;

import java.util.List;

public class MyAllEarnBean {

    /**
     * result : [{"income":0,"addTime":"","memName":"","memMobile":"","objId":"2","title":"xvcvxc1","type":"1","memid":""}]
     * error : 1
     * flag :
     * msg : success!
     * yzCode :
     */

    private String msg;
    /**
     * income : 0
     * addTime :
     * memName :
     * memMobile :
     * objId : 2
     * title : xvcvxc1
     * type : 1
     * memid :
     */

    private List<ResultEntity> result;
    private String flag;
    /**
     * A primitive int, so it stays 0 when the key is absent, which matches no case in the
     * activity's switch.
     */
    private int error;
    private String yzCode;

    public void setMsg(String msg) {this.msg = msg;}

    public void setResult(List<ResultEntity> result) {this.result = result;}

    public void setFlag(String flag) {this.flag = flag;}

    public void setError(int error) {this.error = error;}

    public void setYzCode(String yzCode) {this.yzCode = yzCode;}

    public String getMsg() {return msg;}

    public List<ResultEntity> getResult() {return result;}

    public String getFlag() {return flag;}

    public int getError() {return error;}

    public String getYzCode() {return yzCode;}

    /**
     * One row of the result array; the adapter shows income, addTime, memName, memMobile and
     * title.
     */
    public class ResultEntity {
        /**
         * Kept as a double so fractional amounts survive parsing; it is 0 when the JSON omits it.
         */
        private double income;
        private String addTime;
        private String memName;
        private String memMobile;
        /**
         * objId, type and memid are strings, as in the sample where objId is "2" and type is "1".
         */
        private String objId;
        private String title;
        private String type;
        private String memid;

        public void setIncome(double income) {this.income = income;}

        public void setAddTime(String addTime) {this.addTime = addTime;}

        public void setMemName(String memName) {this.memName = memName;}

        public void setMemMobile(String memMobile) {this.memMobile = memMobile;}

        public void setObjId(String objId) {this.objId = objId;}

        public void setTitle(String title) {this.title = title;}

        public void setType(String type) {this.type = type;}

        public void setMemid(String memid) {this.memid = memid;}

        public double getIncome() {return income;}

        public String getAddTime() {return addTime;}

        public String getMemName() {return memName;}

        public String getMemMobile() {return memMobile;}

        public String getObjId() {return objId;}

        public String getTitle() {return title;}

        public String getType() {return type;}

        public String getMemid() {return memid;}
    }
}
