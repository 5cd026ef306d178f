/*
 * Trims an EditText in afterTextChanged and places the cursor at the end of the kept text.
 */
package com.evteto.evclub.ui.me;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/** Cuts the field's text back to maxLength characters whenever it grows longer. */
public class LengthLimitWatcher implements TextWatcher {
    private final EditText editText;
    private final int maxLength;

    public LengthLimitWatcher(EditText editText, int maxLength) {
        this.editText = editText;
        this.maxLength = maxLength;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > maxLength) {
            // Deleting re-enters afterTextChanged, which then sees length equal to maxLength and
            // stops. For example, with a maximum of 10, pasting 14 characters keeps the first 10
            // and puts the cursor at 10.
            s.delete(maxLength, s.length());
            editText.setSelection(maxLength);
        }
    }
}
