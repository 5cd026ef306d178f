/*
 * Builds a 48 dp title bar in code, with setters that fill its three slots with icons, text or any
 * view. The bar is the first child of a vertical stack. Below it sit a hidden expand row, which a
 * page can find by id, and a 3 dp SmoothProgressBar that the progress methods drive. Every slot
 * setter goes through fill(), which moves the view into the slot, wires or clears the slot's click
 * listener and makes the slot visible. The right slot's listener is remembered, so
 * setRightText(text) can rebuild a text button without being passed one again.
 */
package com.obvezo.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvezo.view.refresh.SmoothProgressBar;
import com.obvezo.widget.AutoScaleTextView;

/**
 * Title bar: a left slot (back button), a centred title slot and a right slot (an action), with a
 * thin progress bar below the bar. Each slot is a FrameLayout that takes the click listener; a
 * left button given no listener finishes the activity.
 */
public class Header extends LinearLayout {
    private final RelativeLayout mRoot;
    private final FrameLayout mLeft;
    private final FrameLayout mCenter;
    private final FrameLayout mRight;
    private final SmoothProgressBar mProgressBar;
    private final TextView mTitle;
    private OnClickListener rightListener;

    public Header(Context context) {
        this(context, null);
    }

    public Header(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mRoot = new RelativeLayout(context);
        mRoot.setBackgroundColor(Color.parseColor("#fafafa"));
        // Children of this vertical layout keep this order: bar, expand row, progress bar.
        addView(mRoot, LayoutParams.MATCH_PARENT, dp(48));
        mLeft = new FrameLayout(context);
        // The side slots get generated ids before the centre slot is added, because the centre
        // slot's RIGHT_OF and LEFT_OF rules refer to them.
        mLeft.setId(generateViewId());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(dp(48), LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mRoot.addView(mLeft, lp);
        mRight = new FrameLayout(context);
        mRight.setId(generateViewId());
        // The right slot wraps its content but is never narrower than 48 dp, so even when empty it
        // balances the 48 dp left slot and keeps the title centred.
        mRight.setMinimumWidth(dp(48));
        lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mRoot.addView(mRight, lp);
        mCenter = new FrameLayout(context);
        lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.RIGHT_OF, mLeft.getId());
        lp.addRule(RelativeLayout.LEFT_OF, mRight.getId());
        mRoot.addView(mCenter, lp);
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.parseColor("#333333"));
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setSingleLine(true);
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        mCenter.addView(mTitle, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout expand = new LinearLayout(context); // a row under the bar that a page may fill and show
        expand.setId(com.zalrevex.R.id.expand_view);
        expand.setOrientation(VERTICAL);
        expand.setVisibility(GONE);
        addView(expand, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mProgressBar = new SmoothProgressBar(context);
        addView(mProgressBar, LayoutParams.MATCH_PARENT, dp(3));
    }

    private int dp(float v) {
        // Rounds to the nearest pixel: 48 dp at density 1.5 is 72 + 0.5, cast to 72; 3 dp is 4.5 +
        // 0.5, cast to 5.
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    private static void fill(FrameLayout slot, View view, OnClickListener l) {
        slot.removeAllViews();
        // A view can have only one parent, so it is detached from its current one before being
        // added; this is what lets the title move back from elsewhere.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        slot.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        slot.setOnClickListener(l);
        // setOnClickListener(null) does not turn clicking off, so clickability is set from the
        // listener, and a slot with no listener does not take the tap.
        slot.setClickable(l != null);
        slot.setVisibility(VISIBLE);
    }

    private static void setSlotWidth(View slot, int width) {
        // Relies on the slot already having layout params, which the constructor gives both side
        // slots.
        ViewGroup.LayoutParams lp = slot.getLayoutParams();
        lp.width = width;
        slot.setLayoutParams(lp);
    }

    private ImageView icon(int drawableRes) {
        ImageView image = new ImageView(getContext());
        image.setImageResource(drawableRes);
        image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // 12 dp of padding inside a 48 dp slot leaves about 24 dp for the icon, which is scaled
        // down to fit but never up.
        image.setPadding(dp(12), dp(12), dp(12), dp(12));
        return image;
    }

    private TextView text(CharSequence text) {
        TextView view = new AutoScaleTextView(getContext());
        view.setText(text);
        view.setSingleLine();
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.parseColor("#ff1616"));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setPadding(dp(10), 0, dp(10), 0);
        return view;
    }

    public void setTitle(CharSequence title, OnClickListener l) {
        mTitle.setText(title);
        // When a custom centre view has replaced the title, the title is put back through fill();
        // otherwise only the centre slot's listener changes.
        if (mTitle.getParent() != mCenter) {
            fill(mCenter, mTitle, l);
        } else {
            mCenter.setOnClickListener(l);
            mCenter.setClickable(l != null);
        }
    }

    public void setTitle(int titleRes, OnClickListener l) {
        setTitle(getContext().getText(titleRes), l);
    }

    public void setCenterView(View view, OnClickListener l) {
        fill(mCenter, view, l);
    }

    public void setCenterView(int layoutRes, OnClickListener l) {
        fill(mCenter, LayoutInflater.from(getContext()).inflate(layoutRes, mCenter, false), l);
    }

    /** An icon button on the left; with no listener it finishes the hosting activity. */
    public void setLeftButton(int drawableRes, OnClickListener l) {
        if (l == null) {
            l = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context c = getContext();
                    // Unwraps context wrappers, such as a themed context, until an Activity is
                    // found; if none turns up, the tap does nothing.
                    while (c instanceof ContextWrapper && !(c instanceof Activity)) {
                        c = ((ContextWrapper) c).getBaseContext();
                    }
                    if (c instanceof Activity) {
                        ((Activity) c).finish();
                    }
                }
            };
        }
        setLeftView(icon(drawableRes), l);
    }

    public void setLeftText(CharSequence text, OnClickListener l) {
        // The left slot switches to wrapping its text, and later setLeftView calls without a width
        // keep that width.
        setLeftView(text(text), LayoutParams.WRAP_CONTENT, l);
    }

    public void setLeftView(View view, OnClickListener l) {
        fill(mLeft, view, l);
    }

    public void setLeftView(View view, int widthPx, OnClickListener l) {
        setSlotWidth(mLeft, widthPx);
        fill(mLeft, view, l);
    }

    /** An icon or, for a string resource, a text button on the right. */
    public void setRightButton(int res, OnClickListener l) {
        // The resource's type name decides the button: a string resource gives a text button, and
        // any other type is loaded as an image.
        if ("string".equals(getResources().getResourceTypeName(res))) {
            setRightText(getContext().getText(res), l);
        } else {
            setRightView(icon(res), l);
        }
    }

    public void setRightView(View view, OnClickListener l) {
        // Stored before filling, so that setRightText(text) can reuse it later.
        rightListener = l;
        fill(mRight, view, l);
    }

    public void setRightView(View view, int widthPx, OnClickListener l) {
        setSlotWidth(mRight, widthPx);
        setRightView(view, l);
    }

    public void setRightText(CharSequence text, OnClickListener l) {
        setRightView(text(text), l);
    }

    public void setRightText(int textRes, OnClickListener l) {
        setRightText(getContext().getText(textRes), l);
    }

    /** Changes the right text, keeping the right listener. */
    public void setRightText(CharSequence text) {
        View child = mRight.getChildAt(0);
        // When the slot holds a TextView, its text is updated in place and its listener kept;
        // otherwise a new text button is built with the stored listener.
        if (child instanceof TextView) {
            ((TextView) child).setText(text);
        } else {
            setRightText(text, rightListener);
        }
    }

    public View getmRoot() {
        return mRoot;
    }

    public View getmLeft() {
        return mLeft;
    }

    public View getmCenter() {
        return mCenter;
    }

    public ViewGroup getmRight() {
        return mRight;
    }

    public View getmProgressBar() {
        return mProgressBar;
    }

    public void showProgress() {
        mProgressBar.start();
    }

    public void hideProgress() {
        mProgressBar.stop();
    }

    /** Pull-to-refresh progress, 0 to 1. */
    public void setTriggerProgress(float progress) {
        mProgressBar.setTriggerPercentage(progress);
    }

    /** Page load progress, 0 to 1; 0 clears it. */
    public void setProgress(float progress) {
        mProgressBar.setPercentage(progress);
    }

    public void setRootBackgroundColor(int color) {
        mRoot.setBackgroundColor(color);
    }
}
