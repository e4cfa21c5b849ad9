/*
 * Fragment that inflates a ListExceptionView and shows the network-error or request-failure panel
 * according to the status stored by setState. The stored status, listener and reason are applied
 * only in onCreateView, so setState must come before the view is created; later calls do not
 * update an existing view. STATUS_EMPTY and the default of 0 match no case, so the layout's
 * initial visibility stays.
 */
package com.lanbebex.steel.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanbebex.steel.R;
import com.lanbebex.steel.libutils.BaseFragment;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ListExceptionFragment extends BaseFragment {
    /**
     * Limits the status argument of setState, as checked by lint, to the three constants below.
     */
    @IntDef({STATUS_NET_EXCEPTION, STATUS_REQ_FAILURE, STATUS_EMPTY})
    @Retention(RetentionPolicy.SOURCE)
    @interface IExceptionStatus {
    }

    public static final int STATUS_NET_EXCEPTION = 1;
    public static final int STATUS_REQ_FAILURE = 2;
    public static final int STATUS_EMPTY = 3;
    private int status;
    private ListExceptionView.RefreshListener refreshListener;
    private String failReason;
    private ListExceptionView view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast requires the root of list_exception_view to be a ListExceptionView.
        view = (ListExceptionView) inflater.inflate(R.layout.list_exception_view, container, false);
        view.setRefreshListener(refreshListener);
        updateExceptionStatus();
        return view;
    }

    private void updateExceptionStatus() {
        // STATUS_EMPTY and an unset status of 0 have no case, so neither calls a show method.
        switch (status) {
            case STATUS_NET_EXCEPTION:
                view.showNetErrorView();
                break;
            case STATUS_REQ_FAILURE:
                view.showRepErrorView(failReason);
                break;
        }
    }

    /**
     * Sets only the refresh listener and keeps any status and fail reason stored earlier.
     */
    public void setState(ListExceptionView.RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setState(@IExceptionStatus int status, ListExceptionView.RefreshListener refreshListener,String failReason) {
        this.status = status;
        this.refreshListener = refreshListener;
        this.failReason = failReason;
    }

}
