// Stand-in for the Emojicon library's edit field (not served): shows emoji with the system's glyphs, sized like the text.
package com.rockerhieu.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EmojiconEditText extends EditText {
    public EmojiconEditText(Context context) {
        super(context);
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // The system's glyphs are the only ones here, whatever is asked.
    public void setUseSystemDefault(boolean useSystemDefault) {
    }

    public int getEmojiconSize() {
        return (int) getTextSize();
    }

    public int getEmojiconTextSize() {
        return (int) getTextSize();
    }
}
