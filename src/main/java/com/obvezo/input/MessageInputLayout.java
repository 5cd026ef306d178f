/*
 * Chat input bar that moves between the soft keyboard, an emoji panel and a rich-content selector.
 * The current state is kept in mode and mirrored on the switch icon's image level. Clicks, touches
 * on the edit field and the back key call the switchTo methods, which set mode first and then post
 * runnables that show the keyboard or a panel. A panel appears 200 ms after the keyboard is
 * hidden, and 300 ms later the input touch listener is called with a null view and event. A text
 * watcher shows the send button only for non-empty text within maxLength; otherwise it shows the
 * rich-content button.
 */
package com.obvezo.input;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evteto.evclub.ui.EventTracker;
import com.obvezo.util.KeyboardUtils;
import com.zalrevex.R;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.viewpagerindicator.CirclePageIndicator;

public class MessageInputLayout extends LinearLayout implements View.OnClickListener {
    private static final int DEFAULT_MODE = 0;
    private static final int DEFAULT_KEYBOARD_MODE = 1;
    private static final int DEFAULT_MAX_LENGTH = 300;
    ImageView switchIcon;

    EmojiconEditText editText;

    View richContentButton;

    View sendButton;

    View selectImageButton;

    View selectCollectButton;

    LinearLayout inputLayout;

    ViewPager emojiPager;

    CirclePageIndicator emojiIndicator;

    FrameLayout thirdPartyContainer;

    View richSelectView;

    private OnInputListener inputListener;

    private OnTouchListener inputTouchListener;

    public static final int MODE_NONE = 0;
    public static final int MODE_KEYBOARD = 1;
    public static final int MODE_EMOJI = 2;
    public static final int MODE_OTHER = 3;
    public static final int MODE_RICH_SELECT = 4;

    /**
     * Starts at 0, which is MODE_NONE; getLevel turns only MODE_EMOJI into image level 0 and every
     * other mode into 1.
     */
    private int mode;

    /**
     * Stays false in this class; the same value is given to both the edit text and the emoji pager
     * adapter.
     */
    private boolean useSystemDefault = false;

    /**
     * Zero or less turns off the over-limit check in updateSendButton.
     */
    private int maxLength = DEFAULT_MAX_LENGTH;

    /**
     * No-op default, so clicks on the image and collect buttons do nothing until
     * setSelectRichListener replaces it.
     */
    private OnSelectRichListener selectRichListener = new OnSelectRichListener() {
        @Override
        public void onSelectRich(int type) {


        }
    };

    public MessageInputLayout(Context context) {
        this(context, null);
    }

    public MessageInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public MessageInputLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MessageInputLayout(Context context, AttributeSet attrs, int defStyleAttr,
                              int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Every constructor ends here. Field initializers such as emojiFilter and the runnables are
     * already set, because they run right after super returns.
     */
    private void initView() {
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        View view = inflate(getContext(),R.layout.message_input_layout, this);
        switchIcon = (ImageView) view.findViewById(R.id.input_switch);
        editText = (EmojiconEditText) view.findViewById(R.id.input_edit);
        richContentButton = view.findViewById(R.id.rich_content);
        sendButton = view.findViewById(R.id.input_send);
        selectImageButton = view.findViewById(R.id.select_image);
        selectCollectButton = view.findViewById(R.id.select_collect);
        inputLayout = (LinearLayout) view.findViewById(R.id.input_layout);
        emojiPager = (ViewPager) view.findViewById(R.id.input_emoji_pager);
        emojiIndicator = (CirclePageIndicator) view.findViewById(R.id.input_emoji_indicator);
        thirdPartyContainer = (FrameLayout) view.findViewById(R.id.input_third_party);
        richSelectView = view.findViewById(R.id.rich_select);

        editText.setUseSystemDefault(useSystemDefault);
        thirdPartyContainer.setVisibility(GONE);
        richSelectView.setVisibility(GONE);
        // mode is still MODE_NONE here, so the icon starts at level 1.
        switchIcon.setImageLevel(getLevel());

        switchIcon.setOnClickListener(this);
        richContentButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        selectImageButton.setOnClickListener(this);
        selectCollectButton.setOnClickListener(this);
        editText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A listener that returns true consumes the touch and keeps the current mode.
                // Otherwise the field switches to keyboard and returns false, so the EditText
                // still handles the touch itself.
                if (inputTouchListener != null && inputTouchListener.onTouch(v, event)) {
                    return true;
                }
                switchToKeyboard();
                return false;
            }
        });

        editText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // In emoji mode, back returns to the keyboard and is consumed; in every other mode
                // it is passed on.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mode == MODE_EMOJI) {
                        switchToKeyboard();
                        return true;
                    }
                }
                return false;
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including setText and emoji inserts, so send visibility
                // follows the current length.
                updateSendButton();
            }
        });
        // This replaces every filter on the EditText. applyMaxLength with flagOnly false later
        // replaces this emoji filter in turn.
        editText.setFilters(new InputFilter[]{emojiFilter});

        sendButton.setVisibility(GONE);
        richSelectView.setVisibility(GONE);
        setupEmojiPager();

    }

    private InputFilter emojiFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Returning null keeps the inserted text unchanged, as the InputFilter contract
            // defines.
            if ("".equals(source)) {
                return null;
            }
            // Otherwise the whole source is copied into a SpannableString, its emoji get image
            // spans sized from the edit text, and that span text replaces what was inserted.
            SpannableString spannableString = new SpannableString(source);
            com.rockerhieu.emojicon.EmojiconHandler.addEmojis(getContext(),
                    spannableString, editText.getEmojiconSize(), editText.getEmojiconTextSize());
            return spannableString;
        }
    };

    private void setupEmojiPager() {
        EmojiPagerAdapter adapter = new EmojiPagerAdapter(getContext(), useSystemDefault, new EmojiPanel.EmojiActionListener() {
            @Override
            public void onBackspace() {
                // Only a DEL key-down is dispatched, flagged as coming from the soft keyboard, so
                // the EditText deletes as a keyboard backspace would.
                editText.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
            }

            @Override
            public void onEmojiInput(CharSequence charSequence) {
                int start = editText.getSelectionStart();
                int end = editText.getSelectionEnd();
                // A negative start means the field has no selection, so the emoji goes at the end.
                if (start < 0) {
                    editText.append(charSequence);
                } else {
                    // Start can exceed end when the selection was made backwards; with start 5 and
                    // end 2, the range 2 to 5 is replaced by the emoji.
                    editText.getText().replace(Math.min(start, end),
                            Math.max(start, end), charSequence, 0, charSequence.length());
                }
            }
        });
        emojiPager.setAdapter(adapter);
        emojiIndicator.setViewPager(emojiPager);
    }

    private void switchToKeyboard() {
        // Cancelling the pending panel runnables stops a delayed panel from opening after the user
        // has already come back to the keyboard. The keyboard itself is shown on a later
        // message-loop pass.
        mode = MODE_KEYBOARD;
        switchIcon.setImageLevel(getLevel());
        thirdPartyContainer.setVisibility(GONE);
        richSelectView.setVisibility(GONE);
        removeCallbacks(showThirdPartyRunnable);
        removeCallbacks(showRichSelectRunnable);
        post(showKeyboardRunnable);
    }

    private void switchToEmoji() {
        mode = MODE_EMOJI;
        switchIcon.setImageLevel(getLevel());
        // The panel is posted 200 ms later, giving the keyboard time to close before the panel
        // appears.
        KeyboardUtils.hideKeyboard(getContext(), editText.getWindowToken());
        postDelayed(showThirdPartyRunnable, 200);
    }

    /**
     * Only MODE_EMOJI yields level 0; the icon's drawable picks its image from this level.
     */
    private int getLevel() {
        return mode == MODE_EMOJI ? 0 : 1;
    }

    private void switchToRichSelect() {
        mode = MODE_RICH_SELECT;
        switchIcon.setImageLevel(getLevel());
        KeyboardUtils.hideKeyboard(getContext(), editText.getWindowToken());
        postDelayed(showRichSelectRunnable, 200);
    }

    private Runnable showThirdPartyRunnable = new Runnable() {
        @Override
        public void run() {
            thirdPartyContainer.setVisibility(VISIBLE);
            richSelectView.setVisibility(GONE);
            // Once the panel is visible, the input touch listener is called 300 ms later with a
            // null view and a null event, so listeners must handle both nulls.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (inputTouchListener != null) {
                        inputTouchListener.onTouch(null, null);
                    }
                }
            }, 300);
        }
    };
    private Runnable showRichSelectRunnable = new Runnable() {
        @Override
        public void run() {
            // The two panels exclude each other: showing one hides the other.
            thirdPartyContainer.setVisibility(GONE);
            richSelectView.setVisibility(VISIBLE);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (inputTouchListener != null) {
                        inputTouchListener.onTouch(null, null);
                    }
                }
            }, 300);
        }
    };

    private Runnable showKeyboardRunnable = new Runnable() {
        @Override
        public void run() {
            // Focus is requested first so the soft keyboard opens for this field.
            editText.requestFocus();
            KeyboardUtils.showKeyboard(getContext(), editText);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (inputTouchListener != null) {
                        inputTouchListener.onTouch(null, null);
                    }
                }
            }, 300);
        }
    };

    /**
     * Empty text always hides send. A maxLength of zero or less sets no limit. With maxLength 300
     * and 305 characters, send stays hidden and the error reads a 5.
     */
    private void updateSendButton() {
        int length = editText.length();
        if (length == 0) {
            // Clearing the error here removes a message left from an earlier over-limit state.
            editText.setError(null);
            sendButton.setVisibility(GONE);
            richContentButton.setVisibility(VISIBLE);
        } else if (maxLength > 0 && length > maxLength) {
            // The error is posted rather than set here, and its count is read when it runs, so it
            // reflects the length at that moment.
            post(showOverLimitError);
            sendButton.setVisibility(GONE);
            richContentButton.setVisibility(VISIBLE);
        } else {
            editText.setError(null);
            sendButton.setVisibility(VISIBLE);
            richContentButton.setVisibility(GONE);
        }
    }

    private Runnable showOverLimitError = new Runnable() {
        @Override
        public void run() {
            editText.setError(String.format("超出%s个字", editText.getText().length() - maxLength));
        }
    };

    public void reset() {
        // MODE_OTHER matches neither branch; for it only mode and the icon are reset.
        if (mode == MODE_KEYBOARD || mode == MODE_NONE) {
            KeyboardUtils.hideKeyboard(getContext(), editText.getWindowToken());
        } else if (mode == MODE_EMOJI || mode == MODE_RICH_SELECT) {
            thirdPartyContainer.setVisibility(GONE);
            richSelectView.setVisibility(GONE);
        }
        mode = MODE_NONE;
        switchIcon.setImageLevel(getLevel());
    }

    /**
     * With flagOnly false, a LengthFilter replaces all input filters, including the emoji filter, so
     * extra text cannot be typed. With flagOnly true, the limit is enforced only by hiding send and
     * showing the error.
     */
    public void applyMaxLength(int maxLength, boolean flagOnly) {
        if (!flagOnly){
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        // Stored before updateSendButton, so the current text is checked against the new limit
        // right away.
        this.maxLength = maxLength;
        updateSendButton();
    }


    public void hideSwitch() {
        switchIcon.setVisibility(GONE);
    }

    public void showKeyboard() {
        switchToKeyboard();
    }

    public EmojiconEditText getEditText() {
        return editText;
    }

    public String getInputContent() {
        return editText.getText().toString();
    }

    @Override
    public void onClick(View v) {
        // The switch icon and the rich-content button each toggle between their own panel and the
        // keyboard.
        switch (v.getId()) {
            case R.id.input_switch:
                if (mode == MODE_EMOJI) {
                    switchToKeyboard();
                } else {
                    switchToEmoji();
                }
                break;
            case R.id.input_send:
                if (inputListener != null) {
                    // The text is passed as it is; this class does not clear the field after
                    // sending.
                    inputListener.onSend(editText.getText().toString());
                }
                break;
            case R.id.rich_content:
                if (mode == MODE_RICH_SELECT) {
                    switchToKeyboard();
                } else {
                    switchToRichSelect();
                }
                break;
            case R.id.select_image:
                // Image picks pass type 1 and collect picks pass type 3 to the rich listener.
                selectRichListener.onSelectRich(1);
                break;
            case R.id.select_collect:
                selectRichListener.onSelectRich(3);
                EventTracker.track(getContext(),"selectCollect");
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops these four pending runnables so they do not act on the view after it leaves the
        // window.
        removeCallbacks(showKeyboardRunnable);
        removeCallbacks(showThirdPartyRunnable);
        removeCallbacks(showRichSelectRunnable);
        removeCallbacks(showOverLimitError);
        super.onDetachedFromWindow();
    }

    public void setEditTextHint(String type) {
        editText.setHint(type);
    }

    public void setInputContent(CharSequence text) {
        editText.setText(text);
        // Moves the cursor to the end of the new text. setText has already run the filters and the
        // watcher, so the send button is updated too.
        editText.setSelection(text.length());
    }

    public void setInputHint(CharSequence hint) {
        editText.setHint(hint);
    }

    public void setInputListener(OnInputListener inputListener) {
        this.inputListener = inputListener;
    }

    public void setInputTouchListener(OnTouchListener listener) {
        this.inputTouchListener = listener;
    }

    public void setMaxLength(int maxLength) {
        // Flag-only: the emoji filter stays in place and over-long text can still be typed.
        applyMaxLength(maxLength, true);
    }

    public void setSelectRichListener(OnSelectRichListener selectRichListener) {
        this.selectRichListener = selectRichListener;
    }

    /**
     * Receives the full text when send is clicked.
     */
    public interface OnInputListener {
        public void onSend(CharSequence content);
    }

    public interface OnSelectRichListener {
        public void onSelectRich(int type);
    }
}
