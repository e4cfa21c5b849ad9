/*
 * Title bar that inflates its layout into itself, reads XML attributes into fields and then pushes
 * them onto the views. initView must run before initAttrs, which sets images on the views it
 * found, and bindViewData runs last. The bar shows either a single title or a main/sub pair, a
 * back image and/or text on the left, and text, an image or a custom view on the right. Left
 * clicks go to a BackClickListener or else finish the hosting Activity; right text and image
 * clicks share one TitleClick listener.
 */
package com.lanbebex.steel.libutils.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanbebex.steel.libutils.R;
import com.lanbebex.steel.libutils.utils.Utils;

public class Titlebar extends RelativeLayout {

    private TextView mTitle;
    private TextView mTitleRightTv;
    private ImageView mTitleRightIv;
    private ViewGroup mTitleBar;
    private TextView backTv;
    private TextView mainTitleTv;
    private TextView subTitleTv;
    private LinearLayout twoTitleContainer;
    private ImageView backIv;
    private View line;
    private View mTitleView;
    private TitleClick mtitleRightClickListener;
    private BackClickListener backClickListener;
    private String title;
    private String mainTitle;
    private String subTitle;
    private Drawable rightDrawable;
    private Drawable leftDrawable;
    private String leftText;
    private String leftTextColor;
    private LinearLayout moreRightView;

    // 右边文字
    private String rightText;
    /**
     * Opaque grey used when no right_textcolor attribute is given; initAttrs applies the same
     * default.
     */
    private int rightTextColor = 0xFF555555;

    // 是否显示左边图标
    private boolean isShowLeftIcon = false;

    public Titlebar(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
        initAttrs(context, attrs);

        // 属性赋值操作控制
        bindViewData();
    }

    /**
     * 给View属性赋值
     */
    private void bindViewData() {
        // 右边文字
        if (!TextUtils.isEmpty(rightText)) {
            // The right text view is shown only when a right_text attribute was given.
            mTitleRightTv.setVisibility(View.VISIBLE);
            mTitleRightTv.setText(rightText);
            mTitleRightTv.setTextColor(rightTextColor);
        }

        // 左边文字
        if (!TextUtils.isEmpty(leftText)) {
            setTitleLeftText(leftText, isShowLeftIcon);
        }

        // 左边文字颜色
        if (!TextUtils.isEmpty(leftTextColor)) {
            // The color is kept as a string; Color.parseColor accepts forms like #RRGGBB and
            // throws IllegalArgumentException for text it cannot parse.
            backTv.setTextColor(Color.parseColor(leftTextColor));
        }

        // 单标题：有 title，或只有 mainTitle 没有 subTitle
        if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(mainTitle) && TextUtils.isEmpty(subTitle)) {
            mTitle.setVisibility(View.VISIBLE);
            twoTitleContainer.setVisibility(View.GONE);

            // 标题
            if (!TextUtils.isEmpty(title)) {
                setTitle(title);
            } else {
                // 普通标题
                setTitle(mainTitle);
            }
        }

        // 双标题
        if (!TextUtils.isEmpty(mainTitle) && !TextUtils.isEmpty(subTitle)) {
            mTitle.setVisibility(View.GONE);
            twoTitleContainer.setVisibility(View.VISIBLE);
            mainTitleTv.setText(mainTitle);
            subTitleTv.setText(subTitle);
        }

    }


    private void initView(final Context context) {
        // Inflating with this as root attaches the layout and returns this, so mTitleBar and this
        // search the same view tree.
        this.mTitleBar = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.titlebar_layout, this);
        mTitle = (TextView) mTitleBar.findViewById(R.id.title_text);
        this.mTitleView = mTitleBar.findViewById(R.id.title_view);
        this.mTitleRightTv = (TextView) mTitleBar.findViewById(R.id.title_right_text);
        this.mTitleRightIv = (ImageView) mTitleBar.findViewById(R.id.title_right_image);
        this.line = this.findViewById(R.id.title_divider);
        this.backIv = (ImageView) mTitleBar.findViewById(R.id.back_iv);

        // Shared by the back image and back text: a registered listener replaces the default of
        // finishing an Activity context; with any other context the click does nothing.
        View.OnClickListener backBtnClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backClickListener != null) {
                    backClickListener.backListener();
                } else {
                    if (context instanceof Activity) {
                        ((Activity) (context)).finish();
                    }
                }
            }
        };
        this.backIv.setOnClickListener(backBtnClickListener);

        this.backTv = (TextView) mTitleBar.findViewById(R.id.back_tv);

        this.backTv.setOnClickListener(backBtnClickListener);

        // Right text and right image call the same listener and do nothing when none is set.
        this.mTitleRightTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Titlebar.this.mtitleRightClickListener != null) {
                    mtitleRightClickListener.titleClick();
                }
            }
        });

        this.mTitleRightIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Titlebar.this.mtitleRightClickListener != null) {
                    mtitleRightClickListener.titleClick();
                }
            }
        });

        this.mainTitleTv = (TextView) mTitleBar.findViewById(R.id.main_title);
        this.subTitleTv = (TextView) mTitleBar.findViewById(R.id.sub_title);
        this.twoTitleContainer = (LinearLayout) mTitleBar.findViewById(R.id.two_title_container);
        this.moreRightView = (LinearLayout) mTitleBar.findViewById(R.id.more_right_view);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Titlebar);

        if (a.hasValue(R.styleable.Titlebar_title)) {
            this.title = a.getString(R.styleable.Titlebar_title);
        }

        // getDrawable returns null when the attribute is absent, leaving the layout's own image.
        this.leftDrawable = a.getDrawable(R.styleable.Titlebar_left_img);
        if (leftDrawable != null) {
            this.backIv.setImageDrawable(leftDrawable);
        }

        this.rightDrawable = a.getDrawable(R.styleable.Titlebar_right_img);
        // The right image is made visible only when the attribute supplies one.
        if (rightDrawable != null) {
            this.mTitleRightIv.setImageDrawable(rightDrawable);
            this.mTitleRightIv.setVisibility(VISIBLE);
        }

        this.mainTitle = a.getString(R.styleable.Titlebar_main_title);
        this.subTitle = a.getString(R.styleable.Titlebar_sub_title);

        this.rightText = a.getString(R.styleable.Titlebar_right_text);
        this.rightTextColor = a.getColor(R.styleable.Titlebar_right_textcolor, 0xFF555555);

        this.leftText = a.getString(R.styleable.Titlebar_left_text);
        this.leftTextColor = a.getString(R.styleable.Titlebar_left_textcolor);
        this.isShowLeftIcon = a.getBoolean(R.styleable.Titlebar_show_left_icon, false);

        // Returns the array to the pool; it must not be read after this.
        a.recycle();
    }

    public void setTransparentMode() {
        // A null background lets the content behind show through, and the divider is hidden with
        // it.
        this.setBackgroundDrawable(null);
        line.setVisibility(View.GONE);
    }

    public void setDividerLineShow(boolean isShow) {
        if (isShow) {
            this.line.setVisibility(View.VISIBLE);
        } else {
            this.line.setVisibility(View.GONE);
        }
    }

    /**
     * 控制右边文字的显示和隐藏
     *
     * @param visible 控制显示和隐藏
     */
    public void showRightTV(int visible) {
        mTitleRightTv.setVisibility(visible);
    }

    /**
     * Forces single-title mode before setting the text.
     */
    public void setTitle(CharSequence text) {
        this.mTitle.setVisibility(View.VISIBLE);
        this.twoTitleContainer.setVisibility(View.GONE);
        this.mTitle.setText(text);
    }

    /**
     * Both values non-empty shows the pair; only mainTitle falls back to a single title; an empty
     * mainTitle changes nothing.
     */
    public void setTitle(CharSequence mainTitle, String subTitle) {
        // 双标题控制
        if (!TextUtils.isEmpty(mainTitle) && !TextUtils.isEmpty(subTitle)) {
            this.mTitle.setVisibility(View.GONE);
            this.twoTitleContainer.setVisibility(View.VISIBLE);
            this.mainTitleTv.setText(mainTitle);
            this.subTitleTv.setText(subTitle);
        } else if (!TextUtils.isEmpty(mainTitle)) {
            // 单标题控制
            this.setTitle(mainTitle);
        }
    }

    public void setTitle(int resId) {
        // Unlike the CharSequence overload, this leaves visibility as it is, so in two-title mode
        // the text goes to the hidden single title.
        this.mTitle.setText(resId);
    }

    public String getTitle() {
        // Reads only the single title view, not the main/sub pair.
        return this.mTitle.getText().toString();
    }

    /**
     * Right text and right image are shown one at a time; setting text hides the image.
     */
    public void setTitleRightText(CharSequence rightText) {
        this.mTitleRightTv.setVisibility(View.VISIBLE);
        this.mTitleRightIv.setVisibility(View.GONE);
        this.mTitleRightTv.setText(rightText);
    }

    public void setTitleRightText(CharSequence rightText, int drawable) {
        this.mTitleRightTv.setVisibility(View.VISIBLE);
        this.mTitleRightIv.setVisibility(View.GONE);
        this.mTitleRightTv.setText(rightText);
        // The drawable resource is drawn above the text; 0 means no drawable.
        this.mTitleRightTv.setCompoundDrawablesWithIntrinsicBounds(0, drawable, 0, 0);
    }

    public void addRightText(TextView textView) {
        if (textView == null) {
            return;
        }

        // Replaces any earlier custom view; a view that already has a parent makes addView throw
        // IllegalStateException.
        this.moreRightView.removeAllViews();
        this.moreRightView.addView(textView);
    }

    public void setTitleRightImage(int resId) {
        // -1 hides only the image and leaves the right text as it was.
        if (resId == -1) {
            this.mTitleRightIv.setVisibility(View.GONE);
            return;
        }

        this.mTitleRightTv.setVisibility(View.GONE);
        this.mTitleRightIv.setVisibility(View.VISIBLE);
        this.mTitleRightIv.setImageResource(resId);
    }

    public ImageView getRightImageView() {
        return this.mTitleRightIv;
    }

    public TextView getRightTextView() {
        return this.mTitleRightTv;
    }

    public void setRightClickListener(TitleClick mtitleRightClickListener) {
        this.mtitleRightClickListener = mtitleRightClickListener;
    }

    public void setBackClickListener(BackClickListener backClickListener) {
        this.backClickListener = backClickListener;
    }

    /**
     * 设置右边文字字体大小
     *
     * @param sizeSp sp 字体大小
     */
    public void setRightTextSize(int sizeSp) {
        this.mTitleRightTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    }

    /**
     * 设置右边文字字体颜色
     *
     * @param color 颜色资源 id
     */
    public void setRightTextColor(int color) {
        // Takes a color resource id resolved through Resources, not an ARGB value.
        this.mTitleRightTv.setTextColor(getResources().getColor(color));
    }

    /**
     * 设置标题文字字体大小
     *
     * @param sizeSp sp 字体大小
     */
    public void setTilteTextSize(int sizeSp) {
        this.mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    }

    /**
     * 设置标题文字字体颜色
     *
     * @param color 颜色资源 id
     */
    public void setTitleTextColor(int color) {
        // Also takes a resource id, resolved the same way as setRightTextColor.
        this.mTitle.setTextColor(getResources().getColor(color));
    }

    public void setTitleLeftText(CharSequence leftText) {

        // Text and back icon are exclusive here; empty text brings the icon back.
        if (!TextUtils.isEmpty(leftText)) {
            this.backIv.setVisibility(GONE);
            this.backTv.setVisibility(VISIBLE);
            this.backTv.setText(leftText);
        } else {
            this.backTv.setVisibility(GONE);
            this.backIv.setVisibility(VISIBLE);
        }
    }

    public void setTitleLeftText(CharSequence leftText, boolean isShowLeftIcon) {
        // Passes the current listener, so the registered listener stays as it is.
        this.setTitleLeftText(leftText, isShowLeftIcon, backClickListener);
    }

    public void setTitleLeftText(CharSequence leftText, boolean isShowLeftIcon, BackClickListener backClickListener) {
        if (!TextUtils.isEmpty(leftText)) {
            this.backTv.setVisibility(VISIBLE);
            this.backTv.setText(leftText);

            // Without the icon, the text gets a 16 dp left margin so it does not sit at the edge;
            // with the icon the margin is 0. The cast requires backTv's parent to be a
            // LinearLayout.
            if (!isShowLeftIcon) {
                // 隐藏返回按钮
                this.backIv.setVisibility(GONE);
                ((LinearLayout.LayoutParams) (this.backTv.getLayoutParams())).leftMargin = Utils.dp2Px(16);
            } else {
                this.backIv.setVisibility(VISIBLE);

                ((LinearLayout.LayoutParams) (this.backTv.getLayoutParams())).leftMargin = 0;
            }
        } else {
            // Empty text hides only the text; the icon's visibility is left as it was.
            this.backTv.setVisibility(GONE);
        }

        // 重新赋值
        if (backClickListener != null) {
            this.backClickListener = backClickListener;
        }

    }

    /**
     * 设置返回按钮图片
     *
     * @param img 图片，为 null 时隐藏返回按钮
     */
    public void setLeftImage(Bitmap img) {
        if (img == null) {
            backIv.setVisibility(GONE);
        } else {
            backIv.setVisibility(VISIBLE);
            backIv.setImageBitmap(img);
        }
    }

    /**
     * 设置返回按钮图片
     *
     * @param resId 图片资源 id
     */
    public void setLeftImageResource(int resId) {
        // Showing an image resource also hides the back text.
        backIv.setImageResource(resId);
        backIv.setVisibility(VISIBLE);
        backTv.setVisibility(GONE);
    }

    public interface TitleClick {
        void titleClick();
    }

    public interface BackClickListener {
        void backListener();
    }
}
