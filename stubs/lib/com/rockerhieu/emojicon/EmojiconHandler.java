// Stand-in for the Emojicon library's emoji handler (not served): sizes the system's emoji glyphs; it ships no emoji images.
package com.rockerhieu.emojicon;

import android.content.Context;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;

public class EmojiconHandler {
    public static void addEmojis(Context context, Spannable text, int emojiSize, int textSize) {
        int i = 0;
        while (i < text.length()) {
            int cp = Character.codePointAt(text, i);
            if (!isEmoji(cp)) {
                i += Character.charCount(cp);
                continue;
            }
            int end = i;
            while (end < text.length() && (isEmoji(cp = Character.codePointAt(text, end))
                    || cp == 0xFE0F || cp == 0x200D || cp == 0x20E3)) {
                end += Character.charCount(cp);
            }
            // Each run of emoji, with its variation selectors, joiners and keycap marks, only gets
            // a size span, where the library sets an image span over it.
            text.setSpan(new AbsoluteSizeSpan(emojiSize), i, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            i = end;
        }
    }

    private static boolean isEmoji(int cp) {
        return (cp >= 0x1F000 && cp <= 0x1FAFF) || (cp >= 0x2600 && cp <= 0x27BF)
                || (cp >= 0x2300 && cp <= 0x23FF) || (cp >= 0x2B00 && cp <= 0x2BFF);
    }
}
