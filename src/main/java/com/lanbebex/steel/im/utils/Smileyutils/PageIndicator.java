/*
 * Contract for a ViewPager page indicator: it is itself a page-change listener and is bound to a
 * pager, optionally starting at a given page.
 */
package com.lanbebex.steel.im.utils.Smileyutils;

import androidx.viewpager.widget.ViewPager;

/**
 * 表情面板的分页指示器。
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener{

    public void setViewPager(ViewPager view);

    public void setViewPager(ViewPager view, int initialPosition);

    public void setCurrentItem(int item);

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    public void notifyDataSetChanged();

}
