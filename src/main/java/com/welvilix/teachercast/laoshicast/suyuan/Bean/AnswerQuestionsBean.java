/*
 * Holds the verdict on a submitted answer: a text status and message, and one data object with
 * correctness, a result, reward fields and the next trace id. All verdict fields are Strings, so
 * each is checked by comparing text, and each stays null when absent.
 */
package com.welvilix.teachercast.laoshicast.suyuan.Bean;

/**
 * Answer of submitting an answer: httpCode, msg and the verdict in data (an object).
 */
public class AnswerQuestionsBean {

    private String httpCode;
    private String msg;
    /**
     * A single object, not a list; null until set, so a reader checks it before reading the
     * verdict.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * "1" when the answer was right.
         */
        private String correctness;
        /**
         * Text as sent, kept apart from correctness.
         */
        private String result;
        /**
         * Text as sent; null when the answer carries no reward.
         */
        private String redPacket;
        /**
         * A text flag beside redPacket, compared as a string like correctness.
         */
        private String hasRedPacket;
        /**
         * Set after the last question: the trace to open next.
         */
        private String suYuanId;

        public String getCorrectness() {
            return correctness;
        }

        public void setCorrectness(String correctness) {
            this.correctness = correctness;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getRedPacket() {
            return redPacket;
        }

        public void setRedPacket(String redPacket) {
            this.redPacket = redPacket;
        }

        public String getHasRedPacket() {
            return hasRedPacket;
        }

        public void setHasRedPacket(String hasRedPacket) {
            this.hasRedPacket = hasRedPacket;
        }

        public String getSuYuanId() {
            return suYuanId;
        }

        public void setSuYuanId(String suYuanId) {
            // Null on any question but the last, so a reader tests for null before opening a
            // trace.
            this.suYuanId = suYuanId;
        }
    }
}
