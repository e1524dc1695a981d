/*
 * Holds a page of questions: a text status and message plus question rows, each with a count, id,
 * HTML text, type code and up to six option fields. All values are Strings, so codes such as the
 * type are compared as text; any field absent from the answer stays null.
 */
package com.welvilix.teachercast.laoshicast.suyuan.Bean;

import java.util.List;

/**
 * Questions of a knowledge point, one per page: httpCode, msg and the question(s) in data.
 */
public class QuestionsBean {

    private String httpCode;
    private String msg;
    /**
     * Null until set, so a reader checks it before taking row 0.
     */
    private List<DataBean> data;

    public String getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(String httpCode) {
        this.httpCode = httpCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * The options are under the keys "A" to "F"; each is the option text or an image path.
     */
    public static class DataBean {

        /**
         * Number of questions of the knowledge point.
         */
        private String total;
        /**
         * Text like every other field here; kept as sent.
         */
        private String questionId;
        /**
         * The question as HTML.
         */
        private String subject;
        /**
         * "1" single choice, "2" multiple choice.
         */
        private String questionType;
        /**
         * An option missing from the answer stays null; with options A to D only, E and F are
         * null.
         */
        private String A;
        private String B;
        private String C;
        private String D;
        private String E;
        private String F;

        public String getTotal() {
            // Text, so a page counter must parse it before any arithmetic, for example "10" to 10.
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getQuestionId() {
            return questionId;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getQuestionType() {
            return questionType;
        }

        public void setQuestionType(String questionType) {
            // Compare with equals against "1" or "2"; any other value matches neither type.
            this.questionType = questionType;
        }

        public String getA() {
            return A;
        }

        /**
         * Setter names keep the single upper-case letters, matching the fields.
         */
        public void setA(String A) {
            this.A = A;
        }

        public String getB() {
            return B;
        }

        public void setB(String B) {
            this.B = B;
        }

        public String getC() {
            return C;
        }

        public void setC(String C) {
            this.C = C;
        }

        public String getD() {
            return D;
        }

        public void setD(String D) {
            this.D = D;
        }

        public String getE() {
            return E;
        }

        public void setE(String E) {
            this.E = E;
        }

        public String getF() {
            return F;
        }

        public void setF(String F) {
            this.F = F;
        }
    }
}
