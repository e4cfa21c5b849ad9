package com.lanbebex.steel.libutils;

/**
 * 页面基类：标题栏事件与右滑返回来自 TitleManagerActivity，另记录页面是否已销毁，
 * 供异步回调在更新界面前判断。
 */
public class BaseActivity extends TitleManagerActivity {

    private boolean isActivityDestroyed = false;

    /**
     * True from onDestroy on. Unlike isDestroyed(), it is also set when a subclass's onDestroy
     * runs before calling super.
     */
    public boolean isActivityDestroyed() {
        return isActivityDestroyed;
    }

    @Override
    protected void onDestroy() {
        isActivityDestroyed = true;
        super.onDestroy();
    }
}
