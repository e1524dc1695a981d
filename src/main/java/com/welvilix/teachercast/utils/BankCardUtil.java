package com.welvilix.teachercast.utils;

/**
 * 银行卡号校验
 */
public class BankCardUtil {

    /**
     * @return true when cardId is 12 to 19 digits and its last digit is the Luhn check digit
     */
    public static boolean checkBankCard(String cardId) {
        if (cardId == null || !cardId.matches("\\d{12,19}")) {
            return false;
        }
        char bit = getBankCardCheckCode(cardId.substring(0, cardId.length() - 1));
        return cardId.charAt(cardId.length() - 1) == bit;
    }

    /**
     * Luhn: from the right, every second digit of the number without its check digit is
     * doubled (minus 9 when over 9); the check digit brings the sum to a multiple of 10.
     */
    private static char getBankCardCheckCode(String nonCheckCodeCardId) {
        int sum = 0;
        for (int i = nonCheckCodeCardId.length() - 1, j = 0; i >= 0; i--, j++) {
            int k = nonCheckCodeCardId.charAt(i) - '0';
            if (j % 2 == 0) {
                k *= 2;
                if (k > 9) {
                    k -= 9;
                }
            }
            sum += k;
        }
        return (char) ('0' + (10 - sum % 10) % 10);
    }
}
