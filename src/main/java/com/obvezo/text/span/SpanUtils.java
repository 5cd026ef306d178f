package com.obvezo.text.span;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.util.Linkify;
import android.util.Patterns;

/** Span helpers of the comment texts. */
public class SpanUtils {
    private static final int FLAGS = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;

    public static void setClickSpan(Spannable text, int start, int end, ClickSpan span) {
        text.setSpan(span, start, end, FLAGS);
    }

    /** style: a Typeface style (0 keeps the text's own); color: the text colour. */
    public static void setTextSpan(Spannable text, int start, int end, int style, int color) {
        if (style != Typeface.NORMAL) {
            text.setSpan(new StyleSpan(style), start, end, FLAGS);
        }
        text.setSpan(new ForegroundColorSpan(color), start, end, FLAGS);
    }

    /** Makes the web addresses in the text links; transform (may be null) rewrites each address first. */
    public static void applyLinks(Spannable text, Linkify.TransformFilter transform) {
        Linkify.addLinks(text, Patterns.WEB_URL, "http://", new String[]{"https://"}, null, transform);
    }
}
