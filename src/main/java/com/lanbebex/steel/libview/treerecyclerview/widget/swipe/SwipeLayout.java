/*
 * A FrameLayout with the code and XML constructors that adds no drawing or touch handling; its
 * only addition is the nested DragEdge enum of four sides.
 */
package com.lanbebex.steel.libview.treerecyclerview.widget.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * SwipeItem 的最外层布局，只是一个 FrameLayout，本身不处理滑动；DragEdge 是 SwipeItem 允许滑动的方向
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
