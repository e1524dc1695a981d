/*
 * Holds an error code and a list of categories, each an id and a name. ClassroomAdapter and
 * AllVideoCourseAdapter show each category's ltname as the row text.
 */
package com.welvilix.teachercast.classroom.Bean;

import java.util.List;

/**
 * 课堂-课程分类（旧接口）。
 */
public class ClassNavigationBean {

    /**
     * 1 means success; any other code is an error. Reads 0 when never set.
     */
    private int error;
    private List<ResultBean> result;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        private String id;
        /**
         * Category name, set as is on the row's TextView by ClassroomAdapter.
         */
        private String ltname;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLtname() {
            return ltname;
        }

        public void setLtname(String ltname) {
            this.ltname = ltname;
        }
    }
}
