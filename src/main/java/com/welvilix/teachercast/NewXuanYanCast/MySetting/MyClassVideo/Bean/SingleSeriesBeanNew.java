/*
 * Gson model for a reply whose result is a single object rather than a list. That object is one
 * training record with prices, names, status and notes, and it holds a list of LessonEntity
 * records. Each lesson is a course with its own prices, times, teacher and status. Parsing fills
 * all three levels in one pass from the nested JSON, and every level holds only getters and
 * setters with no logic.
 */
package com.welvilix.teachercast.NewXuanYanCast.MySetting.MyClassVideo.Bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * @功能描述: 课程详情
 */

public class SingleSeriesBeanNew {

    /**
     * msg : 操作成功
     * result : {"number":1000,"cstanderprice":2000,"ltname":"培训的名称","memname":"宣传人的姓名","buy":0,"lesson":[{"cstanderprice":2000,"cstarttiime":"课程开始时间","livestatus":2,"buy":0,"cname":"课程名称","cduration":120,"cpayprice":200,"id":"课程的id","seetime":30,"cmemid":"授课老师的id","cnote":"课程描述","cendtime":"结束时间","memname":"授课人的名字"}],"ltlivestatus":1,"id":"培训id","ltnote":"培训描述","ltpicappurl":"图片地址","cspayprice":2000}
     * flag :
     * error : 1
     * yzCode :
     */

    private String msg;
    /**
     * Unlike MyClassVideoBean, result here is one object, so a reply with a JSON array under
     * result makes Gson fail to parse rather than yield a list.
     */
    private ResultEntity result;
    private String flag;
    /**
     * An absent error key leaves 0, since Gson only writes fields whose keys are present.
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
     * Apart from seeTime, this bean has no naming annotations, so Gson fills each other field only
     * when its name matches a JSON key exactly. Renaming a field stops it from being read.
     */
    public class ResultEntity {
        /**
         * number : 1000
         * cstanderprice : 2000
         * ltname : 培训的名称
         * memname : 宣传人的姓名
         * buy : 0
         * lesson : [{"cstanderprice":2000,"cstarttiime":"课程开始时间","livestatus":2,"buy":0,"cname":"课程名称","cduration":120,"cpayprice":200,"id":"课程的id","seetime":30,"cmemid":"授课老师的id","cnote":"课程描述","cendtime":"结束时间","memname":"授课人的名字"}]
         * ltlivestatus : 1
         * id : 培训id
         * ltnote : 培训描述
         * ltpicappurl : 图片地址
         * cspayprice : 2000
         */
        private int number;
        /**
         * Prices are doubles, so an integer such as 2000 in the reply reads as 2000.0, and
         * fractional prices parse as well.
         */
        private double cstanderprice;
        private String ltname;
        private String memname;
        /**
         * buy is a String although the sample carries the number 0; Gson reads a JSON number into
         * a String field as its text, so 0 becomes "0" and comparisons must use strings.
         */
        private String buy;
        /**
         * Null, not an empty list, when the reply has no lesson key.
         */
        private List<LessonEntity> lesson;
        /**
         * ltlivestatus belongs to the training level and is parsed apart from the livestatus of
         * each lesson.
         */
        private int ltlivestatus;
        private String id;
        private String ltnote;
        private String ltpicappurl;
        private double cspayprice;

        public void setNumber(int number) {
            this.number = number;
        }

        public void setCstanderprice(double cstanderprice) {
            this.cstanderprice = cstanderprice;
        }

        public void setLtname(String ltname) {
            this.ltname = ltname;
        }

        public void setMemname(String memname) {
            this.memname = memname;
        }

        public void setBuy(String buy) {
            this.buy = buy;
        }

        public void setLesson(List<LessonEntity> lesson) {
            this.lesson = lesson;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLtlivestatus(int ltlivestatus) {
            this.ltlivestatus = ltlivestatus;
        }

        public void setLtnote(String ltnote) {
            this.ltnote = ltnote;
        }

        public void setLtpicappurl(String ltpicappurl) {
            this.ltpicappurl = ltpicappurl;
        }

        public void setCspayprice(double cspayprice) {
            this.cspayprice = cspayprice;
        }

        public int getNumber() {
            return number;
        }

        public double getCstanderprice() {
            return cstanderprice;
        }

        public String getLtname() {
            return ltname;
        }

        public String getMemname() {
            return memname;
        }

        public String getBuy() {
            return buy;
        }

        public List<LessonEntity> getLesson() {
            return lesson;
        }

        public String getId() {
            return id;
        }

        public int getLtlivestatus() {
            return ltlivestatus;
        }

        public String getLtnote() {
            return ltnote;
        }

        public String getLtpicappurl() {
            return ltpicappurl;
        }

        public double getCspayprice() {
            return cspayprice;
        }

        /**
         * Shares several key names with its parent, such as cstanderprice, buy, memname and id,
         * but Gson fills each level only from its own JSON object, so a lesson's id never takes
         * the parent's value.
         */
        public class LessonEntity {
            /**
             * cstanderprice : 2000
             * cstarttiime : 课程开始时间
             * livestatus : 2
             * buy : 0
             * cname : 课程名称
             * cduration : 120
             * cpayprice : 200
             * id : 课程的id
             * seetime : 30
             * cmemid : 授课老师的id
             * cnote : 课程描述
             * cendtime : 结束时间
             * memname : 授课人的名字
             */
            private double cstanderprice;
            /**
             * Matches the key cstarttiime character for character, as the sample shows;
             * cstarttiime and cendtime are kept as unparsed strings.
             */
            private String cstarttiime;
            /**
             * livestatus is an int read from the lesson's own key; an absent key leaves 0, so a 0
             * here cannot tell a missing status from one sent as 0.
             */
            private int livestatus;
            private String buy;
            private String cname;
            /**
             * cduration is an int, so a whole number like 120 parses, while a fractional value
             * such as 120.5 makes Gson throw and the whole reply fails to parse.
             */
            private int cduration;
            private double cpayprice;
            private String id;
            /**
             * The annotation lets the Java name seeTime differ from the JSON key seetime. Gson
             * uses the annotation string, so the field can be renamed freely, but the string must
             * keep matching the key.
             */
            @SerializedName("seetime")
            private int seeTime;
            /**
             * cmemid and memname are separate keys: per the sample, the first holds the teacher's
             * id and the second the teacher's name.
             */
            private String cmemid;
            private String cnote;
            private String cendtime;
            private String memname;

            public void setCstanderprice(double cstanderprice) {
                this.cstanderprice = cstanderprice;
            }

            public void setCstarttiime(String cstarttiime) {
                this.cstarttiime = cstarttiime;
            }

            public void setLivestatus(int livestatus) {
                this.livestatus = livestatus;
            }

            public void setBuy(String buy) {
                this.buy = buy;
            }

            public void setCname(String cname) {
                this.cname = cname;
            }

            public void setCduration(int cduration) {
                this.cduration = cduration;
            }

            public void setCpayprice(double cpayprice) {
                this.cpayprice = cpayprice;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setSeeTime(int seeTime) {
                this.seeTime = seeTime;
            }

            public void setCmemid(String cmemid) {
                this.cmemid = cmemid;
            }

            public void setCnote(String cnote) {
                this.cnote = cnote;
            }

            public void setCendtime(String cendtime) {
                this.cendtime = cendtime;
            }

            public void setMemname(String memname) {
                this.memname = memname;
            }

            public double getCstanderprice() {
                return cstanderprice;
            }

            public String getCstarttiime() {
                return cstarttiime;
            }

            public int getLivestatus() {
                return livestatus;
            }

            public String getBuy() {
                return buy;
            }

            public String getCname() {
                return cname;
            }

            public int getCduration() {
                return cduration;
            }

            public double getCpayprice() {
                return cpayprice;
            }

            public String getId() {
                return id;
            }

            public int getSeeTime() {
                return seeTime;
            }

            public String getCmemid() {
                return cmemid;
            }

            public String getCnote() {
                return cnote;
            }

            public String getCendtime() {
                return cendtime;
            }

            public String getMemname() {
                return memname;
            }
        }
    }
}
