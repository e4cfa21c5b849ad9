package com.lanbebex.steel.libutils;

/**
 * Fragment 页面基类，不带 BaseLayout 标题栏；子类可在 handleTitleBarEvent 中处理自己标题栏的按钮。
 */
public class BaseFragmentActivity extends ForeOrBackActivity {

    protected void handleTitleBarEvent(int eventId) {
        // Do nothing in default case.
    }
}
