package com.lanbebex.steel.libutils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.lanbebex.steel.libutils.model.BaseCardInfo;

/**
 * 卡片类控件基类：构造时记下 context 并调用 initView 填充布局，数据通过 updateView 设置。
 */
public abstract class BaseCardView extends RelativeLayout {
    protected Context mContext;
    /**
     * The card's own layout, for subclasses that keep it.
     */
    protected RelativeLayout mLayout;

    public BaseCardView(Context context) {
        super(context);
        init(context);
    }

    public BaseCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        initView();
    }

    /**
     * Runs inside the constructor, before the subclass's own field initialisers.
     */
    public abstract void initView();

    public abstract void updateView(BaseCardInfo baseCardInfo);
}
