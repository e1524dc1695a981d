/*
 * Plain data holder for the membership popup response: an envelope of httpCode and msg around one
 * DataBean with grade, deadline, price and cardName. Every value is a String, so checking the
 * grade or doing price math means comparing or parsing strings first.
 */
package com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean;

/**
 * 会员弹窗：当前会员等级、到期时间、价格和会员卡名。
 */
public class PopupvipBeanNew {

    private String httpCode;
    private String msg;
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

    /**
     * grade is "1", "2" or "3".
     */
    public static class DataBean {

        /**
         * Compare it with "1", "2" or "3" using equals, putting the literal first, because a
         * missing key leaves it null.
         */
        private String grade;
        private String deadline;
        private String price;
        private String cardName;

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public String getDeadline() {
            return deadline;
        }

        public void setDeadline(String deadline) {
            this.deadline = deadline;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCardName() {
            return cardName;
        }

        public void setCardName(String cardName) {
            this.cardName = cardName;
        }
    }
}
