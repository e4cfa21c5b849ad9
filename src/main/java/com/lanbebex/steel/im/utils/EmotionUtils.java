package com.lanbebex.steel.im.utils;

import android.text.TextUtils;

/**
 * Emoji check: the auto-reply server cannot store emoji, so such text is refused before saving.
 */
public class EmotionUtils {

    /**
     * True when any code point is an emoji: anything outside the basic plane (surrogate pairs),
     * the dingbat and symbol blocks 0x2600-0x27BF and 0x2B00-0x2BFF, or the emoji variation
     * selector 0xFE0F. Plain Chinese, letters and punctuation give false, as does empty text.
     */
    public static boolean containsEmoji(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        int i = 0;
        while (i < text.length()) {
            int codePoint = text.codePointAt(i);
            if (isEmoji(codePoint)) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }

    private static boolean isEmoji(int codePoint) {
        return codePoint > 0xFFFF
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || codePoint == 0xFE0F;
    }
}
