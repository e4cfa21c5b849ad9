package com.lanbebex.steel.libview.treerecyclerview.widget.swipe;

import java.util.List;

/**
 * 滑动菜单管理
 */
public interface SwipeItemMangerInterface {
    void openItem(int position);

    void closeItem(int position);

    /**
     * close all opened items.
     */
    void closeAllItems();

    /**
     * Record the shown SwipeLayout.
     * you can invoke it in bindView method
     *
     * @param layout
     */
    void bind(SwipeLayout layout, int position, int swipeLayoutId);

    /**
     * remove object in Lists
     * <p>
     *
     * @param layout
     */
    void removeShownLayouts(SwipeLayout layout);

    /**
     * @param layout: close all opened layouts except this one.
     */
    void closeAllExcept(SwipeLayout layout);


    List<SwipeLayout> getOpenLayouts();

    List<Integer> getOpenItems();


    /**
     * In Single mode only one item stays open at a time.
     */
    SwipeMode getMode();

    void setMode(SwipeMode mode);

    /**
     * Whether the item at this position is currently open.
     */
    boolean isOpen(int position);

}
