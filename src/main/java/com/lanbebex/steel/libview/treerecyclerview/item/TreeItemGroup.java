/*
 * Extends a tree row with a mutable child list and implements _ItemParent through a single flag:
 * onExpand and onCollapse only set isExpand, and isCanExpand always returns true.
 */
package com.lanbebex.steel.libview.treerecyclerview.item;

import java.util.ArrayList;
import java.util.List;

/**
 * 可以展开、合并的父级item，持有子级item
 */
public abstract class TreeItemGroup<D> extends TreeItem<D> implements _ItemParent {
    /**
     * 子级item
     */
    protected List<TreeItem> childs = new ArrayList<>();
    /**
     * 是否展开
     */
    protected boolean isExpand;

    @Override
    public boolean isCanExpand() {
        return true;
    }

    @Override
    public void onExpand() {
        isExpand = true;
    }

    @Override
    public void onCollapse() {
        isExpand = false;
    }

    @Override
    public List<? extends TreeItem> getChilds() {
        // Returns the live list, not a copy, so removing from it changes this group's children.
        return childs;
    }
}
