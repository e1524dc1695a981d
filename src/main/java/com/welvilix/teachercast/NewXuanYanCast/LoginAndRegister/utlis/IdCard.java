package com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.utlis;

/**
 * The birth date in an ID card number: yyyyMMdd at characters 7-14 of an 18-character number,
 * yyMMdd (of the 1900s) at 7-12 of a 15-digit one. Each getter answers null when the number has
 * neither form.
 */
public class IdCard {

    /**
     * 出生年
     */
    public static Short getYearByIdCard(String idCard) {
        String birth = birth(idCard);
        return birth == null ? null : Short.valueOf(birth.substring(0, 4));
    }

    /**
     * 出生月 (1-12)
     */
    public static Short getMonthByIdCard(String idCard) {
        String birth = birth(idCard);
        return birth == null ? null : Short.valueOf(birth.substring(4, 6));
    }

    /**
     * 出生日 (1-31)
     */
    public static Short getDateByIdCard(String idCard) {
        String birth = birth(idCard);
        return birth == null ? null : Short.valueOf(birth.substring(6, 8));
    }

    /**
     * @return the birth date as "yyyyMMdd", or null
     */
    private static String birth(String idCard) {
        if (idCard == null) {
            return null;
        }
        idCard = idCard.trim();
        if (idCard.matches("\\d{17}[0-9Xx]")) {
            return idCard.substring(6, 14);
        }
        if (idCard.matches("\\d{15}")) {
            return "19" + idCard.substring(6, 12);
        }
        return null;
    }
}
