/*
 * Holds an error code and one result object carrying two lists: related lessons and related
 * courses. Lessons carry an id, course id, name, cover URL and purchase status; courses carry an
 * id, name and cover URL, the same shape as AllVideoBean's entries.
 */
package com.welvilix.teachercast.homepage.Bean;

import java.util.List;

/**
 * 相关推荐：相关课时和相关课程（旧接口）。
 */
public class CoursessLessonBean {

    /**
     * 1 means success; any other code is an error. Reads 0 when never set.
     */
    private int error;
    /**
     * A single object, not a list as in the other beans; null until set, and either inner list can
     * also be null.
     */
    private ResultBean result;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Groups the two related lists; the inner classes are static, so they can be created without
     * an outer instance.
     */
    public static class ResultBean {

        private List<LessonlistBean> lessonlist;
        private List<CoursessBean> coursess;

        public List<LessonlistBean> getLessonlist() {
            return lessonlist;
        }

        /**
         * The list is stored as passed, not copied; later changes to it by the caller show through
         * the getter.
         */
        public void setLessonlist(List<LessonlistBean> lessonlist) {
            this.lessonlist = lessonlist;
        }

        public List<CoursessBean> getCoursess() {
            return coursess;
        }

        public void setCoursess(List<CoursessBean> coursess) {
            this.coursess = coursess;
        }

        /**
         * A related lesson. purchaseStatus "0" not bought, "1" bought.
         */
        public static class LessonlistBean {

            /**
             * Lesson id; the course it belongs to is kept separately in courseid.
             */
            private String id;
            private String courseid;
            private String clname;
            private String clpicappurl;
            /**
             * A string, so comparisons must use "0" or "1" text, as with liveStatus in
             * AllLiveBean.
             */
            private String purchaseStatus;

            public String getId() {
                return id;
            }

            /** The course that sells the lesson. */
            public String getCourseid() {
                return courseid;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getClname() {
                return clname;
            }

            public void setClname(String clname) {
                this.clname = clname;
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
        }

        /**
         * A related course.
         */
        public static class CoursessBean {

            private String id;
            private String cname;
            /**
             * Cover image address as a string.
             */
            private String cpicappurl;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCname() {
                return cname;
            }

            public void setCname(String cname) {
                this.cname = cname;
            }

            public String getCpicappurl() {
                return cpicappurl;
            }

            public void setCpicappurl(String cpicappurl) {
                this.cpicappurl = cpicappurl;
            }
        }
    }
}
