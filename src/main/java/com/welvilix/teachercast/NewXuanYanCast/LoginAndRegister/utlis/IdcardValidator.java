package com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.utlis;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 身份证号码校验 (GB 11643): 15 digits (first generation: region, yyMMdd of the 1900s,
 * sequence) or 18 (region, yyyyMMdd, sequence, check character). The region must be a province
 * code, the birth date a real date not in the future, and the 18th character the ISO 7064
 * MOD 11-2 check of the first 17 digits (0-9 or X).
 */
public class IdcardValidator {

    /** 省、自治区、直辖市代码 (first two digits) */
    private static final String[] PROVINCE_CODES = {
            "11", "12", "13", "14", "15",
            "21", "22", "23",
            "31", "32", "33", "34", "35", "36", "37",
            "41", "42", "43", "44", "45", "46",
            "50", "51", "52", "53", "54",
            "61", "62", "63", "64", "65",
            "71", "81", "82", "91"
    };

    /** ISO 7064 MOD 11-2 weights of the first 17 digits */
    private static final int[] POWER = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /** check character for (sum of digit * weight) mod 11 */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public IdcardValidator() {
    }

    /**
     * @return true for a valid 15- or 18-character ID card number (a lower-case x is accepted)
     */
    public boolean isValidatedAllIdcard(String idcard) {
        if (idcard == null) {
            return false;
        }
        idcard = idcard.trim();
        if (idcard.length() == 15) {
            return isValidate15Idcard(idcard);
        }
        if (idcard.length() == 18) {
            return isValidate18Idcard(idcard);
        }
        return false;
    }

    /**
     * 18位: 17 digits and the check character.
     */
    public boolean isValidate18Idcard(String idcard) {
        if (idcard == null || !idcard.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        if (!isValidProvince(idcard.substring(0, 2))) {
            return false;
        }
        int year = Integer.parseInt(idcard.substring(6, 10));
        int month = Integer.parseInt(idcard.substring(10, 12));
        int day = Integer.parseInt(idcard.substring(12, 14));
        if (!isValidDate(year, month, day)) {
            return false;
        }
        return Character.toUpperCase(idcard.charAt(17)) == getCheckCode(idcard.substring(0, 17));
    }

    /**
     * 15位: all digits, birth date 19yyMMdd.
     */
    public boolean isValidate15Idcard(String idcard) {
        if (idcard == null || !idcard.matches("\\d{15}")) {
            return false;
        }
        if (!isValidProvince(idcard.substring(0, 2))) {
            return false;
        }
        int year = 1900 + Integer.parseInt(idcard.substring(6, 8));
        int month = Integer.parseInt(idcard.substring(8, 10));
        int day = Integer.parseInt(idcard.substring(10, 12));
        return isValidDate(year, month, day);
    }

    /**
     * The check character of the first 17 digits.
     */
    static char getCheckCode(String first17) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (first17.charAt(i) - '0') * POWER[i];
        }
        return CHECK_CODES[sum % 11];
    }

    private static boolean isValidProvince(String code) {
        for (String province : PROVINCE_CODES) {
            if (province.equals(code)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A real calendar date from 1800 up to today.
     */
    private static boolean isValidDate(int year, int month, int day) {
        if (year < 1800 || month < 1 || month > 12 || day < 1) {
            return false;
        }
        GregorianCalendar calendar = new GregorianCalendar(year, month - 1, 1);
        if (day > calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return false;
        }
        calendar.set(Calendar.DAY_OF_MONTH, day);
        return !calendar.after(Calendar.getInstance());
    }
}
