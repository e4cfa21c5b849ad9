/*
 * Shows a row of seller badges inflated from seller_tag_view_layout: a big-seller badge, an
 * identity badge, a credit badge, a visit-card entry and a divider. The big-seller, identity and
 * credit badges start hidden. setBigSellerVisibility records isBig, and
 * setCreditIdentityViewVisibility later reads it to decide whether the whole row may be hidden, so
 * the big-seller state should be set first.
 */
package com.lanbebex.steel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.lanbebex.steel.R;

public class SellerTagView extends LinearLayout {

    View bigSellerView;
    View identityView;
    View creditIdentityView;
    View visitCardView;
    View tagDividerView;
    private OnClickListener visitCardClickListener;
    boolean isBig = false;
    boolean isCredit = false;
    boolean isIdentity = false;

    public SellerTagView(Context context) {
        super(context);
        initView();
    }

    public SellerTagView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SellerTagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * visitCardView is found in initView, which every constructor runs, so the listener attaches
     * immediately.
     */
    public void setVisitCardClickListener(OnClickListener visitCardClickListener) {
        this.visitCardClickListener = visitCardClickListener;
        visitCardView.setOnClickListener(visitCardClickListener);
    }

    private void initView() {
        setGravity(Gravity.CENTER_VERTICAL);
        inflate(getContext(), R.layout.seller_tag_view_layout, this);
        bigSellerView = findViewById(R.id.big_seller);
        identityView = findViewById(R.id.identity);
        creditIdentityView = findViewById(R.id.credit_identity);
        visitCardView = findViewById(R.id.visit_card);
        tagDividerView = findViewById(R.id.tag_divider);

        bigSellerView.setVisibility(View.GONE);
        identityView.setVisibility(View.GONE);
        creditIdentityView.setVisibility(View.GONE);
    }

    /**
     * Toggles only the badge; it does not make the row visible again after
     * setCreditIdentityViewVisibility has hidden it.
     */
    public void setBigSellerVisibility(boolean isBig) {
        this.isBig = isBig;
        if (isBig) {
            bigSellerView.setVisibility(View.VISIBLE);
        } else {
            bigSellerView.setVisibility(View.GONE);
        }
    }

    /**
     * A credit seller gets both the credit and identity badges, and an identity-only seller gets
     * just identity; either case shows the visit card and divider. With neither flag set, these
     * are hidden, and the whole row is hidden too unless isBig.
     */
    public void setCreditIdentityViewVisibility(boolean isCredit, boolean isIdentity) {
        this.isCredit = isCredit;
        this.isIdentity = isIdentity;
        // Shown first so that a row hidden by an earlier call comes back when either flag is set.
        setVisibility(View.VISIBLE);

        if (isCredit) {
            creditIdentityView.setVisibility(View.VISIBLE);
            identityView.setVisibility(View.VISIBLE);
            visitCardView.setVisibility(View.VISIBLE);
            tagDividerView.setVisibility(View.VISIBLE);
        } else if (isIdentity) {
            creditIdentityView.setVisibility(View.GONE);
            identityView.setVisibility(View.VISIBLE);
            visitCardView.setVisibility(View.VISIBLE);
            tagDividerView.setVisibility(View.VISIBLE);
        } else {


            if (!isBig) {
                setVisibility(View.GONE);
            }
            creditIdentityView.setVisibility(View.GONE);
            identityView.setVisibility(View.GONE);
            visitCardView.setVisibility(View.GONE);
            tagDividerView.setVisibility(View.GONE);
        }
    }
}
