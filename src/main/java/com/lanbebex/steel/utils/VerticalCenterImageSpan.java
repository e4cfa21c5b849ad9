/*
 * Draws an image span centred vertically within its line instead of sitting on the baseline, by
 * overriding draw while keeping every ImageSpan constructor.
 */
package com.lanbebex.steel.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.style.ImageSpan;

public class VerticalCenterImageSpan extends ImageSpan {


    public VerticalCenterImageSpan(Context context, Bitmap b) {
        super(context, b);
    }

    public VerticalCenterImageSpan(Drawable b) {
        super(b);
    }

    public VerticalCenterImageSpan(Drawable d, String source) {
        super(d, source);
    }

    public VerticalCenterImageSpan(Context context, Uri uri) {
        super(context, uri);
    }

    public VerticalCenterImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }


    /**
     *   更改文本垂直居中
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {

        Drawable drawable = getDrawable();
        canvas.save();
        // The free space is split evenly above and below the image: top 0, bottom 60 and a 40 px
        // drawable give (60 - 0 - 40) / 2 + 0 = 10. The baseline y is ignored.
        int transY = (bottom - top - drawable.getBounds().height()) / 2 + top;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
