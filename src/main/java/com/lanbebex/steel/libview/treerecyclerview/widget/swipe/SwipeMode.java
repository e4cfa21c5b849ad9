/*
 * Two swipe modes, read and set through the swipe manager's getMode and setMode.
 */
package com.lanbebex.steel.libview.treerecyclerview.widget.swipe;

public enum SwipeMode {
	Single, Multiple
}
