/*
 * Checks whether text, once trimmed of surrounding whitespace, is an email address or a mobile
 * number; null never passes.
 */
package com.obvezo.util;

import java.util.regex.Pattern;

public class Validator {
    /**
     * Requires a dot-separated domain that ends in two or more letters.
     */
    private static final Pattern EMAIL = Pattern.compile("^[\\w.%+-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}$");
    /** A mainland China mobile number: 11 digits starting with 13-19. */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text.trim()).matches();
    }

    public static boolean isPhoneNumber(String text) {
        return text != null && PHONE.matcher(text.trim()).matches();
    }
}
