/*
 * Lays out one outlined TextView per Tag in rows, left to right. onMeasure and onLayout run the
 * same wrapping walk, so each child lands where the measurement expected. Each child keeps its Tag
 * object as its view tag.
 */
package com.obvezo.view.autotags;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/** Tags as small outlined labels that flow left to right and wrap onto new lines. */
public class TagListView extends ViewGroup {
    /**
     * The 6dp gap between tags and between rows, also used for padding and corner radius.
     */
    private final int spacing;
    private int textColor = Color.parseColor("#666666");

    public TagListView(Context context) {
        this(context, null);
    }

    public TagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (6 * getResources().getDisplayMetrics().density);
    }

    public void setTagViewTextColor(int color) {
        textColor = color;
        // Only the text colour changes here; the outline of each checked tag keeps the colour it
        // was built with.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(color);
        }
    }

    public void setTags(List<Tag> tags) {
        // Every call rebuilds all tag views from the list.
        removeAllViews();
        int pad = spacing;
        for (Tag tag : tags) {
            TextView view = new TextView(getContext());
            view.setText(tag.getTitle());
            view.setTextColor(textColor);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            view.setPadding(pad, pad / 2, pad, pad / 2);
            // The selected state mirrors the checked flag so state-driven drawables can react.
            view.setSelected(tag.isChecked());
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(pad);
            // A 1px outline: the text colour for checked tags and light grey for the rest.
            bg.setStroke(1, tag.isChecked() ? textColor : Color.parseColor("#cccccc"));
            view.setBackground(bg);
            view.setTag(tag);
            addView(view);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Under UNSPECIFIED width nothing wraps, and all tags sit on one line.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each tag is measured without limits, so it keeps its natural size and is never
            // squeezed.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // Wraps only when the row already holds a tag, so a tag wider than the row gets a line
            // of its own instead of leaving an empty row above it. With maxWidth 100, spacing 6
            // and tags 40 wide, the third tag wraps because 92 + 40 exceeds 100.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            x += child.getMeasuredWidth() + spacing;
            // x already includes a trailing gap, so widest subtracts it to count only the tags.
            widest = Math.max(widest, x - spacing);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the laid-out width, which matches the measure pass when the parent gave this view
        // the width it measured.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            // Children are offset by the padding, and x and y count only the content area.
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
