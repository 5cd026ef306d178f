package com.obvezo.input;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.viewpagerindicator.CirclePageIndicator;

/** Paged emoji keyboard with a page indicator, and the listener types of the input components. */
public class EmojiPanel extends LinearLayout {
    /** Input shown with the soft keyboard. */
    public static final int STATE_INPUT = 1;
    /** Input shown with this panel instead of the keyboard. */
    public static final int STATE_EMOJI = 2;
    public static final int STATE_HIDDEN = 3;

    public interface OnSendListener {
        void onSend(CharSequence text);
    }

    /** state is STATE_*; top is the input's top edge on screen (0 when hidden). */
    public interface OnPanelStateListener {
        void onPanelStateChanged(int state, int top);
    }

    public interface EmojiActionListener {
        void onBackspace();

        void onEmojiInput(CharSequence emoji);
    }

    public EmojiPanel(Context context, EmojiActionListener listener) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#f5f5f5"));
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new EmojiPagerAdapter(context, true, listener));
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        CirclePageIndicator indicator = new CirclePageIndicator(context);
        int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
        indicator.setPadding(pad, pad, pad, pad);
        indicator.setViewPager(pager);
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
