package com.evteto.evclub.ui.MediaRecorder;

import com.obvezo.util.Validator;

/** Checks of the user's bound cell number. */
public class PhoneUtils {

    /** No number: null, empty or blank. */
    public static boolean isEmpty(String phone) {
        return phone == null || phone.trim().length() == 0;
    }

    /** A mainland China mobile number. */
    public static boolean isPhoneNumber(String phone) {
        return Validator.isPhoneNumber(phone);
    }
}
