package com.lanbebex.steel.photoalbum.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 相册网格的方形格子：高度始终等于列宽
 */
public class ImageSquareGridViewItem extends FrameLayout {

    public ImageSquareGridViewItem(Context context) {
        super(context);
    }

    public ImageSquareGridViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageSquareGridViewItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is used for both sides, so the cell is as tall as the grid column is wide.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
