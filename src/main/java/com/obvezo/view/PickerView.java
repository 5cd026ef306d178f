/*
 * Implements a vertical wheel picker for strings that draws the selected item at the centre, with
 * every other item above and below shrunk and faded by its distance. A drag changes moveOffset and
 * rotates the list itself, so the wheel wraps around without selectedIndex changing. On release, a
 * Timer task posts to a Handler every 10 ms, and each message eases the offset 2 px toward zero,
 * then notifies the listener once. Text sizes and spacing come from the measured height, and
 * drawing waits until the first measure.
 */
package com.obvezo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PickerView extends View {
    public static final String TAG = "PickerView";
    /** 文本Baseline间隔倍数 */
    public static final float ITEM_SPACING_RATIO = 2.8f;
    /** 文本Baseline间隔除数 */
    public static final float ITEM_SPACING_DIVISOR = 2.0f;

    /**
     * Rotated in place during drags and by setSelected, so the list order is the wheel's current
     * order.
     */
    private List<String> items;

    private int textColor = 0x333333;

    private int viewWidth;
    private int viewHeight;

    /** 选中项位置 */
    private int selectedIndex;

    /** 最大文字大小 */
    private float maxTextSize = 80;
    /** 最小文字大小 */
    private float minTextSize = 40;

    /** 最大alpha */
    private float maxAlpha = 255;
    /** 最小alpha */
    private float minAlpha = 120;

    /** 移动偏移量 */
    private float moveOffset = 0;

    private float lastTouchY = 0;

    /**
     * Stays false until onMeasure has set sizes, and onDraw draws nothing before then.
     */
    private boolean measured = false;

    private Paint paint;
    /**
     * Created in init and recreated on reattach. A cancelled Timer cannot schedule again, so
     * detach sets it to null.
     */
    private Timer timer;
    private ScrollTask scrollTask;
    private OnSelectListener selectListener;

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PickerView(Context context) {
        super(context);
        init();
    }


    /**
     *
     * 根据offset,计算该文本的缩放和透明
     */
    private float computeScale(float range, float offset) {
        // Inverse parabola clamped at zero. With range 100, offset 50 gives 1 - 0.25 = 0.75, and
        // any offset of 100 or more gives 0.
        float scale = (float) (1.0 - Math.pow(offset / range, 2));
        if (scale < 0) {
            return 0;
        }
        return scale;
    }

    /**
     * 通知选中的listener
     */
    private void notifySelected() {
        // selectedIndex always points at the centre slot. Rotation moves the items, so this
        // reports the item now shown there.
        if (this.selectListener != null) {
            this.selectListener.onSelect(this.items.get(selectedIndex));
        }
    }

    /**
     * 绘制选中项及其上下的item
     *
     * @param canvas
     */
    private void drawItems(Canvas canvas) {
        //计算距离和缩放
        float scale = computeScale(viewHeight / 4f, moveOffset);
        // 设置大小和透明度
        float size = (maxTextSize - minTextSize) * scale + minTextSize;
        // Interpolates between min and max size. With max 80, min 40 and scale 0.75, the size is
        // 70.
        paint.setTextSize(size);
        paint.setAlpha((int)(minAlpha + scale * (maxAlpha - minAlpha)));

        // 计算Baseline绘制的Y坐标
        float y = (float) (viewHeight / 2.0 + moveOffset);
        float x = (float) (viewWidth / 2.0);

        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        // Subtracting the mean of top and bottom centres the glyphs vertically on y instead of
        // sitting them on it.
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));

        canvas.drawText(this.items.get(selectedIndex), x, baseline, this.paint);
        // Draws every item on both sides. Items beyond the scaling range still draw at minimum
        // size and alpha.
        for (int i = 1; (selectedIndex - i) >= 0; i++) {
            drawItem(canvas, i, -1);
        }
        for (int i = 1; (selectedIndex + i) < items.size(); i++) {
            drawItem(canvas, i, 1);
        }
    }

    private void drawItem(Canvas canvas, int steps, int direction) {
        // Distance from the centre. With minTextSize 40, one step is 2.8 × 40 = 112 px, and
        // moveOffset adds to it or takes from it depending on direction.
        float d = ITEM_SPACING_RATIO * minTextSize * steps + direction * moveOffset;
        float scale = computeScale(viewHeight / 4f, d);
        float size = (maxTextSize - minTextSize) * scale + this.minTextSize;
        paint.setTextSize(size);
        paint.setAlpha((int)(minAlpha + scale * (maxAlpha - minAlpha)));
        float y = (float) (viewHeight / 2.0 + d * direction);
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        float x = (float) (viewWidth / 2.0);
        canvas.drawText(this.items.get(this.selectedIndex + direction * steps), x, baseline, this.paint);
    }

    private void onActionDown(MotionEvent event) {
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        // Cancelling any settle animation lets a new touch take over from the current offset.
        lastTouchY = event.getY();
    }

    private void moveFirstToEnd() {
        String first = items.get(0);
        items.remove(0);
        items.add(first);
    }

    private void onActionMove(MotionEvent event) {
        float y = event.getY();
        moveOffset += y - lastTouchY;
        // Once the drag passes half an item spacing (56 px when minTextSize is 40), the list
        // rotates by one and the offset shifts by a full spacing. For example, 60 becomes -52, so
        // the picture stays continuous.
        if (moveOffset > minTextSize * ITEM_SPACING_RATIO / ITEM_SPACING_DIVISOR) {
            moveLastToFirst();
            moveOffset -= minTextSize * ITEM_SPACING_RATIO;
        } else if (moveOffset < -ITEM_SPACING_RATIO * minTextSize / ITEM_SPACING_DIVISOR) {
            moveFirstToEnd();
            moveOffset += minTextSize * ITEM_SPACING_RATIO;
        }
        lastTouchY = y;
        invalidate();
    }

    private void moveLastToFirst() {
        String last = this.items.get(items.size() - 1);
        items.remove(items.size() - 1);
        items.add(0, last);
    }

    private void onActionUp(MotionEvent event) {
        // A release with no movement ends without animating and without notifying the listener.
        if (Math.abs(moveOffset) < 0.0001) {
            moveOffset = 0;
            return;
        }

        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        scrollTask = new ScrollTask(handler);
        // Runs on the Timer thread every 10 ms, and only posts messages, so offset changes and
        // invalidate happen on the handler's thread.
        timer.schedule(scrollTask, 0, 10);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Settles in 2 px steps, so an offset of 7 goes 5, 3, 1 and then snaps to 0.
            if (Math.abs(moveOffset) < 2.0f) {
                moveOffset = 0;
                // Checking scrollTask means a message still queued after cancellation does not
                // notify the listener a second time.
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                    notifySelected();
                }
            } else {
                // 每次向0回弹2个像素
                moveOffset -= moveOffset / Math.abs(moveOffset) * 2.0f;
            }

            invalidate();
        }

    };

    /**
     * Timer task whose only job is to send an empty message to the handler.
     */
    class ScrollTask extends TimerTask {

        Handler handler;

        public ScrollTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }

    }

    private void init() {
        this.timer = new Timer();
        this.items = new ArrayList<String>();
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setTextAlign(Paint.Align.CENTER);
        this.paint.setColor(textColor);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The timer is null only after a detach. The settle animation resumes if the view was
        // detached with the wheel off centre.
        if (timer == null) {
            timer = new Timer();
            if (Math.abs(moveOffset) >= 0.0001) {
                scrollTask = new ScrollTask(handler);
                timer.schedule(scrollTask, 0, 10);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            // Timer.cancel drops every scheduled task and ends its thread.
            timer.cancel();
            timer = null;
        }
        scrollTask = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (measured) {
            drawItems(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Sizes follow the height. A height of 320 gives a maximum of 80 and a minimum of 40, and
        // that minimum also sets the item spacing.
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        // 按照View的高度计算字体大小
        maxTextSize = viewHeight / 4.0f;
        minTextSize = maxTextSize / 2f;
        measured = true;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onActionDown(event);
                break;

            case MotionEvent.ACTION_MOVE:
                onActionMove(event);
                break;

            case MotionEvent.ACTION_UP:
                onActionUp(event);
                break;
        }
        // Consuming every event keeps the move and up events coming after the down.
        return true;
    }

    /**
     * Keeps the caller's list and rotates it in place later, so it must support remove and add,
     * and its order will change.
     */
    public void setData(List<String> items) {
        this.items = items;
        invalidate();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }

    public void setSelected(int selected) {
        selectedIndex = selected;
        // Rotates the list so the chosen item lands at size/2. With 7 items and index 5, p is -2,
        // so two first-to-end moves leave the item at index 3.
        int p = items.size() / 2 - selectedIndex;
        if (p < 0) {
            for (int i = 0; i < -p; i++) {
                moveFirstToEnd();
                selectedIndex--;
            }
        } else if (p > 0) {
            for (int i = 0; i < p; i++) {
                moveLastToFirst();
                selectedIndex++;
            }
        }

        invalidate();
    }

    /**
     * Selects the first item equal to the text. If no item matches, nothing changes.
     */
    public void setSelected(String selected) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(selected)) {
                setSelected(i);
                break;
            }
        }
    }

    public interface OnSelectListener {
        void onSelect(String text);
    }

}
