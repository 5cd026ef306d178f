package com.evteto.evclub.ui.me;

import android.text.InputFilter;
import android.text.Spanned;

/** Keeps only the characters a password may hold: visible ASCII (letters, digits, symbols), no spaces. */
public class PasswordInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            boolean allowed = c > ' ' && c <= '~';
            if (!allowed && kept == null) {
                kept = new StringBuilder(source.subSequence(start, i));
            } else if (allowed && kept != null) {
                kept.append(c);
            }
        }
        return kept;
    }
}
