/*
 * Renders text into a fixed-size bitmap by laying out a TextView with an oval background off
 * screen and drawing it onto a canvas; the view is never attached to a window.
 */
package com.lanbebex.steel.im.utils.notification;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * 把文字画成头像位图（通知的大图标）：蓝色圆底，白色文字居中
 */
public class ViewBitmapUtils {

    public static Bitmap getViewBitmap(String text, Context context, int width, int height) {
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(Color.parseColor("#4B8BEF"));

        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        // 20sp, scaled by the context's font settings, whatever the bitmap size.
        view.setTextSize(20);
        view.setGravity(Gravity.CENTER);
        view.setBackground(background);
        // The view is never attached, so measure and layout have to be called by hand before draw;
        // otherwise it has zero size and draws nothing.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);

        // ARGB_8888 keeps the corners outside the oval transparent.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
