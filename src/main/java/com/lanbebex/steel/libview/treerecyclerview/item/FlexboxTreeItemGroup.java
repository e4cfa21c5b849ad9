/*
 * Tree item group whose constructor takes a click listener and keeps it in a protected field for
 * subclasses.
 */
package com.lanbebex.steel.libview.treerecyclerview.item;

import android.view.View;

public abstract class FlexboxTreeItemGroup<D> extends TreeItemGroup<D> {
    protected View.OnClickListener flexboxItemClickListener;

    public FlexboxTreeItemGroup(View.OnClickListener flexboxItemClickListener) {
        this.flexboxItemClickListener = flexboxItemClickListener;
    }
}
