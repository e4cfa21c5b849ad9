// Stand-in for com.github.jdsjlzx.util.RecyclerViewStateUtils of LRecyclerView
// (com.github.jdsjlzx:LRecyclerView), which is not served.
package com.github.jdsjlzx.util;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.view.LoadingFooter;

public class RecyclerViewStateUtils {

    /**
     * Puts the "load more" footer of the list into state. In Normal, the only state the app sets,
     * a list shows no footer, and the lists of this replacement never add one, so nothing is left
     * to change.
     */
    public static void setFooterViewState3(Activity instance, RecyclerView recyclerView,
                                           LoadingFooter.State state, View.OnClickListener errorListener) {
    }
}
