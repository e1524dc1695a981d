/*
 * Holds a response envelope of msg, flag, error and yzCode plus a static nested ResultBean
 * carrying a full member record. Setters store exactly what they receive and getters return it
 * unchanged, with no checks or conversions anywhere. Because ResultBean is static, it can be built
 * on its own with new BeanRegister.ResultBean() and then attached through setResult. Unset strings
 * and the result stay null, and unset ints stay 0, until their setters run.
 */
package com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Bean;

public class BeanRegister {

    private String msg;
    /**
     * Null until setResult runs. The getter returns that same object, so edits through it change
     * this bean's result.
     */
    private ResultBean result;
    private String flag;
    /**
     * 0 by default. The class gives no meaning to particular codes, and any int is accepted.
     */
    private int error;
    private String yzCode;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getYzCode() {
        return yzCode;
    }

    public void setYzCode(String yzCode) {
        this.yzCode = yzCode;
    }

    /**
     * Static, so unlike an inner class it carries no link to a BeanRegister instance and can be
     * created or reused on its own. Every field is private and exposed only through a plain getter
     * and setter pair.
     */
    public static class ResultBean {
        /**
         * Declared ahead of the other fields, together with its accessors. Field order has no
         * effect in Java. The value is stored and returned as given, with no format check.
         */
        private String authParam;

        public String getAuthParam() {
            return authParam;
        }

        public void setAuthParam(String authParam) {
            this.authParam = authParam;
        }

        private String memaddress;
        private String membankgroundurl;
        private String memintro;
        private String memstatus;
        private String memimageurl;
        /**
         * goldnum, memcheckflag, memisldstaff, memscore and memregtype are ints that read 0 when
         * never set. An unset value and a real 0 therefore look the same to callers.
         */
        private int goldnum;
        private String memgender;
        private int memcheckflag;
        private String areaid;
        private String memuid;
        private String id;
        private String memtelephone;
        private String mememail;
        private String presenceid;
        /**
         * Date-like values such as memactiveDate, membirthday, addtime and updatetime are kept as
         * strings. Nothing here parses or orders them, so callers must do that themselves.
         */
        private String memactiveDate;
        private int memisldstaff;
        private int memscore;
        private String sysid;
        private String memlevelid;
        private String membirthday;
        /**
         * Latitude and longitude are int fields, so only whole numbers can be stored. For example,
         * setMemlatitude(31) keeps 31, but a value such as 31.2 cannot be passed without a cast,
         * and that cast drops the .2.
         */
        private int memlatitude;
        private int memlongitude;
        private String orgid;
        private String memnickname;
        private String memname;
        private String addtime;
        /**
         * Stored as the given string and returned unchanged by getMempassword, like every other
         * field here.
         */
        private String mempassword;
        private String memrefereeid;
        private String memzipcode;
        private String memmobile;
        private String updatetime;
        private String memlike;
        private int memregtype;
        private String memsupermemid;

        /**
         * Returns the stored reference, which is null until setMemaddress runs, so callers that
         * put it straight into text should check for null first.
         */
        public String getMemaddress() {
            return memaddress;
        }

        public void setMemaddress(String memaddress) {
            this.memaddress = memaddress;
        }

        public String getMembankgroundurl() {
            return membankgroundurl;
        }

        public void setMembankgroundurl(String membankgroundurl) {
            this.membankgroundurl = membankgroundurl;
        }

        public String getMemintro() {
            return memintro;
        }

        public void setMemintro(String memintro) {
            this.memintro = memintro;
        }

        public String getMemstatus() {
            return memstatus;
        }

        public void setMemstatus(String memstatus) {
            this.memstatus = memstatus;
        }

        public String getMemimageurl() {
            return memimageurl;
        }

        public void setMemimageurl(String memimageurl) {
            this.memimageurl = memimageurl;
        }

        public int getGoldnum() {
            return goldnum;
        }

        public void setGoldnum(int goldnum) {
            this.goldnum = goldnum;
        }

        public String getMemgender() {
            return memgender;
        }

        public void setMemgender(String memgender) {
            this.memgender = memgender;
        }

        public int getMemcheckflag() {
            return memcheckflag;
        }

        public void setMemcheckflag(int memcheckflag) {
            this.memcheckflag = memcheckflag;
        }

        public String getAreaid() {
            return areaid;
        }

        public void setAreaid(String areaid) {
            this.areaid = areaid;
        }

        public String getMemuid() {
            return memuid;
        }

        public void setMemuid(String memuid) {
            this.memuid = memuid;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMemtelephone() {
            return memtelephone;
        }

        public void setMemtelephone(String memtelephone) {
            this.memtelephone = memtelephone;
        }

        public String getMememail() {
            return mememail;
        }

        public void setMememail(String mememail) {
            this.mememail = mememail;
        }

        public String getPresenceid() {
            return presenceid;
        }

        public void setPresenceid(String presenceid) {
            this.presenceid = presenceid;
        }

        public String getMemactiveDate() {
            return memactiveDate;
        }

        public void setMemactiveDate(String memactiveDate) {
            this.memactiveDate = memactiveDate;
        }

        public int getMemisldstaff() {
            return memisldstaff;
        }

        public void setMemisldstaff(int memisldstaff) {
            this.memisldstaff = memisldstaff;
        }

        public int getMemscore() {
            return memscore;
        }

        public void setMemscore(int memscore) {
            this.memscore = memscore;
        }

        public String getSysid() {
            return sysid;
        }

        public void setSysid(String sysid) {
            this.sysid = sysid;
        }

        public String getMemlevelid() {
            return memlevelid;
        }

        public void setMemlevelid(String memlevelid) {
            this.memlevelid = memlevelid;
        }

        public String getMembirthday() {
            return membirthday;
        }

        public void setMembirthday(String membirthday) {
            this.membirthday = membirthday;
        }

        public int getMemlatitude() {
            return memlatitude;
        }

        public void setMemlatitude(int memlatitude) {
            this.memlatitude = memlatitude;
        }

        public int getMemlongitude() {
            return memlongitude;
        }

        public void setMemlongitude(int memlongitude) {
            this.memlongitude = memlongitude;
        }

        public String getOrgid() {
            return orgid;
        }

        public void setOrgid(String orgid) {
            this.orgid = orgid;
        }

        public String getMemnickname() {
            return memnickname;
        }

        public void setMemnickname(String memnickname) {
            this.memnickname = memnickname;
        }

        public String getMemname() {
            return memname;
        }

        public void setMemname(String memname) {
            this.memname = memname;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getMempassword() {
            return mempassword;
        }

        public void setMempassword(String mempassword) {
            this.mempassword = mempassword;
        }

        public String getMemrefereeid() {
            return memrefereeid;
        }

        public void setMemrefereeid(String memrefereeid) {
            this.memrefereeid = memrefereeid;
        }

        public String getMemzipcode() {
            return memzipcode;
        }

        public void setMemzipcode(String memzipcode) {
            this.memzipcode = memzipcode;
        }

        public String getMemmobile() {
            return memmobile;
        }

        public void setMemmobile(String memmobile) {
            this.memmobile = memmobile;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }

        public String getMemlike() {
            return memlike;
        }

        public void setMemlike(String memlike) {
            this.memlike = memlike;
        }

        public int getMemregtype() {
            return memregtype;
        }

        /**
         * Accepts any int. No range of values is enforced here, and 0 is what getMemregtype
         * returns when this setter is never called.
         */
        public void setMemregtype(int memregtype) {
            this.memregtype = memregtype;
        }

        public String getMemsupermemid() {
            return memsupermemid;
        }

        public void setMemsupermemid(String memsupermemid) {
            this.memsupermemid = memsupermemid;
        }
    }
}
