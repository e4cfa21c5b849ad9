// Stand-in for com.scwang.smart.refresh.layout.listener.OnLoadMoreListener of io.github.scwang90:refresh-layout-kernel.
package com.scwang.smart.refresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
