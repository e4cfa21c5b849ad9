/*
 * Makes a group of views behave as a single-choice selection that can be toggled off. Each added
 * view gets this controller as its click listener. A click either selects that view or, if it is
 * already selected, clears the selection, and the listener is told which view lost and which
 * gained selection.
 */
package com.lanbebex.steel.utils;

import android.view.View;

import java.util.ArrayList;

public class SelectionController implements View.OnClickListener {

    private final ArrayList<View> views = new ArrayList<>();
    /**
     * Holds the one selected view, or null; it always matches the only view in the group whose
     * selected state is true.
     */
    private View selectedView;
    private OnSelectedChangedListener listener;

    public void addView(View... onlyNinds) {
        for (int i = 0; i < onlyNinds.length; i++) {
            final View view = onlyNinds[i];
            this.views.add(view);
            // This replaces any click listener the view already had.
            view.setOnClickListener(this);
        }
    }

    public boolean hasSelected() {
        return this.selectedView != null;
    }

    public void clearSelection() {
        if (this.selectedView != null) {
            this.selectedView.setSelected(false);
            // The listener is notified before the field is cleared, and receives a null for the
            // newly selected view.
            sendEvent(this.selectedView, null);
            this.selectedView = null;
        }
    }

    public void setOnSelectedChangedListener(OnSelectedChangedListener l) {
        this.listener = l;
    }

    @Override
    public void onClick(View v) {
        // Clicking the selected view again deselects it, so the group can end up with nothing
        // selected.
        if (this.selectedView == v) {
            this.selectedView.setSelected(false);
            sendEvent(v, null);
            this.selectedView = null;
        } else {
            if (this.selectedView != null) {
                this.selectedView.setSelected(false);
            }
            v.setSelected(true);
            // The old view is passed before the field is overwritten; when nothing was selected,
            // unselected is null.
            sendEvent(this.selectedView, v);
            this.selectedView = v;
        }

    }

    private void sendEvent(View unselected, View selected) {
        if (listener != null) {
            listener.onChanged(unselected, selected);
        }
    }

    public interface OnSelectedChangedListener {
        /**
         * Either argument may be null: unselected when there was no previous selection, selected
         * when the selection was cleared.
         */
        void onChanged(View unselected, View selected);
    }
}
