/*
 * Wraps a page in a RelativeLayout that stacks a shared title bar, a content view and a shadow
 * image. The constructors hand the content, either inflated from a layout resource or passed in,
 * to initView. initView inflates the title bar from getTitleBarResId, attaches it unless
 * action-bar mode is chosen, places the content below it, and caches the title bar's child views
 * into public fields. setButtonTypeAndInfo and setTitle then write the title text through those
 * cached fields, so they depend on initView having run first.
 */
package com.lanbebex.steel.libutils.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanbebex.steel.libutils.R;

/**
 * 自定义布局父类
 */
public class BaseLayout extends RelativeLayout {
    /**
     * The only type value setButtonTypeAndInfo acts on; any other type leaves the title as it is.
     */
    public static final int TYPE_NORMAL = 1;

    /**
     * Title bar view inflated in initView; in action-bar mode it is kept here but never added to
     * this layout.
     */
    public View titlebar;
    public TextView leftButton;
    public View rlLeftButton;
    public TextView rightButton;
    public TextView tvInfo;

    public TextView tvInfo2;
    public TextView tvSubTitle;
    public View tvInfoMiddleLayout;
    public View tvInfoLayout;
    public View tvInfoLayout2;
    public ImageView ivLock;
    public ImageView ivShadowUp;
    public View rlRightButton;
    public ProgressBar mProgressBar;
    private ProgressBar mTitleProgress;
    private ImageView rightNewDot;
    private ImageView leftNewDot;
    public ImageView mSearchIcon;
    public ViewGroup mSearchIconWrapper;
    public FrameLayout videoRootView;
    public Context mContext;
    private boolean needShowLock = false;
    public int rlLeftWidth;
    public int rlRightWidth;
    private Drawable newDotDrawable;
    public ImageView specialRightBtn;

    /**
     * Inflates resourceId with no parent, so the root's own layout params are dropped and initView
     * gives the content MATCH_PARENT params instead. Passing isActionBar as true keeps the title
     * bar out of this layout.
     */
    public BaseLayout(Context context, int resourceId, boolean isActionBar) {
        super(context);
        mContext = context;
        View viewDetail = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(resourceId,
                null);

        initView(context, viewDetail, isActionBar);
    }

    public BaseLayout(Context context, View view) {
        super(context);
        mContext = context;
        initView(context, view, false);
    }

    /**
     * Skips initView, so the title bar is not built and every view field stays null; setTitle
     * needs one of the other two constructors.
     */
    public BaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Subclasses may override this to inflate a different title bar layout; ids missing from it
     * leave the matching cached fields null.
     */
    protected int getTitleBarResId() {
        return R.layout.titlebar;
    }

    private void initView(Context context, View view, boolean isActionBar) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // init titlebar
        titlebar = inflater.inflate(getTitleBarResId(), null);
        // The title bar gets a fixed pixel height from a dimension resource rather than sizing to
        // its content.
        int height = this.getResources().getDimensionPixelSize(R.dimen.baselayout_title_height);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        if (!isActionBar) {
            addView(titlebar, lp);
        }

        // add content view
        if (view != null) {
            // The content fills the rest of the layout, anchored below the view with id
            // lyTitleBar.
            RelativeLayout.LayoutParams lpBody = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            lpBody.addRule(RelativeLayout.BELOW, R.id.lyTitleBar);

            addView(view, lpBody);
        }

        // When the title bar is attached, lookups run on this whole layout; in action-bar mode
        // they run on the detached title bar, because its children cannot be reached through this
        // layout.
        if (!isActionBar) {
            leftButton = (TextView) this.findViewById(R.id.titleBack);
            leftNewDot = (ImageView) this.findViewById(R.id.leftNewDot);
            rightButton = (TextView) this.findViewById(R.id.titleSave);
            rightNewDot = (ImageView) this.findViewById(R.id.newDot);
            tvInfo = (TextView) this.findViewById(R.id.titleText);
            tvInfo2 = (TextView) this.findViewById(R.id.titleText_2);
            tvSubTitle = (TextView) this.findViewById(R.id.subTitleText);
            tvInfoMiddleLayout = findViewById(R.id.rltitlemiddle);
            tvInfoLayout = findViewById(R.id.ll_title);
            tvInfoLayout2 = findViewById(R.id.ll_title_2);
            ivLock = (ImageView) this.findViewById(R.id.lockicon);
            mProgressBar = (ProgressBar) this.findViewById(R.id.base_progress_bar);
            mTitleProgress = (ProgressBar) this.findViewById(R.id.title_middle_progress);
            rlLeftButton = this.findViewById(R.id.rltitleBack);
            rlRightButton = this.findViewById(R.id.rltitleSave);
            mSearchIcon = (ImageView) this.findViewById(R.id.search_bar);
            mSearchIconWrapper = (ViewGroup) this.findViewById(R.id.searchbar_wrapper);
            // Looked up only in this branch, so it stays null in action-bar mode.
            specialRightBtn = (ImageView) findViewById(R.id.radar_breath_icon_1);
        } else {
            leftButton = (TextView) titlebar.findViewById(R.id.titleBack);
            leftNewDot = (ImageView) titlebar.findViewById(R.id.leftNewDot);
            rightButton = (TextView) titlebar.findViewById(R.id.titleSave);
            rightNewDot = (ImageView) titlebar.findViewById(R.id.newDot);
            tvInfo = (TextView) titlebar.findViewById(R.id.titleText);
            tvInfo2 = (TextView) titlebar.findViewById(R.id.titleText_2);
            tvSubTitle = (TextView) titlebar.findViewById(R.id.subTitleText);
            tvInfoMiddleLayout = titlebar.findViewById(R.id.rltitlemiddle);
            tvInfoLayout = titlebar.findViewById(R.id.ll_title);
            tvInfoLayout2 = titlebar.findViewById(R.id.ll_title_2);
            ivLock = (ImageView) titlebar.findViewById(R.id.lockicon);
            mProgressBar = (ProgressBar) titlebar.findViewById(R.id.base_progress_bar);
            mTitleProgress = (ProgressBar) titlebar.findViewById(R.id.title_middle_progress);
            rlLeftButton = titlebar.findViewById(R.id.rltitleBack);
            rlRightButton = titlebar.findViewById(R.id.rltitleSave);
            mSearchIcon = (ImageView) titlebar.findViewById(R.id.search_bar);
            mSearchIconWrapper = (ViewGroup) titlebar.findViewById(R.id.searchbar_wrapper);
        }

        // Added last, so it sits below the title bar line and is drawn over the top edge of the
        // content, which uses the same anchor.
        ivShadowUp = new ImageView(context);
        RelativeLayout.LayoutParams lpShadowUp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpShadowUp.addRule(RelativeLayout.BELOW, R.id.lyTitleBar);
        addView(ivShadowUp, lpShadowUp);
    }

    /**
     * Has an effect only for TYPE_NORMAL with a non-empty middle text, which it forwards to
     * setTitle; null or empty text keeps the current title.
     */
    public void setButtonTypeAndInfo(int type, String backText, String middle, String rightText) {
        this.getResources();

        if (type == TYPE_NORMAL) {
            if (!TextUtils.isEmpty(middle)) {
                setTitle(middle);
            }
        }
    }

    /**
     * Writes the same string to both title text views. When the subtitle is visible, the main and
     * sub titles are first forced to fixed sizes of 18 dp and 12 dp, overriding any sizes set
     * earlier.
     */
    public void setTitle(String lableString) {
        if (tvSubTitle.getVisibility() == View.VISIBLE) {
            //有主次两个标题,并且主次的字号一定
            tvInfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            tvSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        }
        tvInfo.setText(lableString, TextView.BufferType.NORMAL);
        tvInfo2.setText(lableString, TextView.BufferType.NORMAL);
    }


}
