/*
 * Abstract base for card views that build their own UI in initView and refresh it from a
 * BaseCardInfo in updateView.
 */
package com.lanbebex.steel.libutils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.lanbebex.steel.libutils.model.BaseCardInfo;

public abstract class BaseMDCardView extends CardView {

    protected RelativeLayout mLayout;
    protected Context mContext;

    /**
     * Every constructor stores the context before calling initView, so mContext is usable there; a
     * subclass's own field initializers have not run yet at that point.
     */
    public BaseMDCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public BaseMDCardView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public BaseMDCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * update view with given card info
     *
     * @param cardInfo
     */
    public abstract void updateView(BaseCardInfo cardInfo);

    /**
     * init ui
     */
    public abstract void initView();
}
