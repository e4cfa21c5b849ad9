/*
 * Detects the soft keyboard on each global layout pass. It compares the window's visible bottom
 * edge with the last bottom seen while the keyboard was hidden, then calls one of two abstract
 * callbacks.
 */
package com.lanbebex.steel.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

/**
 * Window视图大小改变的事件监听器
 * 
 */
public abstract class WindowLayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

	private Window window;
	private View root;
	private Rect rect = new Rect();
	private boolean isSoftKeyboardShowing = false;
	private int windowVisibleBottomWithoutKeyboard;

	public WindowLayoutChangeListener(Window window, View root) {
		this.window = window;
		this.root = root;
	}

	@Override
	public void onGlobalLayout() {
		rect.setEmpty();
		// 判断键盘是否已经打开
		root.getWindowVisibleDisplayFrame(rect);
		int screenHeight = window.getDecorView().getHeight();
		int diffHeight = windowVisibleBottomWithoutKeyboard - rect.bottom;
		// A shrink of more than a third of the decor height counts as the keyboard: a baseline of
		// 1920, a visible bottom of 1100 and a height of 1920 give 820 > 640. The first pass has
		// baseline 0, so it takes the hidden branch and records the baseline. The callbacks fire
		// on every pass, not only when the state changes.
		if (diffHeight > screenHeight / 3) {
			isSoftKeyboardShowing = true;
			onSoftKeyboardAppeared();
		} else {
			isSoftKeyboardShowing = false;
			windowVisibleBottomWithoutKeyboard = rect.bottom;
			onSoftKeyboardHide();
		}
	}
	
	public boolean isSoftKeyboardShowing() {
		return isSoftKeyboardShowing;
	}
	
	/**
	 * 当软键盘弹出时，触发此动作，具体实现可以根据自己需要做处理
	 * <br>比如改变页面的元素样式，隐藏键盘面板等等。一切可以由于键盘弹出而触发的操作，都可以写在此方法中
	 */
	public abstract void onSoftKeyboardAppeared();

	/**
	 * 当软键盘隐藏时，触发此动作，具体实现可以根据自己需要做处理
	 * <br>比如改变页面的元素样式，等等。一切可以由于键盘隐藏而触发的操作，都可以写在此方法中
	 */
	public abstract void onSoftKeyboardHide();

}
