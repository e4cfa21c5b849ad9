package com.lanbebex.steel.libutils.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * 搜索结果中高亮关键字：new StringFormatUtil(context, 全文, 关键字, 颜色资源).fillColor().getResult()
 */
public class StringFormatUtil {
    private final Context context;
    private final String wholeStr;
    private final String highlightStr;
    private final int colorResId;
    private SpannableStringBuilder result;

    public StringFormatUtil(Context context, String wholeStr, String highlightStr, int colorResId) {
        this.context = context;
        this.wholeStr = wholeStr;
        this.highlightStr = highlightStr;
        this.colorResId = colorResId;
    }

    /**
     * Colours the first occurrence of the keyword (ignoring case). Returns null when either text
     * is empty or the keyword does not occur, so the caller shows the plain text.
     */
    public StringFormatUtil fillColor() {
        if (TextUtils.isEmpty(wholeStr) || TextUtils.isEmpty(highlightStr)) {
            return null;
        }
        int start = wholeStr.toLowerCase().indexOf(highlightStr.toLowerCase());
        if (start < 0) {
            return null;
        }
        result = new SpannableStringBuilder(wholeStr);
        result.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorResId)),
                start, start + highlightStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder getResult() {
        return result;
    }
}
