/*
 * Holds a registration reply as plain mutable data: top-level status values (message, flag,
 * numeric error, yzCode) around a nested ResultBean that carries the member's profile record.
 * Nothing is computed or checked, and each getter returns exactly what its setter last stored.
 * Values get in only through the setters or by reflection on the private fields. Unset strings
 * stay null and unset ints stay 0, so a caller cannot tell a missing number from a real zero.
 */
package com.welvilix.teachercast.setting.LoginAndRegister.Bean;

public class BeanRegister {

    /**
     * msg and flag are free text stored exactly as received; nothing in this class interprets
     * them.
     */
    private String msg;
    /**
     * Null until set, so a caller reaching profile values through getResult() must handle a reply
     * that carried no record.
     */
    private ResultBean result;
    private String flag;
    /**
     * Numeric status that reads 0 when never set, so 0 cannot serve as a "not set" marker.
     */
    private int error;
    /**
     * Kept as a string like the other status text, so any leading zeros in it are preserved.
     */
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
     * Static, so it can be created without an enclosing BeanRegister and filled on its own. It
     * holds the member record with strings for identifiers, text and times, and ints for counters,
     * coordinates and flags.
     */
    public static class ResultBean {

        /**
         * Identifiers such as id, areaid, memuid, orgid, sysid and presenceid are strings, so they
         * are compared as text and need equals rather than ==.
         */
        private String id;
        private String areaid;
        /**
         * Times and dates here (addtime, membirthday, memactiveDate, updatetime) are unparsed
         * strings, so any format check is left to the caller.
         */
        private String addtime;
        private String memnickname;
        private String memlevelid;
        private String memuid;
        private String membirthday;
        private String memaddress;
        private String memzipcode;
        private String memsupermemid;
        /**
         * Coordinates are whole ints, so a fractional value has to be rounded or scaled before it
         * is set. An unset coordinate also reads as 0, which is indistinguishable from a real 0.
         */
        private int memlatitude;
        private int memlongitude;
        private String memname;
        /**
         * Registration type is a plain int, and no range of allowed values is enforced.
         */
        private int memregtype;
        private String memgender;
        /**
         * The password is held like every other value and is returned unchanged by its getter.
         */
        private String mempassword;
        private String memrefereeid;
        private String memtelephone;
        private String mememail;
        private String memstatus;
        private String memmobile;
        private String memactiveDate;
        private String memlike;
        private String orgid;
        private String memintro;
        /**
         * memscore and goldnum, like the flag ints memisldstaff and memcheckflag, start at 0 and
         * accept any int, including negatives.
         */
        private int memscore;
        private String memimageurl;
        private String membankgroundurl;
        private int memisldstaff;
        private String sysid;
        private int memcheckflag;
        private String updatetime;
        private int goldnum;
        /**
         * Shares its name with the preference key that PersonalSetActivity encrypts into every
         * request it sends.
         */
        private String authParam;
        private String presenceid;

        /**
         * The accessors below do not follow field order. Each pair only reads or writes its one
         * field, with no copying or conversion.
         */
        public String getAuthParam() {
            return authParam;
        }

        public void setAuthParam(String authParam) {
            this.authParam = authParam;
        }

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
