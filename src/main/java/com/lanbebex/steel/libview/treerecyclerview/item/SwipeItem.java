package com.lanbebex.steel.libview.treerecyclerview.item;

import com.lanbebex.steel.libview.treerecyclerview.base.ViewHolder;
import com.lanbebex.steel.libview.treerecyclerview.widget.swipe.SwipeLayout;

/**
 * 滑动功能，暂时使用一个 ViewHolder只能定义一个滑动的组件
 */
public interface SwipeItem {
    /**
     * 设置滑动的View的Id为viewId(内层)，的View显示、数据
     *
     * @param viewHolder
     * @param pos
     */
    void onBindSwipeView(ViewHolder viewHolder, int pos);

    /**
     * 设置滑动的id(最外层)
     */
    int getSwipeLayoutId();

    /**
     * 允许滑动的方向
     */
    SwipeLayout.DragEdge getDragEdge();

}
