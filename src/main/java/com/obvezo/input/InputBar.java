/*
 * Builds a bottom input bar in code and moves it through three states: input with the soft
 * keyboard, emoji with the panel in the keyboard's place, and hidden. show(), showPanel() and
 * hide() set up the views and then call changeState. changeState records the new state at once but
 * reports it, with the bar's screen top, only after a delay, and only if no later change has
 * replaced it. The emoji panel feeds emoji and backspace back into the text box through the
 * EmojiActionListener methods, and the send key hands the text to the OnSendListener. attach() is
 * the way in: the constructor is private and the bar starts gone.
 */
package com.obvezo.input;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rockerhieu.emojicon.EmojiconEditText;

/**
 * Comment input that sits at the bottom of an activity, hidden until show(): a text box with an
 * emoji key and a send key, and an emoji panel that takes the keyboard's place. State changes go
 * to an EmojiPanel.OnPanelStateListener with the bar's top on screen, so that a list can scroll
 * the replied-to row above it.
 */
public class InputBar extends LinearLayout implements View.OnClickListener, EmojiPanel.EmojiActionListener {
    /**
     * Delay before a state is reported, which gives the keyboard or panel time to appear or go and
     * the bar time to move.
     */
    private static final long SETTLE_MS = 300;
    private final EmojiPanel.OnSendListener sendListener;
    private final EmojiconEditText editText;
    private final TextView emojiKey;
    private final EmojiPanel panel;
    /**
     * Optional; the delayed report checks it for null when it runs, so it can be set or cleared at
     * any time.
     */
    private EmojiPanel.OnPanelStateListener stateListener;
    /**
     * Current state, written at once by changeState; onClick reads it to decide what the emoji key
     * and the text box do.
     */
    private int state = EmojiPanel.STATE_HIDDEN;

    private InputBar(Activity activity, EmojiPanel.OnSendListener sendListener) {
        super(activity);
        this.sendListener = sendListener;
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // Being clickable makes the bar take taps on its own background, so they don't reach the
        // content beneath it in the frame.
        setClickable(true);
        int pad = dp(8);
        LinearLayout row = new LinearLayout(activity);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        addView(row, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        emojiKey = key("\u263A");
        row.addView(emojiKey);
        editText = new EmojiconEditText(activity);
        editText.setMaxLines(4);
        editText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The back key closes the whole bar, not just the keyboard; only the key-up is
                // taken, and only while the bar is shown, so other keys and the key-down go on to
                // the text box.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && isShown()) {
                    hide();
                    return true;
                }
                return false;
            }
        });
        // A tap on the text box while the emoji panel is up switches back to the keyboard (see
        // onClick).
        editText.setOnClickListener(this);
        row.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView send = key("发送");
        send.setTextColor(Color.parseColor("#ff1616"));
        // onClick recognizes the send key by this id, since no field keeps a reference to it.
        send.setId(android.R.id.button1);
        row.addView(send);
        panel = new EmojiPanel(activity, this);
        panel.setVisibility(GONE);
        // The panel sits below the row with a default height of 200 dp, which setPanelHeight can
        // change.
        addView(panel, LayoutParams.MATCH_PARENT, dp(200));
    }

    /** Adds a hidden input bar to the bottom of the activity's content. */
    public static InputBar attach(Activity activity, EmojiPanel.OnSendListener sendListener) {
        InputBar bar = new InputBar(activity, sendListener);
        bar.setVisibility(GONE);
        // The cast assumes the activity's content root is a FrameLayout; Gravity.BOTTOM in the
        // layout params pins the bar to its bottom edge.
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        content.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return bar;
    }

    private int dp(float v) {
        // Rounds to the nearest pixel: at density 2.75, 8 dp is 22.0 + 0.5, which gives 22, and 3
        // dp is 8.25 + 0.5, which gives 8.
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    private TextView key(String text) {
        TextView key = new TextView(getContext());
        key.setText(text);
        key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        key.setPadding(dp(8), dp(4), dp(8), dp(4));
        key.setOnClickListener(this);
        return key;
    }

    public void setText(String text) {
        editText.setText(text);
        // Puts the cursor after the new text so typing continues at its end.
        editText.setSelection(editText.length());
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setOnPanelStateListener(EmojiPanel.OnPanelStateListener listener) {
        stateListener = listener;
    }

    /** Height of the emoji panel, in pixels or (inPixels false) in dp. */
    public void setPanelHeight(int height, boolean inPixels) {
        // Uses the layout params the constructor gave the panel when it added it; requestLayout
        // applies the new height.
        panel.getLayoutParams().height = inPixels ? height : dp(height);
        panel.requestLayout();
    }

    /** Shows the bar with the keyboard. */
    public void show() {
        setVisibility(VISIBLE);
        // Closing the panel lets the keyboard take its place, and the emoji key gets its starting
        // label back.
        panel.setVisibility(GONE);
        emojiKey.setText("\u263A");
        // The text box takes focus first so the keyboard request is made for it.
        editText.requestFocus();
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        changeState(EmojiPanel.STATE_INPUT);
    }

    public void hide() {
        // Hides the keyboard and the panel before the bar itself; the typed text is kept for the
        // next show().
        hideKeyboard();
        panel.setVisibility(GONE);
        setVisibility(GONE);
        changeState(EmojiPanel.STATE_HIDDEN);
    }

    private void showPanel() {
        // Hides the keyboard, shows the panel in its place, and gives the emoji key its other
        // label.
        hideKeyboard();
        panel.setVisibility(VISIBLE);
        emojiKey.setText("键盘");
        changeState(EmojiPanel.STATE_EMOJI);
    }

    private void hideKeyboard() {
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /** Reports the state once the keyboard or panel has settled and the bar has moved. */
    private void changeState(final int newState) {
        // The report waits SETTLE_MS, but state is written now: a newer call overwrites state, so
        // the older Runnable sees the mismatch and drops its report. Example: show() followed by
        // hide() 100 ms later reports only STATE_HIDDEN.
        state = newState;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state != newState || stateListener == null) {
                    return;
                }
                // Hidden reports a top of 0; otherwise it is the y of the bar's top edge in screen
                // coordinates, read after the bar has moved.
                int top = 0;
                if (newState != EmojiPanel.STATE_HIDDEN) {
                    int[] location = new int[2];
                    getLocationOnScreen(location);
                    top = location[1];
                }
                stateListener.onPanelStateChanged(newState, top);
            }
        }, SETTLE_MS);
    }

    @Override
    public void onClick(View v) {
        // The emoji key toggles: from the panel it goes back to the keyboard, and from input it
        // opens the panel.
        if (v == emojiKey) {
            if (state == EmojiPanel.STATE_EMOJI) {
                show();
            } else {
                showPanel();
            }
        } else if (v == editText) {
            if (state == EmojiPanel.STATE_EMOJI) {
                show();
            }
        } else if (v.getId() == android.R.id.button1) {
            CharSequence text = editText.getText();
            // blank text goes on too: each listener trims it and tells the user in its own words
            if (sendListener != null) {
                // The listener gets a String copy of the current text; the box keeps its contents.
                sendListener.onSend(text.toString());
            }
        }
    }

    @Override
    public void onBackspace() {
        // Sends a delete key-down to the text box, so it edits as a pressed delete key would.
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }

    @Override
    public void onEmojiInput(CharSequence emoji) {
        // Both ends are clamped to 0 for the case of no cursor (-1), and min and max order them
        // because a backwards selection has start after end. Example: start 5 and end 2 replace
        // 2..5; a cursor at 3 (3,3) inserts the emoji at 3.
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        editText.getText().replace(Math.min(start, end), Math.max(start, end), emoji);
    }
}
