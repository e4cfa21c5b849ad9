/*
 * Wraps a row's root view so tree items can bind to it; it adds nothing to
 * RecyclerView.ViewHolder.
 */
package com.lanbebex.steel.libview.treerecyclerview.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 树形列表的ViewHolder，各个TreeItem在其上绑定自己的View
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
