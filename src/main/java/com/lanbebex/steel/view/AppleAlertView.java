/*
 * Provides a two-button alert that builds its own children from apple_alert_layout once it has
 * been inflated from XML. One shared click listener handles both buttons by view id. Cancel hides
 * the view. Ok hides the view and then calls the registered AppleAlertOkListener.
 */
package com.lanbebex.steel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.lanbebex.steel.R;

public class AppleAlertView extends RelativeLayout {

    private View cancelView;
    private View okView;
    private AppleAlertOkListener okListener;
    /**
     * One listener serves both buttons and tells them apart with getId, so a new button has to be
     * added here as well as in initView.
     */
    private View.OnClickListener onClickListener = new OnClickListener() {

        @Override public void onClick(View v) {
            int vId = v.getId();
            if (vId == R.id.apple_alert_cancel) {
                AppleAlertView.this.setVisibility(GONE);
            } else if (vId == R.id.apple_alert_ok) {
                // Without an okListener, tapping ok neither hides the view nor does anything else.
                if (AppleAlertView.this.okListener != null) {
                    AppleAlertView.this.setVisibility(GONE);
                    AppleAlertView.this.okListener.onOk();
                }
            }
        }
    };

    public void setOkListener(AppleAlertOkListener okListener) {
        this.okListener = okListener;
    }

    public AppleAlertView(Context context) {
        super(context);
    }

    public AppleAlertView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AppleAlertView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The children are added only through onFinishInflate, which runs for views inflated from XML.
     * An instance made with new AppleAlertView(context) never runs initView.
     */
    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.apple_alert_layout, this);
        cancelView = findViewById(R.id.apple_alert_cancel);
        okView = findViewById(R.id.apple_alert_ok);
        cancelView.setOnClickListener(onClickListener);
        okView.setOnClickListener(onClickListener);
    }

    public interface AppleAlertOkListener {
        void onOk();
    }
}
