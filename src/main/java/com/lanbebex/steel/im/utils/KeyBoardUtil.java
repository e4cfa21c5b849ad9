/*
 * Static wrappers around a caller-supplied InputMethodManager that show, hide or toggle the soft
 * keyboard.
 */
package com.lanbebex.steel.im.utils;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBoardUtil {
	
	public static void openKeybord(EditText mEditText, InputMethodManager imm){
		imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
	}

	/**
	 * Hiding is keyed to the view's window token, so it acts on the window that holds that view.
	 */
	public static void closeKeybord(EditText mEditText, InputMethodManager imm){
		imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
	}

	public static void closeKeybord(View view, InputMethodManager imm){
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void closeOrOpenKeybord(InputMethodManager imm){
		imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
	}

}
