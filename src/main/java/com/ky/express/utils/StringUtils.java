package com.ky.express.utils;

import java.util.regex.Pattern;

public class StringUtils {

    /**
     * True for null and for an object whose text is empty. Callers trim their input first.
     */
    public static boolean isNullOrEmpty(Object o) {
        // Whitespace counts as text, so " " is not empty.
        return o == null || o.toString().length() == 0;
    }

    /**
     * Null becomes "", for display and toasts.
     */
    public static String checkStringIsNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * A mobile number (11 digits starting with 13..19).
     */
    public static boolean isMobileNO(String s) {
        // Pattern.matches needs the whole string to match, so "+8613812345678" fails.
        return s != null && Pattern.matches("1[3-9]\\d{9}", s);
    }

    /**
     * A mobile number or a fixed-line number (optional area code 0xx or 0xxx with an optional
     * hyphen, then 7 or 8 digits).
     */
    public static boolean isPhoneNumber(String s) {
        // "0755-1234567" and "01012345678" pass; "0755 1234567" fails on the space.
        return isMobileNO(s) || (s != null && Pattern.matches("(0\\d{2,3}-?)?\\d{7,8}", s));
    }

    /**
     * A full name in Chinese characters only (at least two).
     */
    public static boolean checkName(String s) {
        return s != null && Pattern.matches("[\\u4e00-\\u9fa5]{2,}", s);
    }

    public static boolean isContainChinese(String s) {
        // One such character anywhere in s is enough.
        return s != null && Pattern.compile("[\\u4e00-\\u9fa5]").matcher(s).find();
    }

    /**
     * A password of 6 to 12 letters and digits.
     */
    public static boolean Passwordcheck(String s) {
        return s != null && Pattern.matches("[A-Za-z0-9]{6,12}", s);
    }
}
