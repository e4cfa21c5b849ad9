/*
 * Builds a message-screen title bar from a layout inflated straight into this RelativeLayout, then
 * applies a title given in XML. The right side holds a text button and an image button;
 * setTitleRightText and setTitleRightImage each show one and hide the other, and both buttons
 * forward clicks to the same listener. Other setters toggle the divider line, the background, and
 * a contact icon with an unread marker. Getters expose child views so callers can style them.
 */
package com.lanbebex.steel.libutils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanbebex.steel.libutils.R;

public class MessageTitleBar extends RelativeLayout {

    private ViewGroup mTitleBar;

    private TextView mTitle;

    private View mTitleView;

    private View mCenterTitleView;

    private TextView mTitleConnectState;

    private TextView mTitleCenterConnectState;

    private TextView mTitleRightTx;

    private ImageView mTitleRightIv;

    private View line;

    private TitleClick mtitleRightClickListener;

    private BackClickListener backClickListener;

    //联系人
    private View mTitleContactView;
    private ImageView contactImage;
    private ImageView unreadSign;

    /**
     * Builds the views before reading attributes, since initAttrs writes the title into mTitle.
     */
    public MessageTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);

        initAttrs(context, attrs);
    }

    private void initView(Context context) {
        // Inflating with this as root attaches the layout and returns this, so mTitleBar is this
        // view and later findViewById calls on either one search the same tree.
        mTitleBar = (ViewGroup) LayoutInflater.from(context).inflate(
            R.layout.message_titlebar_layout, this);

        mTitle = mTitleBar.findViewById(R.id.title_text);
        mTitleView = mTitleBar.findViewById(R.id.title_view);
        mCenterTitleView = mTitleBar.findViewById(R.id.center_title_view);
        mTitleConnectState = mTitleBar.findViewById(R.id.title_conn_state);
        mTitleCenterConnectState = mTitleBar.findViewById(R.id.title_center_conn_state);
        mTitleRightTx = mTitleBar.findViewById(R.id.title_right_text);
        mTitleRightIv = mTitleBar.findViewById(R.id.title_right_image);
        line = findViewById(R.id.title_divider);

        // The listener field is read at click time, so setRightClickListener may be called before
        // or after this; with no listener a click does nothing.
        mTitleRightTx.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mtitleRightClickListener != null) {
                    mtitleRightClickListener.titleClick();
                }
            }
        });
        mTitleRightIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mtitleRightClickListener != null) {
                    mtitleRightClickListener.titleClick();
                }
            }
        });
        //联系人
        mTitleContactView = findViewById(R.id.view_contact);
        contactImage = (ImageView) findViewById(R.id.title_right_contact);
        unreadSign = (ImageView) findViewById(R.id.unread_sign);

    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Reads the title only when the attribute is present, and recycles the TypedArray so it
        // can be reused.
        TypedArray t = context
            .obtainStyledAttributes(attrs, R.styleable.Titlebar);
        if (t.hasValue(R.styleable.Titlebar_title)) {
            String title = t.getString(R.styleable.Titlebar_title);
            setTitle(title);
        }
        t.recycle();
    }

    /**
     * Drops the background entirely instead of setting a transparent color, and hides the divider.
     */
    public void setTransparentMode() {
        setBackgroundDrawable(null);
        line.setVisibility(GONE);
    }

    public void setDividerLineShow(boolean isShow) {
        if (isShow) {
            line.setVisibility(VISIBLE);
        } else {
            line.setVisibility(GONE);
        }
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE and passes it through unchanged.
     */
    public void showRightTV(int visible) {
        mTitleRightTx.setVisibility(visible);
    }

    public void setTitle(CharSequence text) {
        mTitle.setText(text);
    }

    public void setTitle(int resId) {
        mTitle.setText(resId);
    }

    public String getTitle() {
        return mTitle.getText().toString();
    }

    public View getTitleView() {
        return mTitleView;
    }

    public TextView getTitleConnectState() {
        return mTitleConnectState;
    }

    public TextView getTitleCenterConnectState() {
        return mTitleCenterConnectState;
    }

    /**
     * Switches the right side to text mode: the text shows and the image hides.
     */
    public void setTitleRightText(CharSequence rightText) {
        mTitleRightTx.setVisibility(View.VISIBLE);
        mTitleRightIv.setVisibility(View.GONE);
        mTitleRightTx.setText(rightText);
    }

    public void setTitleRightImage(int resId) {
        mTitleRightTx.setVisibility(View.GONE);
        mTitleRightIv.setVisibility(View.VISIBLE);
        mTitleRightIv.setImageResource(resId);
    }

    public ImageView getRightImageView() {
        return mTitleRightIv;
    }

    /**
     * Replaces any earlier listener; passing null makes right-side clicks do nothing.
     */
    public void setRightClickListener(TitleClick mtitleRightClickListener) {
        this.mtitleRightClickListener = mtitleRightClickListener;
    }

    public void setBackClickListener(BackClickListener backClickListener) {
        this.backClickListener = backClickListener;
    }

    /**
     * Size is in sp, so it scales with the user's font setting.
     */
    public void setRightTextSize(int sizeSp) {
        mTitleRightTx.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    }

    /**
     * Expects a color resource id, not a color value, because it resolves the id through
     * getResources.
     */
    public void setRightTextColor(int color) {
        mTitleRightTx.setTextColor(getResources().getColor(color));
    }


    public void setTilteTextSize(int sizeSp) {
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    }

    public void setTitleTextColor(int color) {
        mTitle.setTextColor(getResources().getColor(color));
    }

    public View getContactView() {
        return mTitleContactView;
    }
    //联系人
    public void setContactViewVisible(boolean isVisible) {
        if (isVisible) {
            mTitleContactView.setVisibility(VISIBLE);
        } else {
            mTitleContactView.setVisibility(GONE);
        }
    }
    //联系人
    public void setTitleContactIcon(int resId) {
        contactImage.setImageResource(resId);
    }
    //联系人
    public void setContactUnreadSignVisible(boolean isVisible) {
        if (isVisible) {
            unreadSign.setVisibility(VISIBLE);
        } else {
            unreadSign.setVisibility(GONE);
        }
    }
    public View getCenterTitleView() {
        return mCenterTitleView;
    }

    /**
     * Receives clicks from both the right text and the right image.
     */
    public interface TitleClick {

        public void titleClick();
    }

    public interface BackClickListener {

        public void backListener();
    }
}
