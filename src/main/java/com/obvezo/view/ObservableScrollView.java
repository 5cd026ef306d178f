package com.obvezo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

    /**
     * Defines the interface for a callback to be invoked when the scroll view has been scrolled.
     */
    public static interface ScrollViewListener {
        void onScrolled(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    /** The scroll listener that will be notified of scroll changes. */
    private ScrollViewListener scrollListener = null;

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context) {
        super(context);
    }

    /**
     * Notifies after super, so the new position has already been applied; x and y are the new
     * offsets, and oldx and oldy the previous ones.
     */
    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);

        // If we have a scroll listener, notify it of the scroll change
        if (scrollListener != null) {
            scrollListener.onScrolled(this, x, y, oldx, oldy);
        }
    }

    /**
     * Registers a callback to be invoked when the scroll view has been scrolled.
     *
     * @param scrollViewListener The scroll listener to attach to this view.
     */
    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        // Holds only one listener; passing null stops notifications.
        this.scrollListener = scrollViewListener;
    }
}
