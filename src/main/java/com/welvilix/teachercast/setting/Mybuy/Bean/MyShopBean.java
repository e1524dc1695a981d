/*
 * Holds the parsed answer to the purchases request: an error code and a result carrying two lists,
 * bought course lessons and bought courses. It has only fields with plain getters and setters, and
 * no logic. All ids and other item fields are kept as strings.
 */
package com.welvilix.teachercast.setting.Mybuy.Bean;

import java.util.List;

/**
 * Old-API answer of the member's purchases: error (1 = ok) and the bought lessons and courses in
 * result.
 */
public class MyShopBean {

    private int error;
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

    public static class ResultBean {

        /**
         * Both lists are handed out and stored as given, without copying, and stay null until set.
         */
        private List<CourseLessonBean> courseLesson;
        private List<CourseBean> course;

        public List<CourseLessonBean> getCourseLesson() {
            return courseLesson;
        }

        public void setCourseLesson(List<CourseLessonBean> courseLesson) {
            this.courseLesson = courseLesson;
        }

        public List<CourseBean> getCourse() {
            return course;
        }

        public void setCourse(List<CourseBean> course) {
            this.course = course;
        }

        /**
         * One bought lesson: its id, clname and clpicappurl, all as strings.
         */
        public static class CourseLessonBean {

            private String id;
            private String clname;
            private String clpicappurl;

            public String getId() {
                return id;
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
        }

        /**
         * One bought course, with the same shape as a lesson plus cmemid; each field is a string.
         */
        public static class CourseBean {

            private String id;
            private String cmemid;
            private String cname;
            private String cpicappurl;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCmemid() {
                return cmemid;
            }

            public void setCmemid(String cmemid) {
                this.cmemid = cmemid;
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
