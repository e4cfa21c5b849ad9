/*
 * Tree item keeping a click listener in a public field, assignable directly or via
 * setOnClickListener.
 */
package com.lanbebex.steel.libview.treerecyclerview.item;

import android.view.View;

public abstract class FlexboxTreeItem<D> extends TreeItem<D> {
    public View.OnClickListener onClickListener;

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
