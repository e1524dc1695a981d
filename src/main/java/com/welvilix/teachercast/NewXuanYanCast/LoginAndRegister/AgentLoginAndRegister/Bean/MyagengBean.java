/*
 * Holds a response envelope of a message, a string flag, an int error and a yzCode string, plus
 * one nested ResultEntity record, each reached only through its getter and setter pair. No method
 * validates, converts or combines values. A setter stores the reference or number it is given, and
 * the matching getter returns it unchanged. A new object has null strings, a null result and zero
 * ints until the setters run, so a reader must null-check getResult() before touching its fields.
 * ResultEntity is a non-static inner class, so each of its instances is tied to an enclosing
 * MyagengBean.
 */
package com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.AgentLoginAndRegister.Bean;

public class MyagengBean {

    /**
     * These envelope fields match the other response holders in name and type. Nothing in this
     * class ties msg, flag or yzCode to any set of allowed values.
     */
    private String msg;
    /**
     * Null until setResult runs. getResult hands back that same instance, so edits made through it
     * show up in this bean.
     */
    private ResultEntity result;
    private String flag;
    /**
     * Defaults to 0 when never set, so an unset error reads the same as an explicit setError(0).
     */
    private int error;
    private String yzCode;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(ResultEntity result) {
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

    public ResultEntity getResult() {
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
     * Being an inner, non-static class, each instance keeps a reference to the MyagengBean it was
     * created through, and code outside must write outer.new ResultEntity() to make one. Every
     * field is private and has exactly one plain getter and one setter, with no checks.
     */
    public class ResultEntity {

        private String orgaddress;
        private String memaddress;
        private String area;
        private String orgpic;
        private String areaid;
        private String memuid;
        /**
         * The int fields clientNumber, step, agentIncome, userType, territory and mllevel default
         * to 0, so an unset value and a real 0 look identical to callers. As ints, they hold whole
         * numbers only.
         */
        private int clientNumber;
        private int step;
        private String memname;
        private String memlevelid;
        private String orgname;
        private String orgid;
        private String id;
        private String memimageurl;
        private int agentIncome;
        /**
         * orgopentime and membirthday are kept as plain strings. Nothing here parses or compares
         * them, so any date handling is left to callers.
         */
        private String orgopentime;
        private String memgender;
        private int userType;
        private int territory;
        private String membirthday;
        private int mllevel;
        private String memnickname;
        private String mlname;
        private String memrefereeurl;
        private String memcardnumber;

        public String getMlname() {
            return mlname;
        }

        public void setMlname(String mlname) {
            this.mlname = mlname;
        }

        public String getMlpic() {
            return mlpic;
        }

        public void setMlpic(String mlpic) {
            this.mlpic = mlpic;
        }

        /**
         * Declared after its accessors. Java resolves fields regardless of their position in the
         * class, so mlpic behaves like the fields listed above.
         */
        private String mlpic;


        public String getMemmobile() {
            return memmobile;
        }

        public void setMemmobile(String memmobile) {
            this.memmobile = memmobile;
        }

        /**
         * Also declared below its accessors, with the same effect. It stays null until
         * setMemmobile is called.
         */
        private String memmobile;

        public void setOrgaddress(String orgaddress) {
            this.orgaddress = orgaddress;
        }

        public void setMemaddress(String memaddress) {
            this.memaddress = memaddress;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setOrgpic(String orgpic) {
            this.orgpic = orgpic;
        }

        public void setAreaid(String areaid) {
            this.areaid = areaid;
        }

        public void setMemuid(String memuid) {
            this.memuid = memuid;
        }

        public void setClientNumber(int clientNumber) {
            this.clientNumber = clientNumber;
        }

        public void setStep(int step) {
            this.step = step;
        }

        public void setMemname(String memname) {
            this.memname = memname;
        }

        public void setMemlevelid(String memlevelid) {
            this.memlevelid = memlevelid;
        }

        public void setOrgname(String orgname) {
            this.orgname = orgname;
        }

        public void setOrgid(String orgid) {
            this.orgid = orgid;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMemimageurl(String memimageurl) {
            this.memimageurl = memimageurl;
        }

        public void setAgentIncome(int agentIncome) {
            this.agentIncome = agentIncome;
        }

        public void setOrgopentime(String orgopentime) {
            this.orgopentime = orgopentime;
        }

        public void setMemgender(String memgender) {
            this.memgender = memgender;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public void setTerritory(int territory) {
            this.territory = territory;
        }

        public void setMembirthday(String membirthday) {
            this.membirthday = membirthday;
        }

        public void setMllevel(int mllevel) {
            this.mllevel = mllevel;
        }

        public void setMemnickname(String memnickname) {
            this.memnickname = memnickname;
        }


        public void setMemrefereeurl(String memrefereeurl) {
            this.memrefereeurl = memrefereeurl;
        }


        public String getOrgaddress() {
            return orgaddress;
        }

        public String getMemaddress() {
            return memaddress;
        }

        public String getArea() {
            return area;
        }

        public String getOrgpic() {
            return orgpic;
        }

        public String getAreaid() {
            return areaid;
        }

        public String getMemuid() {
            return memuid;
        }

        public int getClientNumber() {
            return clientNumber;
        }

        public int getStep() {
            return step;
        }

        public String getMemname() {
            return memname;
        }

        public String getMemlevelid() {
            return memlevelid;
        }

        public String getOrgname() {
            return orgname;
        }

        public String getOrgid() {
            return orgid;
        }

        public String getId() {
            return id;
        }

        public String getMemimageurl() {
            return memimageurl;
        }

        public int getAgentIncome() {
            return agentIncome;
        }

        public String getOrgopentime() {
            return orgopentime;
        }

        public String getMemgender() {
            return memgender;
        }

        public int getUserType() {
            return userType;
        }

        public int getTerritory() {
            return territory;
        }

        public String getMembirthday() {
            return membirthday;
        }

        public int getMllevel() {
            return mllevel;
        }

        public String getMemnickname() {
            return memnickname;
        }


        public String getMemrefereeurl() {
            return memrefereeurl;
        }

        /**
         * Returns the stored card number as given, which is null until setMemcardnumber runs.
         */
        public String getMemcardnumber() {

            return memcardnumber;
        }

        public void setMemcardnumber(String memcardnumber) {
            this.memcardnumber = memcardnumber;
        }
    }
}
