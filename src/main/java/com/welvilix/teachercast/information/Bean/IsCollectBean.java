/*
 * Data holder for a response made of msg, flag, error and yzCode plus a nested ResultEntity with
 * three int status values. It offers only getters and setters and has no logic of its own.
 */
package com.welvilix.teachercast.information.Bean;

public class IsCollectBean {

    private String msg;
    private ResultEntity result;
    private String flag;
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
     * Inner, non-static class, so every instance belongs to an enclosing IsCollectBean instance.
     */
    public class ResultEntity {

        private int maState;
        private int ststatus;
        private int nmstatus;

        public void setMaState(int maState) {
            this.maState = maState;
        }

        /**
         * Writes the ststatus field, which getStstatus reads back.
         */
        public void setSmstatus(int ststatus) {
            this.ststatus = ststatus;
        }

        public void setNmstatus(int nmstatus) {
            this.nmstatus = nmstatus;
        }

        public int getMaState() {
            return maState;
        }

        public int getStstatus() {
            return ststatus;
        }

        public int getNmstatus() {
            return nmstatus;
        }
    }
}
