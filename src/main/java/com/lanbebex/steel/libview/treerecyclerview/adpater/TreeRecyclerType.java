/*
 * Three constants that select how a tree recycler list shows items.
 */
package com.lanbebex.steel.libview.treerecyclerview.adpater;

/**
 * 展示类型
 */
public enum TreeRecyclerType {
    SHOW_ALL, SHOW_EXPAND, SHOW_DEFUTAL
}
