/*
 * Stacks a web view and a list view vertically inside one ViewGroup and moves between them by
 * scrolling the container itself: at scrollY 0 the web view fills the box, and at scrollY equal to
 * the view height the list below it does. Touches pass first through onInterceptTouchEvent, which
 * decides when the container takes over a drag. Then onTouchEvent splits each move between the web
 * view's content and the container, and on release it flings or snaps to an edge. The two children
 * report over-scrolls back through onChildOverScrolled, which can nudge the container off an edge
 * so the next move becomes a container drag. Animated scrolls run on a Scroller stepped by
 * computeScroll, and a delayed poll tells OnChangedListener once scrollY stops changing.
 */
package com.obvezo.view.pair;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Scroller;

import com.zalrevex.R;
import com.obvezo.utils.Logger;
import com.obvezo.utils.DensityUtils;

public class PairScrollView extends ViewGroup {
    /**
     * True while the web view side is treated as current. It is set false whenever the container
     * reaches scrollY == height, and settleScroll and the release handling in onTouchEvent read it
     * to choose how a gesture ends.
     */
    boolean atTop = true;
    /**
     * Finger-down flag kept by dispatchTouchEvent, which updates it only after the children have
     * received the event.
     */
    boolean touching = false;
    MyListViewV9 listView;
    ScrollWebView webView;
    Scroller scroller;
    OnChangedListener changedListener;
    /**
     * Scales duration in smoothScrollBy, which computes abs(dy) * scrollDurationScale / 300
     * milliseconds before clamping.
     */
    int scrollDurationScale;
    /**
     * How far the list is revealed by smoothScrollBy when the web view over-scrolls past its end
     * with no finger down.
     */
    int hintHeight;
    /**
     * Distance from the bottom edge within which a slow release in settleScroll completes the move
     * to the list instead of returning to the web view.
     */
    int snapThreshold;
    /**
     * Gap that scrollToEdge leaves from an edge, so the container is neither at 0 nor at height
     * and onInterceptTouchEvent does not bail out on the next move.
     */
    int overlapHeight;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    private int settleScrollY;
    private int touchSlop;
    private int lastTouchY;
    private boolean showBottomViewOnLayout = false;
    private boolean disableInfoLayer = false;
    private boolean disableScrollOver = false;
    /**
     * Polling interval in milliseconds for settleRunnable.
     */
    private int settleDelay = 300;
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;
    private boolean isDragging = false;
    /**
     * Set by scrollToEdge, or by a downward pull at the list's top, so that the next ACTION_MOVE
     * starts a container drag without waiting for touch slop.
     */
    private boolean pendingDrag = false;
    /**
     * Polls scrollY every settleDelay ms and reports onScrollStopped only once two reads in a row
     * match, so a running fling or smooth scroll keeps rescheduling it.
     */
    private Runnable settleRunnable = new Runnable() {
        public void run() {
            if (settleScrollY == getScrollY()) {
                if (changedListener != null) {
                    changedListener.onScrollStopped();
                }
            } else {
                settleScrollY = getScrollY();
                postDelayed(this, settleDelay);
            }
        }
    };
    /**
     * Posted by onLayout when showBottomViewOnLayout is set. It acts only if the container is
     * still at scrollY 0, and from there snapToNearestEdge always heads to the list.
     */
    private Runnable snapRunnable = new Runnable() {
        public void run() {
            if (getScrollY() == 0) {
                snapToNearestEdge();
            }
        }
    };

    public PairScrollView(Context context) {
        this(context, null);
    }

    public PairScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PairScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PairScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Reads the platform touch thresholds and converts the fixed dp sizes to pixels through
     * DensityUtils.dpToPx; the scroller and the children are assigned later, in onFinishInflate.
     */
    private void init(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        snapThreshold = DensityUtils.dpToPx(context, 80.0F);
        hintHeight = DensityUtils.dpToPx(context, 25.0F);
        overlapHeight = DensityUtils.dpToPx(context, 3.0F);
        scrollDurationScale = DensityUtils.dpToPx(context, 300.0F);
    }

    /**
     * When the active pointer lifts, tracking moves to the other one: index 1 if the lifted
     * pointer was at index 0, otherwise index 0. The velocity history is cleared so the jump to
     * the new pointer's position is not read as speed.
     */
    private void onPointerUp(MotionEvent event) {
        int actionIndex = MotionEventCompat.getActionIndex(event);
        if (MotionEventCompat.getPointerId(event, actionIndex) == activePointerId) {
            int newPointerIndex = actionIndex == 0 ? 1 : 0;
            lastTouchY = (int) MotionEventCompat.getY(event, newPointerIndex);
            activePointerId = MotionEventCompat.getPointerId(event, newPointerIndex);
            if (velocityTracker != null)
                velocityTracker.clear();
        }
    }

    /**
     * Acts only while a finger is down and no container drag is running. It jumps the container
     * overlapHeight away from the web view's edge (scrollToHead) or from the list's edge, and sets
     * pendingDrag so onInterceptTouchEvent starts a drag on the next move.
     */
    private void scrollToEdge(boolean scrollToHead) {
        if (!isDragging) {
            if (touching && activePointerId != MotionEvent.INVALID_POINTER_ID) {
                if (scrollToHead) {
                    scrollTo(0, overlapHeight);
                } else {
                    scrollTo(0, getHeight() - overlapHeight);
                }
                pendingDrag = true;
            }
        }
    }

    private void addVelocitySample(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    /**
     * Unlike addVelocitySample, this keeps an existing instance but drops its earlier samples; it
     * is used when a new gesture or drag starts.
     */
    private void resetVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
    }

    /**
     * Returns the tracker to the system pool at the end of a gesture; later samples obtain a fresh
     * one.
     */
    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Records the current scrollY as the baseline and schedules settleRunnable, which compares
     * against it after settleDelay.
     */
    private void postSettle() {
        settleScrollY = getScrollY();
        postDelayed(settleRunnable, settleDelay);
    }

    /**
     * Returns the height of the last child that is not GONE, because each pass overwrites
     * scrollRange; with no such child it returns 0.
     */
    private int getScrollRange() {
        int scrollRange = 0;
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child != null && child.getVisibility() != GONE) {
                scrollRange = child.getHeight();
            }
        }
        return scrollRange;
    }


    public void smoothScrollBy(int dy) {
        // Duration grows with distance and is clamped to 200..700 ms, or is 0 when
        // disableScrollOver is set. For example, with scrollDurationScale at 600 px, dy 100 gives
        // 200 ms, dy 300 gives 600 ms, and dy 500 gives 1000, which is cut to 700.
        int duration = disableScrollOver ? 0 : Math.max(200, Math.min(700, Math.abs(dy) * scrollDurationScale / 300));
        scroller.startScroll(getScrollX(), getScrollY(), 0, dy, duration);
        ViewCompat.postInvalidateOnAnimation(this);
        // Starts the stop-polling so the listener hears onScrollStopped after the animation ends.
        postSettle();
    }

    /**
     * Receives over-scroll reports from both children and ignores them while disabled or while an
     * animation runs. Reports from the web view count only with the container at 0 and the list
     * present; reports from the list count only with the container at height.
     */
    void onChildOverScrolled(View child, int scrollY, boolean clampedY, int deltaY,
                             int scrollRangeY) {
        if (disableScrollOver) {
            return;
        }
        if (disableInfoLayer) {
            return;
        }
        if (!scroller.isFinished()) {
            return;
        }
        if (child == webView) {
            if (getScrollY() != 0 || listView.getVisibility() == GONE) {
                return;
            }
            if (!touching) {
                // With no finger down, a content scroll that runs past the web view's end only
                // peeks the list by hintHeight instead of switching fully.
                if (deltaY > 0 && scrollY >= scrollRangeY) {
                    smoothScrollBy(hintHeight);
                    atTop = true;
                }
            } else {
                // A finger pushing the web view against its bottom limit hands the gesture over to
                // the container.
                if (child.getScrollY() >= 0 && clampedY && deltaY > 0) {
                    scrollToEdge(true);
                    atTop = true;
                }
            }
        } else if (child == listView) {
            if (getScrollY() != getHeight()) {
                return;
            }
            // Negative scrollY means the list was pulled above its top; the container takes over
            // only while a finger is down.
            if (scrollY < 0) {
                atTop = false;
                if (touching)
                    scrollToEdge(false);
            } else if (child.getScrollY() == 0 && clampedY && deltaY < 0) {
                // Being clamped at the list's top with a downward pull likewise hands the drag to
                // the container.
                scrollToEdge(false);
                atTop = false;
            }
        }
    }

    /**
     * Aborts any animation and picks a side from the current offset: below half the height it
     * scrolls down to the list, otherwise back to 0. With height 1000, scrollY 0 scrolls by 1000
     * and returns true, while scrollY 700 scrolls by -700 and returns false. The listener receives
     * the chosen side as showBottomView.
     */
    public boolean snapToNearestEdge() {
        scroller.abortAnimation();
        int oldY = getScrollY();
        boolean toBottom = oldY < getHeight() / 2;
        smoothScrollBy(toBottom ? getHeight() - oldY : -oldY);
        atTop = !toBottom;
        if (changedListener != null)
            changedListener.onTopChanged(toBottom);
        return toBottom;
    }

    /**
     * Does nothing while not visible or when already within 20 px of the top.
     */
    public void scrollToTop() {
        if (getVisibility() == VISIBLE) {
            int oldY = getScrollY();
            if (oldY > 20) {
                scroller.abortAnimation();
                smoothScrollBy(-oldY);
                atTop = true;
                if (changedListener != null)
                    changedListener.onTopChanged(false);
            }
        }
    }

    /**
     * Snaps a slow release that left the container between edges, but only while the list side is
     * current (atTop false). It returns to 0 unless the offset is within snapThreshold of the
     * bottom: with height 1000 and snapThreshold 240, dy 700 goes back by 700, while dy 800 goes
     * on by 200.
     */
    void settleScroll(int dy) {
        int height = getHeight();
        if (dy != 0 && dy != height && !atTop) {
            if (dy + snapThreshold < height) {
                smoothScrollBy(-dy);
            } else {
                smoothScrollBy(height - dy);
            }
        }
    }

    /**
     * Moves only from the upper half; at or past half the height, the call does nothing and the
     * listener is not told.
     */
    public void scrollToBottom() {
        if (getVisibility() == VISIBLE) {
            scroller.abortAnimation();
            int oldY = getScrollY();
            if (oldY < getHeight() / 2) {
                smoothScrollBy(getHeight() - oldY);
                atTop = false;
                if (changedListener != null)
                    changedListener.onTopChanged(true);
            }
        }
    }


    /**
     * Flings the container itself, bounded to 0..height vertically with no horizontal range, and
     * starts the stop-polling.
     */
    protected void fling(int velocityY) {
        if (getChildCount() > 0) {
            scroller.fling(getScrollX(), getScrollY(), 0, velocityY, 0, 0, 0, Math.max(0, getHeight()));
            ViewCompat.postInvalidateOnAnimation(this);
            postSettle();
        }
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Accepts only margin layout params, which measureChildWithMargins in onMeasure relies on.
        return p instanceof MarginLayoutParams;
    }

    /**
     * Steps the Scroller each frame and reposts until it finishes. Reaching exactly height makes
     * the list side current; reaching 0 leaves atTop unchanged.
     */
    @Override
    public void computeScroll() {
        if (!scroller.isFinished() && scroller.computeScrollOffset()) {
            int oldX = getScrollX();
            int oldY = getScrollY();
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();
            if (oldX != x || oldY != y) {
                scrollTo(x, y);
                if (y == getHeight()) {
                    atTop = false;
                }
            }
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children get the event first; touching is updated afterwards, whether or not anyone
        // handled the event.
        boolean ret = super.dispatchTouchEvent(ev);
        switch (MotionEventCompat.getActionMasked(ev)) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touching = false;
                break;
            case MotionEvent.ACTION_DOWN:
                touching = true;
                break;
        }
        return ret;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p.width, p.height);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pending snap and settle runnables are cleared on both attach and detach, so none carries
        // over between attachments.
        removeCallbacks(snapRunnable);
        removeCallbacks(settleRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(snapRunnable);
        removeCallbacks(settleRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The scroller, webView and listView fields stay null until this runs, and both children
        // must exist with these ids and types. Each child then forwards its over-scrolls to
        // onChildOverScrolled.
        scroller = new Scroller(getContext());
        webView = (ScrollWebView) findViewById(R.id.webview);
        listView = (MyListViewV9) findViewById(R.id.list);
        webView.setOnOverScrolledListener(new OnOverScrolledListener() {
            @Override
            public void onChildOverScrolled(View child, int scrollY, boolean clampedY, int deltaY, int scrollRangeY) {
                PairScrollView.this.onChildOverScrolled(child, scrollY, clampedY, deltaY, scrollRangeY);
            }
        });
        webView.setupScroll();
        listView.setOnOverScrolledListener(new OnOverScrolledListener() {
            @Override
            public void onChildOverScrolled(View child, int scrollY, boolean clampedY, int deltaY, int scrollRangeY) {
                PairScrollView.this.onChildOverScrolled(child, scrollY, clampedY, deltaY, scrollRangeY);
            }
        });
        listView.setupScroll();
    }

    /**
     * Decides whether the container takes the gesture; the return value is isDragging.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (disableScrollOver)
            return false;
        if (disableInfoLayer)
            return false;
        final int action = MotionEventCompat.getActionMasked(ev);
        if (action == MotionEvent.ACTION_MOVE && isDragging) {
            return false;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                if (activePointerId == MotionEvent.INVALID_POINTER_ID)
                    break;
                final int pointerIndex = ev.findPointerIndex(activePointerId);
                if (pointerIndex == -1) {
                    Logger.w("Invalid pointerId=" + activePointerId
                            + " in onInterceptTouchEvent");
                    break;
                }
                final int y = (int) MotionEventCompat.getY(ev, pointerIndex);
                final int yDiff = Math.abs(y - lastTouchY);
                // With no drag or animation under way, the resting position decides. At 0 the web
                // view keeps the gesture. At height, the container takes it only for a downward
                // move past touch slop when DensityUtils.canScrollUp reports false for the list.
                // Between the edges it goes on unless the list is GONE.
                if (!isDragging && scroller.isFinished()) {
                    int scrollY = getScrollY();
                    if (scrollY == 0) {
                        break;
                    } else if (scrollY == getHeight()) {
                        if (yDiff > touchSlop && y > lastTouchY && !DensityUtils.canScrollUp(listView))
                            pendingDrag = true;
                        if (!pendingDrag) {
                            break;
                        }
                    } else if (listView.getVisibility() == GONE) {
                        break;
                    }
                }
                // A pending drag starts at once, with velocity history restarted from this event.
                // Otherwise the ordinary touch-slop test against lastTouchY applies.
                if (!isDragging && pendingDrag) {
                    resetVelocityTracker();
                    velocityTracker.addMovement(ev);
                    isDragging = true;
                    lastTouchY = y;
                    ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                } else {
                    pendingDrag = false;
                    if (yDiff > touchSlop) {
                        isDragging = true;
                        lastTouchY = y;
                        addVelocitySample(ev);
                        ViewParent parent = getParent();
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                pendingDrag = false;
                lastTouchY = (int) ev.getY();
                activePointerId = ev.getPointerId(0);
                resetVelocityTracker();
                velocityTracker.addMovement(ev);
                // Touching down while an animation runs is intercepted at once, so the user can
                // catch the moving content.
                isDragging = !scroller.isFinished();
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // The gesture has ended: all drag state and the tracker are dropped.
                pendingDrag = false;
                isDragging = false;
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                recycleVelocityTracker();
                break;
            case MotionEventCompat.ACTION_POINTER_UP:
                onPointerUp(ev);
                break;
        }
        return isDragging;
    }

    /**
     * Lays the web view over the whole box and the list one box-height below it, so a container
     * scrollY from 0 to height pans between them. Any other child, or the list when GONE, gets a
     * zero-size frame.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child == webView) {
                child.layout(0, 0, width, height);
            } else {
                if (child == listView && listView.getVisibility() != GONE) {
                    child.layout(0, height, width, height * 2);
                } else {
                    child.layout(0, 0, 0, 0);
                }
            }
        }
        // One-shot request from setShowBottomViewOnFirstLayout; it is posted rather than run, so
        // the scroll happens after this layout pass.
        if (showBottomViewOnLayout) {
            showBottomViewOnLayout = false;
            post(snapRunnable);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            // Each child is measured against the container's own specs with no space used, so it
            // can size to the full box; the container's size then comes from the default View
            // measurement.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (changedListener != null)
            changedListener.onScrolled();
    }

    /**
     * Handles the gesture once the container owns it. addVelocitySample runs first, so the tracker
     * exists for every branch below, even after an earlier recycle.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (disableScrollOver)
            return false;
        if (disableInfoLayer)
            return false;
        addVelocitySample(ev);
        final int action = MotionEventCompat.getActionMasked(ev);
        switch (action) {
            case MotionEvent.ACTION_CANCEL: {
                pendingDrag = false;
                if (isDragging) {
                    activePointerId = MotionEvent.INVALID_POINTER_ID;
                    isDragging = false;
                    recycleVelocityTracker();
                    int scrollY = getScrollY();
                    // A cancelled drag still settles the container if it stopped between edges.
                    if (scrollY > 0) {
                        settleScroll(scrollY);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                pendingDrag = false;
                if (getChildCount() == 0) {
                    return false;
                }
                // Resting at either edge: let the children handle the touch
                if (scroller.isFinished()) {
                    int scrollY = getScrollY();
                    if (scrollY == 0 || scrollY == getHeight()) {
                        isDragging = false;
                        return false;
                    }
                }
                // From here the container handles the touch: touching down during an animation
                // stops it and begins a drag at once.
                isDragging = !scroller.isFinished();
                if (isDragging) {
                    final ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }

                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastTouchY = (int) ev.getY();
                activePointerId = MotionEventCompat.getPointerId(ev, 0);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final int activePointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
                if (activePointerIndex == -1) {
                    Logger.w("Invalid pointerId=" + activePointerId + " in onTouchEvent");
                    break;
                }

                final int y = (int) ev.getY(activePointerIndex);
                // A positive deltaY means the finger moved up, pushing content toward the list.
                int deltaY = lastTouchY - y;
                if (!isDragging && Math.abs(deltaY) > touchSlop) {
                    final ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    isDragging = true;
                    if (deltaY > 0) {
                        // Touch slop is taken off the first step so the content does not jump by
                        // the slop distance when the drag begins.
                        deltaY -= touchSlop;
                    } else {
                        deltaY += touchSlop;
                    }
                }
                if (isDragging) {
                    pendingDrag = false;
                    // Scroll to follow the motion event
                    lastTouchY = y;
                    final int oldY = getScrollY();
                    int range = getScrollRange();
                    if ((deltaY > 0 && (oldY + deltaY) >= range)
                            || (deltaY < 0 && (oldY + deltaY) <= 0)) {
                        // Break our velocity if we hit a scroll barrier
                        velocityTracker.clear();
                    }
                    int height = getHeight();
                    int webViewScrollY = webView.getScrollY();
                    //dy < 0 向下滑动
                    if (deltaY < 0) {
                        // Scrolls the container back toward 0, clamped so it never goes below; for
                        // example, at scrollY 50 a deltaY of -80 moves it by -50, and the web view
                        // is left alone on that step.
                        int dy = deltaY;
                        if (oldY + deltaY < 0) {
                            dy = 0 - oldY;
                        }
                        if (dy != 0) scrollBy(0, dy);
                        //本视图已在顶部而webview未到顶部时，滚动webview
                        if (dy == 0 && deltaY < 0 && oldY == 0 && webViewScrollY > 0) {
                            // Clamped so the web view content stops at its own top.
                            int webViewDelta = deltaY < -webViewScrollY ? -webViewScrollY : deltaY;
                            webView.scrollBy(0, webViewDelta);
                        }
                    }
                    //dy > 0 向上滑动
                    else if (deltaY > 0) {
                        boolean scrolledScrollWebView = false;
                        // With the container at 0, upward moves first scroll the web view's
                        // content until its end, with the step trimmed to what is left. For
                        // example, web scrollY 3000, height 1000, content 4050 and deltaY 100 give
                        // a step of 50.
                        if (oldY == 0) {
                            int webViewContentHeight = webView.getComputedVerticalScrollRange();
                            if (webViewScrollY + height < webViewContentHeight) {
                                deltaY = deltaY + webViewScrollY + height > webViewContentHeight ?
                                        webViewContentHeight - webViewScrollY - height : deltaY;
                                webView.scrollBy(0, deltaY);
                                scrolledScrollWebView = true;
                            }
                        }
                        if (!scrolledScrollWebView) {
                            // Otherwise the container scrolls, clamped at height, and reaching
                            // height makes the list side current.
                            if (oldY + deltaY > height) {
                                deltaY = height - oldY;
                            }
                            if (deltaY != 0) scrollBy(0, deltaY);
                            if (oldY + deltaY == getHeight()) {
                                atTop = false;
                            }
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                pendingDrag = false;
                if (isDragging) {
                    final VelocityTracker velocityTracker = this.velocityTracker;
                    //计算当前速度，和单位时间
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    // Velocity is in pixels per second, capped at maxFlingVelocity; a positive
                    // value means the finger moved down.
                    int initialVelocity = (int) velocityTracker.getYVelocity(activePointerId);
                    if (getChildCount() > 0) {
                        int scrollY = getScrollY();
                        int height = getHeight();
                        if ((Math.abs(initialVelocity) > minFlingVelocity)) {
                            //滚动webview内容
                            boolean scrolledScrollWebView = false;
                            // On the web view side at scrollY 0, a fast release goes to the web
                            // view content if it can still move that way. Otherwise, or when the
                            // container sits between edges, the container itself is flung.
                            if (atTop) {
                                if (scrollY == 0) {
                                    int webViewScrollY = webView.getScrollY();
                                    if (initialVelocity > 0) {
                                        if (webViewScrollY > 0) {
                                            webView.flingScroll(0, -initialVelocity);
                                            scrolledScrollWebView = true;
                                        }
                                    } else {
                                        if (webViewScrollY + height < webView.getComputedVerticalScrollRange()) {
                                            webView.flingScroll(0, -initialVelocity);
                                            scrolledScrollWebView = true;
                                        }
                                    }
                                }
                                if (!scrolledScrollWebView) {
                                    fling(-initialVelocity);
                                }
                            } else {
                                // On the list side the container always ends at an edge: a
                                // downward flick returns to the web view, and an upward one
                                // completes the move to the list.
                                if (initialVelocity > 0) {
                                    smoothScrollBy(-scrollY);
                                    atTop = true;
                                } else {
                                    smoothScrollBy(height - scrollY);
                                    atTop = false;
                                }
                            }
                        } else if (scrollY > 0) {
                            // A slow release between edges snaps through settleScroll.
                            settleScroll(scrollY);
                        }
                    }
                    activePointerId = MotionEvent.INVALID_POINTER_ID;
                    isDragging = false;
                    recycleVelocityTracker();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                // A new finger becomes the active pointer, and tracking continues from its
                // position.
                final int index = MotionEventCompat.getActionIndex(ev);
                lastTouchY = (int) MotionEventCompat.getY(ev, index);
                activePointerId = MotionEventCompat.getPointerId(ev, index);
                break;
            }
            case MotionEventCompat.ACTION_POINTER_UP: {
                onPointerUp(ev);
                // Re-reads the position of whichever pointer is active after onPointerUp, so the
                // next move measures from it.
                lastTouchY = (int) MotionEventCompat.getY(ev, MotionEventCompat.findPointerIndex(ev, activePointerId));
                break;
            }
        }
        return true;
    }

    /**
     * Left empty, so requests from the children are neither stored nor passed to the parent;
     * onInterceptTouchEvent keeps being consulted even while a child is scrolling.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    /**
     * While true, the container neither intercepts nor handles touches and ignores child
     * over-scrolls, leaving both children to scroll on their own.
     */
    public void setDisableInfoLayer(boolean disableInfoLayer) {
        this.disableInfoLayer = disableInfoLayer;
    }

    /**
     * Has the same touch and over-scroll effect as setDisableInfoLayer and also makes
     * smoothScrollBy jump with zero duration.
     */
    public void setDisableScrollOver(boolean disableScrollOver) {
        this.disableScrollOver = disableScrollOver;
    }


    public void setOnChangedListener(OnChangedListener changedListener) {
        this.changedListener = changedListener;
    }

    /**
     * The flag is used up by the next onLayout, which posts snapRunnable to move to the list if
     * the container is still at 0.
     */
    public void setShowBottomViewOnFirstLayout(boolean showBottomViewOnLayout) {
        this.showBottomViewOnLayout = showBottomViewOnLayout;
    }

    /**
     * onTopChanged, called from snapToNearestEdge, scrollToTop and scrollToBottom, receives true
     * when heading to the list and false when heading back to the web view. onScrolled fires on
     * each scroll offset change, and onScrollStopped fires once the settle poll sees scrollY
     * unchanged.
     */
    public interface OnChangedListener {
        void onTopChanged(boolean showBottomView);

        void onScrolled();

        void onScrollStopped();
    }
}
