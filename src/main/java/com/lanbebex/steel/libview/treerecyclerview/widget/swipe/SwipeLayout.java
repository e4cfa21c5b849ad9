package com.lanbebex.steel.libview.treerecyclerview.widget.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 可滑动的item外层布局，滑动的方向为DragEdge
 */
public class SwipeLayout extends FrameLayout {

    /**
     * 滑动时菜单露出的一边
     */
    public enum DragEdge {
        Left, Top, Right, Bottom
    }

    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
