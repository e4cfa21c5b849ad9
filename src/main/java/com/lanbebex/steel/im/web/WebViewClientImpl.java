package com.lanbebex.steel.im.web;

/**
 * 标记 WebViewActivity 自己的 WebViewClient：页面完成、加载出错时切换空白页和错误页，
 * wuageseller://hrd/share、wuage:// 和其他应用的地址在页内拦下处理。
 */
public interface WebViewClientImpl {
}
