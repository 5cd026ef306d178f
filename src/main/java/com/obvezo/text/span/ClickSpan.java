package com.obvezo.text.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/** A tappable stretch of text (a user name in a comment) drawn in the link colour without underline. */
public abstract class ClickSpan extends ClickableSpan {
    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
