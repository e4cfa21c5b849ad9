/*
 * Shows any mix of three tag views taken from an inflated layout. showTagView first hides all
 * three and then reveals the flagged ones. Taps on the not-identity tag go to a listener set
 * through setCardClickListener. That listener is read at tap time, so it can be set before or
 * after showTagView.
 */
package com.lanbebex.steel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.lanbebex.steel.R;

public class BuyerTagView extends LinearLayout {
    View identityView;
    View creditIdentityView;
    View notIdentityView;

    public BuyerTagView(Context context) {
        this(context, null);
    }

    public BuyerTagView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BuyerTagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();

    }

    /**
     * The field is read only when the tag is tapped, so calling order does not matter; a null
     * listener makes taps do nothing.
     */
    public void setCardClickListener(View.OnClickListener notIdentityTagClickListener) {
        this.notIdentityTagClickListener = notIdentityTagClickListener;
    }

    private void initView() {
        setGravity(Gravity.CENTER_VERTICAL);
        // Passing this as the root attaches the inflated children to this layout, which the
        // findViewById calls below depend on.
        inflate(getContext(), R.layout.buyer_tag_view_layout, this);
        identityView = findViewById(R.id.identity);
        creditIdentityView = findViewById(R.id.credit_identity);
        notIdentityView = findViewById(R.id.not_identity);
    }

    private View.OnClickListener notIdentityTagClickListener;

    /**
     * @param isShowNotIdentity      未认证
     */
    public void showTagView(boolean isShowIdentity, boolean isShowCreditIdentity, boolean isShowNotIdentity) {
        // Hiding all three first makes every call a full reset: after showTagView(true, false,
        // true), a call with (false, false, false) leaves no tag visible.
        identityView.setVisibility(GONE);
        creditIdentityView.setVisibility(GONE);
        notIdentityView.setVisibility(GONE);
        if (isShowIdentity) {
            identityView.setVisibility(VISIBLE);
        }
        if (isShowCreditIdentity) {
            creditIdentityView.setVisibility(VISIBLE);
        }
        if (isShowNotIdentity) {
            notIdentityView.setVisibility(VISIBLE);
            // Each call with the flag set installs a fresh wrapper that forwards the tap to
            // whatever listener the field holds at that moment.
            notIdentityView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (notIdentityTagClickListener != null) {
                        notIdentityTagClickListener.onClick(v);
                    }
                }
            });
        }
    }
}
