// Stand-in for com.github.jdsjlzx.interfaces.OnItemClickListener of LRecyclerView
// (com.github.jdsjlzx:LRecyclerView), which is not served: the row click of an
// LRecyclerViewAdapter, with the position in the wrapped adapter.
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
}
