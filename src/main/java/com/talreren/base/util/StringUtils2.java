package com.talreren.base.util;

import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

/**
 * String checks and small conversions.
 */
public class StringUtils2 {

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    /** A Chinese name: 2 to 15 CJK characters, parts joined by a middle dot. */
    private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5]+([·•][\\u4e00-\\u9fa5]+)*$");
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CODES = "10X98765432";

    /**
     * Null or "" (whitespace is not empty; see isBlank).
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * Null-safe equality: two nulls are equal.
     */
    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isAllDigits(String s) {
        if (isEmpty(s)) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when the first character is outside Latin-1, so it takes two columns (CJK, full width).
     */
    public static boolean isWideCharacter(String s) {
        return !isEmpty(s) && s.charAt(0) > 0xFF;
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isPhoneNumber(String s) {
        return s != null && PHONE.matcher(s.trim()).matches();
    }

    public static boolean isValidName(String s) {
        if (isBlank(s)) {
            return false;
        }
        String name = s.trim();
        return name.length() >= 2 && name.length() <= 15 && NAME.matcher(name).matches();
    }

    /**
     * A 15-digit ID number, or an 18-character one (17 digits and a check digit or X) whose
     * check code matches.
     */
    public static boolean isValidIdCard(String s) {
        if (s == null) {
            return false;
        }
        String id = s.trim().toUpperCase();
        if (id.length() == 15) {
            return isAllDigits(id);
        }
        if (id.length() != 18 || !isAllDigits(id.substring(0, 17))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return ID_CHECK_CODES.charAt(sum % 11) == id.charAt(17);
    }

    /**
     * Cuts text longer than maxLength to maxLength characters followed by "...".
     */
    public static String ellipsizeTo(String text, int maxLength) {
        if (!isEmpty(text) && text.length() > maxLength) {
            return text.substring(0, maxLength) + "...";
        }
        return text;
    }

    /**
     * Removes the emoji that UTF-8 writes in four bytes: the characters outside the Basic
     * Multilingual Plane (a keyboard's emoji). The emoji panel's symbols (assets/Emojis.xml) are
     * inside it and stay.
     */
    public static String filterEmoji(String s) {
        if (isEmpty(s)) {
            return s;
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            i += Character.charCount(cp);
            boolean emoji = cp > 0xFFFF || Character.isSurrogate((char) cp);
            if (!emoji) {
                sb.appendCodePoint(cp);
            }
        }
        return sb.toString();
    }

    /**
     * Base64 of the UTF-8 bytes; decode reverses it.
     */
    public static String encode(String s) {
        return s == null ? null : Base64Utils.encode(s.getBytes(StandardCharsets.UTF_8));
    }

    public static String decode(String s) {
        if (s == null) {
            return null;
        }
        try {
            return new String(Base64Utils.decode(s), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
