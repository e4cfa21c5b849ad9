/*
 * Callers put a row's data in through setData, and each subclass reads it in onBindViewHolder
 * after naming its layout with getLayoutId.
 */
package com.lanbebex.steel.libview.treerecyclerview.item;

import com.lanbebex.steel.libview.treerecyclerview.base.ViewHolder;

/**
 * 树形列表的一行：持有数据，给出布局并在ViewHolder上显示数据
 */
public abstract class TreeItem<D> {
    /**
     * 当前item的数据
     */
    protected D data;

    public D getData() {
        return data;
    }

    public void setData(D data) {
        this.data = data;
    }

    /**
     * 该item的布局id
     */
    public abstract int getLayoutId();

    /**
     * 在ViewHolder上显示数据
     */
    public abstract void onBindViewHolder(ViewHolder viewHolder);
}
