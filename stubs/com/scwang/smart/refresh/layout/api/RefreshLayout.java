// Stand-in for com.scwang.smart.refresh.layout.api.RefreshLayout of io.github.scwang90:refresh-layout-kernel
// (every served build rests on the old support library). Only the members the app calls.
package com.scwang.smart.refresh.layout.api;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * The refresh layout as its listeners see it.
 */
public interface RefreshLayout {

    /**
     * Sets the listener of pull-down refresh and pull-up load-more.
     */
    RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    /**
     * Ends a load-more: the footer goes away and the content returns to its place.
     */
    RefreshLayout finishLoadMore();
}
