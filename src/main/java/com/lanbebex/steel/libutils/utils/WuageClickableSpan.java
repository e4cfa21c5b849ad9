/*
 * Base ClickableSpan that always removes the underline and applies getColor() unless it returns
 * -1.
 */
package com.lanbebex.steel.libutils.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

import androidx.annotation.ColorInt;

public abstract class WuageClickableSpan  extends ClickableSpan{
    /**
     * @return 返回颜色值
     */

    @ColorInt
    public  int getColor() {
        // -1 means "keep the default link color"; because opaque white is also -1 as an int, white
        // can't be chosen this way.
        return -1;
    }

    /**
     * 设置颜色并去掉下划线
     *
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        if (getColor() != -1)
            ds.setColor(getColor());
        ds.setUnderlineText(false);
    }
}
