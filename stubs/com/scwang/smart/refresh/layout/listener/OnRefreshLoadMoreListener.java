// Stand-in for com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener of io.github.scwang90:refresh-layout-kernel.
package com.scwang.smart.refresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
