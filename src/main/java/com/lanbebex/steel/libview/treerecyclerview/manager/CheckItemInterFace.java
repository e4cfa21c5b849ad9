/*
 * Single method mapping a view type to its grid span size.
 */
package com.lanbebex.steel.libview.treerecyclerview.manager;

/***
 * 如果需要在GridLayoutManager里实现Item根据不同类型设置跨度大小，那么你的item可以继承此接口
 */
public interface CheckItemInterFace {

    int getItemSpanSize(int viewType);
}
