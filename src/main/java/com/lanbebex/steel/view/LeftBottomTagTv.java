/*
 * TextView that, while selected, draws a corner icon over its bottom-right corner after the normal
 * text drawing. The icon bitmap is loaded once in every constructor.
 */
package com.lanbebex.steel.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanbebex.steel.R;

public class LeftBottomTagTv extends TextView {
    private Bitmap selectedIcon;
    public LeftBottomTagTv(Context context) {
        super(context);
        initData();
    }

    public LeftBottomTagTv(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public LeftBottomTagTv(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }


    private void initData() {
        // The cast requires this resource to be a bitmap drawable.
        BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.region_item_corner_icon);
        selectedIcon = drawable.getBitmap();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing after super places the icon on top of the text and background.
        super.onDraw(canvas);
        if(isSelected()){
            // With a view 200 px wide and an icon 30 px wide, tagX is 170, so the icon's right
            // edge meets the view's right edge; tagY aligns the bottom edges in the same way.
            float tagX = getWidth()-selectedIcon.getWidth();
            float tagY = getHeight()-selectedIcon.getHeight();
            canvas.drawBitmap(selectedIcon,tagX,tagY,getPaint());
        }
    }
}
