/*
 * Draws a text run as a bold label centered on a filled colored rectangle. The rectangle is the
 * text width plus 10dp. getSize measures the text at the configured dp size and stores that width
 * in size. draw reuses size for both the rectangle and the centering, so it depends on getSize
 * having run for the same text first.
 */
package com.lanbebex.steel.im.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanbebex.steel.libutils.utils.DensityUtil;

public class AlignTextBgSpan extends ReplacementSpan {
    private int bgColor;
    private int textColor = Color.BLACK;
    Context context;
    int size;
    private int textSize;


    public AlignTextBgSpan(Context context, int bgColor, int textColor, int textSize) {
        this.bgColor = bgColor;
        this.context = context;
        this.textColor = textColor;
        this.textSize = textSize;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * Changes the shared paint's text size as a side effect. Example: if 10dp converts to 20px, a
     * run measuring 40px gives size 60.
     */
    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, @IntRange(from = 0) int start, @IntRange(from = 0) int end, @Nullable Paint.FontMetricsInt fm) {
        paint.setTextSize(DensityUtil.dip2px(context, textSize));
        size = (int) (paint.measureText(text.toString(), start, end) + DensityUtil.dip2px(context, 10));
        return size;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, @IntRange(from = 0) int start, @IntRange(from = 0) int end, float x, int top, int y, int bottom, @NonNull Paint paint) {

        paint.setColor(bgColor);

        paint.setTextSize(DensityUtil.dip2px(context, textSize));

        paint.setStyle(Paint.Style.FILL);

        // The band height comes from a fixed 16dp metric rather than textSize, so every span gets
        // the same background height whatever its text size.
        paint.setTextSize(DensityUtil.dip2px(context, 16));

        // dy trims a third of the descent from both the top and the bottom of the
        // ascent-to-descent band; the text baseline is raised by the same dy.
        float dy = (paint.descent()) / 3;
        float toptemp = y + paint.ascent() + dy;
        float bottomTemp = y + paint.descent() - dy;

        paint.setTextSize(DensityUtil.dip2px(context, textSize));
        paint.setFakeBoldText(true);
        canvas.drawRect(x, toptemp, x + size, bottomTemp, paint);
        paint.setColor(textColor);
        int textLenght = (int) paint.measureText(text.toString(), start, end);
        // Horizontal centering: with size 60 and text 40px wide, the text starts 10px right of x.
        canvas.drawText(text, start, end, x + (size-textLenght)/2, y - dy, paint);

    }


}
