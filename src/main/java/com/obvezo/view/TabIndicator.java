/*
 * Keeps a row of tabs in step with a ViewPager. setViewPager registers this view as the pager's
 * page listener and rebuilds the tabs. notifyDataSetChanged makes one weighted TextView per
 * adapter page. select highlights a single tab, and it runs after pager page changes, after taps
 * via setCurrentItem, and after each rebuild. Page callbacks are forwarded to an optional
 * listener, because the pager's listener slot is taken by this view.
 */
package com.obvezo.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of equal tabs, one per page of a ViewPager, titled by the adapter's page titles. Tapping a
 * tab shows its page; the selected tab is highlighted. In layout mode 2 each tab also shows the
 * icon from getIconRes above its title.
 */
public class TabIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
    public interface OnTabItemClickListener {
        void onTabItemClick(int current, int clicked, View tab);
    }

    public static final int MODE_TEXT = 1;
    public static final int MODE_ICON_TEXT = 2;
    private static final int SELECTED_COLOR = Color.parseColor("#ff1616");
    private static final int NORMAL_COLOR = Color.parseColor("#666666");

    /**
     * Subclasses read pager and selected; selected is the index last passed to select.
     */
    protected ViewPager pager;
    protected int selected;
    /**
     * Receives every page callback after this view has handled it.
     */
    private ViewPager.OnPageChangeListener pageListener;
    private OnTabItemClickListener tabListener;
    /**
     * Background resource given to each tab, for example a selector driven by the selected state.
     */
    private int textBackRes;
    private int layoutMode = MODE_TEXT;

    public TabIndicator(Context context) {
        this(context, null);
    }

    public TabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setMinimumHeight((int) (44 * getResources().getDisplayMetrics().density));
    }

    /** Icon of the tab at position in layout mode 2; 0 for none. */
    public int getIconRes(int position) {
        // Subclasses override this to supply icons. Returning 0 leaves a tab text-only even in
        // MODE_ICON_TEXT.
        return 0;
    }

    public void setTextBackRes(int res) {
        textBackRes = res;
    }

    /** 1: titles only; 2: icon above title. Takes effect at notifyDataSetChanged. */
    @Override
    public void setLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;
    }

    public void setViewPager(ViewPager viewPager) {
        if (pager != null) {
            // Detaching from the old pager stops it from selecting tabs of the new one.
            pager.removeOnPageChangeListener(this);
        }
        pager = viewPager;
        pager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // Every call rebuilds all tabs from scratch, so titles, icons, backgrounds and layout mode
        // are reapplied from current state.
        removeAllViews();
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Captured per tab so each click handler knows its own page index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            if (textBackRes != 0) {
                tab.setBackgroundResource(textBackRes);
            }
            // Icons apply only in MODE_ICON_TEXT, as a top compound drawable.
            if (layoutMode == MODE_ICON_TEXT && getIconRes(i) != 0) {
                tab.setCompoundDrawablesWithIntrinsicBounds(0, getIconRes(i), 0, 0);
            }
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The previous selection is saved before setCurrentItem overwrites it, so the
                    // listener receives both the old and the new index.
                    int current = selected;
                    setCurrentItem(position);
                    if (tabListener != null) {
                        tabListener.onTabItemClick(current, position, v);
                    }
                }
            });
            // Zero width with weight 1 gives every tab an equal share of the row.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Restores the highlight to the pager's current page, or to 0 when there is no pager.
        select(pager == null ? 0 : pager.getCurrentItem());
    }

    public void setCurrentItem(int item) {
        if (pager != null) {
            // A page change here also reaches onPageSelected. The direct select call still updates
            // the tabs when no pager is set.
            pager.setCurrentItem(item);
        }
        select(item);
    }

    /** Replaces the title of one tab. */
    public void setTabText(int position, CharSequence text) {
        // Out-of-range positions are ignored.
        if (position >= 0 && position < getChildCount()) {
            ((TextView) getChildAt(position)).setText(text);
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageListener = listener;
    }

    public void setOnTabItemClickListener(OnTabItemClickListener listener) {
        tabListener = listener;
    }

    protected void select(int position) {
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            // Sets the selected state as well as the colour, so selector backgrounds from
            // textBackRes follow it too.
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
        }
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageListener != null) {
            pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The highlight changes before the forwarded callback, so that listener already sees the
        // new tab selected.
        select(position);
        if (pageListener != null) {
            pageListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageListener != null) {
            pageListener.onPageScrollStateChanged(state);
        }
    }
}
