/*
 * Holds a course-details response as plain getter and setter objects. A top-level envelope carries
 * msg, flag, an int error code and yzCode, a ResultBean carries the course's own data, and inside
 * that sits a list of LessonlistBean entries, one per lesson. The lesson adapter reads each
 * LessonlistBean's name, clhourlong, liveStatus, clendtime and clpicappurl to fill its rows.
 * Nothing here validates or converts values; every field stays null, zero or 0.0 until a setter or
 * a mapper fills it.
 */
package com.welvilix.teachercast.classroom.Bean;

import java.util.List;

public class CouresDetailsBean {

    private String msg;
    private ResultBean result;
    private String flag;
    /**
     * Stored as an int while flag is a String, so callers compare it numerically; it is 0 when
     * unset.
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
     * Declared static so instances can be created on their own, without an enclosing
     * CouresDetailsBean object.
     */
    public static class ResultBean {

        private String cdetails;
        private String cname;
        private String cnote;
        private String cmemid;

        /**
         * Held as a double, so a price like 19.9 keeps its fraction but is subject to binary
         * rounding in arithmetic.
         */
        private double cstanderprice;
        private int cnum;
        private int numberofpeople;
        private String id;
        /**
         * Course-level status kept as a String, separate from the per-lesson purchaseStatus in
         * LessonlistBean.
         */
        private String purchaseStatus;//课程购买状态

        private String cpicappurl;//图片
        /**
         * Stays null if never set; the lesson adapter calls size() and get() on the list it is
         * given, so a caller must pass a non-null list.
         */
        private List<LessonlistBean> lessonlist;




        public double getCstanderprice() {
            return cstanderprice;
        }

        public void setCstanderprice(double cstanderprice) {
            this.cstanderprice = cstanderprice;
        }

        public String getCmemid() {
            return cmemid;
        }

        public void setCmemid(String cmemid) {
            this.cmemid = cmemid;
        }

        public String getCdetails() {
            return cdetails;
        }

        public void setCdetails(String cdetails) {
            this.cdetails = cdetails;
        }

        public String getCnote() {
            return cnote;
        }

        public void setCnote(String cnote) {
            this.cnote = cnote;
        }

        public String getCpicappurl() {
            return cpicappurl;
        }

        public void setCpicappurl(String cpicappurl) {
            this.cpicappurl = cpicappurl;
        }

        public String getCname() {
            return cname;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }

        public String getPurchaseStatus() {
            return purchaseStatus;
        }

        public void setPurchaseStatus(String purchaseStatus) {
            this.purchaseStatus = purchaseStatus;
        }
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getCnum() {
            return cnum;
        }

        public void setCnum(int cnum) {
            this.cnum = cnum;
        }

        public int getNumberofpeople() {
            return numberofpeople;
        }

        public void setNumberofpeople(int numberofpeople) {
            this.numberofpeople = numberofpeople;
        }

        public List<LessonlistBean> getLessonlist() {
            return lessonlist;
        }

        public void setLessonlist(List<LessonlistBean> lessonlist) {
            this.lessonlist = lessonlist;
        }

        /**
         * One lesson entry; also static so a list of them can be built independently of any
         * ResultBean.
         */
        public static class LessonlistBean {

            private String clendtime;
            private String clname;
            private String clpicappurl;
            private String id;
            private String clstartime;
            /**
             * A String, not a number, and the adapter sets it as row text unchanged, so whatever
             * format it holds is what the user sees.
             */
            private String clhourlong;
            /**
             * The adapter treats "0" and "1" as its two recognised values and shows nothing for
             * null or anything else.
             */
            private String liveStatus;
            private String purchaseStatus;

            public String getClname() {
                return clname;
            }

            public void setClname(String clname) {
                this.clname = clname;
            }

            public String getClendtime() {
                return clendtime;
            }

            public void setClendtime(String clendtime) {
                this.clendtime = clendtime;
            }

            public String getClpicappurl() {
                return clpicappurl;
            }

            public void setClpicappurl(String clpicappurl) {
                this.clpicappurl = clpicappurl;
            }

            public String getPurchaseStatus() {
                return purchaseStatus;
            }

            public void setPurchaseStatus(String purchaseStatus) {
                this.purchaseStatus = purchaseStatus;
            }


            public String getClhourlong() {
                return clhourlong;
            }

            public void setClhourlong(String clhourlong) {
                this.clhourlong = clhourlong;
            }

            public String getClstartime() {
                return clstartime;
            }

            public void setClstartime(String clstartime) {
                this.clstartime = clstartime;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getLiveStatus() {
                return liveStatus;
            }

            public void setLiveStatus(String liveStatus) {
                this.liveStatus = liveStatus;
            }


        }
    }
}
