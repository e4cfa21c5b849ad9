/*
 * FrameLayout with three alternative panels for network error, request failure and empty data,
 * looked up by id once the XML children are inflated. Each show method makes its own panel visible
 * and hides the other two, so one panel is visible after any show call. Refresh and action buttons
 * hand off to listener fields that are read at tap time, and the network-details button opens
 * NetErrorSolveActivity. Empty content can come as resource ids, where 0 means none, or as
 * objects, where null or empty means none.
 */
package com.lanbebex.steel.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.lanbebex.steel.R;
import com.lanbebex.steel.hrd.my_inquire.NetErrorSolveActivity;

public class ListExceptionView extends FrameLayout {
    private LinearLayout netErrorView;
    private LinearLayout repErrorView;
    private TextView repErrorTv;
    private TextView netErrorDetails;
    private TextView netErrorRefresh;
    private TextView repRefresh;

    private View emptyView;
    private ImageView emptyIv;
    private TextView emptyTv;
    private TextView emptyActionTv;
    private TextView emptyTitleTv;
    /**
     * Called only from the empty panel's action button.
     */
    private ActionListener actionListener;

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    private RefreshListener refreshListener;

    public ListExceptionView(Context context) {
        this(context, null);
    }

    public ListExceptionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Child views do not exist yet here, so the lookups wait for onFinishInflate.
     */
    public ListExceptionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        netErrorView = findViewById(R.id.net_error);
        repErrorTv = findViewById(R.id.rep_error_tv);
        repErrorView = findViewById(R.id.rep_error);
        netErrorDetails = findViewById(R.id.btn_net_details);
        repRefresh = findViewById(R.id.btn_rep_refresh);
        netErrorRefresh = findViewById(R.id.btn_net_refresh);
        emptyView = findViewById(R.id.empty_view);
        emptyIv = findViewById(R.id.empty_iv);
        emptyTv = findViewById(R.id.empty_tv);
        emptyActionTv = findViewById(R.id.empty_action_bt);
        emptyTitleTv = findViewById(R.id.empty_title_tv);
    }

    public void showNetErrorView() {
        netErrorView.setVisibility(VISIBLE);
        repErrorView.setVisibility(GONE);
        emptyView.setVisibility(GONE);
        netErrorDetails.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getContext(),NetErrorSolveActivity.class);
                getContext().startActivity(intent);
            }
        });
        netErrorRefresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (refreshListener != null) {
                    refreshListener.refresh();
                }
            }
        });
    }

    public void showRepErrorView() {
        // An empty reason leaves the message text unchanged.
        showRepErrorView("");
    }

    public void showRepErrorView(String failReason) {
        repErrorView.setVisibility(VISIBLE);
        netErrorView.setVisibility(GONE);
        emptyView.setVisibility(GONE);
        repRefresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (refreshListener != null) {
                    refreshListener.refresh();
                }
            }
        });
        // A null or empty reason keeps whatever message was set before, including one from an
        // earlier call.
        if (!TextUtils.isEmpty(failReason)) {
            repErrorTv.setText(failReason);
        }
    }

    public void showEmptyView(@DrawableRes int emptyIconResId, @StringRes int emptyTextResId) {
        // Passing 0 for the title and the action hides both of them.
        showEmptyActionView(emptyIconResId, emptyTextResId, 0, 0);
    }

    public void showEmptyView(Drawable emptyD,String emptyText) {
        // Empty strings hide the title and the action.
        showEmptyActionView(emptyD, emptyText, "", "");
    }

    public void showEmptyActionView(@DrawableRes int emptyIconResId, @StringRes int emptyTextResId, @StringRes int emptyTitleResId, @StringRes int actionTextResId) {
        Resources resources = getResources();
        // A resource id of 0 becomes null, so showEmptyView(0, textRes) shows the default icon
        // with the given text.
        showEmptyActionView(emptyIconResId == 0 ? null : resources.getDrawable(emptyIconResId),
                emptyTextResId == 0 ? null : resources.getString(emptyTextResId),
                emptyTitleResId == 0 ? null : resources.getString(emptyTitleResId),
                actionTextResId == 0 ? null : resources.getString(actionTextResId));
    }

    public void showEmptyActionView(Drawable emptyD, String emptyText, String emptyTitle, String actionText) {
        emptyView.setVisibility(VISIBLE);
        repErrorView.setVisibility(GONE);
        netErrorView.setVisibility(GONE);

        // A null drawable falls back to the built-in no-data icon.
        if (emptyD == null) {
            emptyIv.setImageDrawable(getResources().getDrawable(R.drawable.has_no_data_icon));
        } else {
            emptyIv.setImageDrawable(emptyD);
        }

        // The text, title and action are each hidden when null or empty and shown with their value
        // otherwise.
        if (!TextUtils.isEmpty(emptyText)) {
            emptyTv.setVisibility(VISIBLE);
            emptyTv.setText(emptyText);
        } else {
            emptyTv.setVisibility(GONE);
        }
        if (TextUtils.isEmpty(emptyTitle)) {
            emptyTitleTv.setVisibility(GONE);
        } else {
            emptyTitleTv.setVisibility(VISIBLE);
            emptyTitleTv.setText(emptyTitle);
        }
        if (TextUtils.isEmpty(actionText)) {
            emptyActionTv.setVisibility(GONE);
        } else {
            emptyActionTv.setVisibility(VISIBLE);
            emptyActionTv.setText(actionText);
            // The click handler is installed again on each call and reads actionListener at tap
            // time, so setActionListener may come later.
            emptyActionTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (actionListener != null) {
                        actionListener.doAction();
                    }
                }
            });
        }
    }

    public interface RefreshListener {
        void refresh();
    }

    public interface ActionListener {
        void doAction();
    }
}
