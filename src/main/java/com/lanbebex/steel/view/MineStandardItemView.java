/*
 * A settings row inflated from a layout. It has a title, a left icon, right-hand text, a dot badge
 * and a "new" icon. Setters pass straight to the child views found in initView. The dot's
 * dismissed state is stored in SharePrefManager under a key made of the current title text plus
 * the current user id, so it is kept per row and per user. Reads default to true until
 * hideRightDot writes false. Because the key is built from the title text, the title must be set
 * before the dot methods are used, and changing the title changes the key.
 */
package com.lanbebex.steel.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanbebex.steel.R;
import com.lanbebex.steel.libutils.data.SharePrefManager;
import com.lanbebex.steel.libutils.utils.AccountHelper;

public class MineStandardItemView extends RelativeLayout {

    /**
     * Kept for inflation and for the preference and account lookups made by the dot methods.
     */
    private Context context;
    private TextView titleTv;
    private TextView rightTv;
    private ImageView titleIcon;
    private ImageView rightDot;
    private View rightIcon;


    public MineStandardItemView(Context context) {
        this(context,null);
    }

    public MineStandardItemView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MineStandardItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The child fields are assigned here, and every setter relies on the constructor having
        // done so.
        initView();
    }

    public void initView(){
        // Inflating with this as root attaches the layout's views to this view, so v is this view
        // and the lookups search its new children.
        View v = LayoutInflater.from(context).inflate(R.layout.mine_standard_item_layout, this);

        titleTv = v.findViewById(R.id.item_title);
        rightTv = v.findViewById(R.id.right_tv);
        titleIcon = v.findViewById(R.id.left_icon);
        rightDot = v.findViewById(R.id.right_dot);
        rightIcon = v.findViewById(R.id.right_icon);
    }

    public void setSingleLine(boolean singleLine){
        rightTv.setSingleLine(singleLine);
        // The ellipsis is set to END whether singleLine is true or false.
        rightTv.setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setRightMaxWidth(int maxWidth){
        // TextView.setMaxWidth takes pixels, not dp.
        rightTv.setMaxWidth(maxWidth);
    }

    /**
     * 隐藏左侧icon
     */
    public void hintLeftIcon(boolean isHint){
        // true hides the icon with GONE, so it also gives up its layout space.
        if(isHint){
            titleIcon.setVisibility(GONE);
        }else{
            titleIcon.setVisibility(VISIBLE);
        }
    }

    public void setTitleIcon(int resId){
        titleIcon.setImageResource(resId);
    }

    /**
     * 设置右侧箭头样式
     */
    public void setRightIcon(int resId){
        // The arrow is drawn as rightTv's right compound drawable, not by the rightIcon view. The
        // zeros clear the other sides, and a resId of 0 removes the arrow.
        rightTv.setCompoundDrawablesWithIntrinsicBounds(0,0,resId,0);
    }

    public void setTitleText(CharSequence title){
        titleTv.setText(title);
    }

    public void setRightText(CharSequence right){
        rightTv.setText(right);
    }
    public String getRightText(){
        // Converts to a String, so any styling spans are dropped.
        return rightTv.getText().toString();
    }
    public void setTitleTextColor(int color){
        titleTv.setTextColor(color);
    }
    public void setRightTextColor(int color){
        rightTv.setTextColor(color);
    }

    public boolean isRightDotShow(){
        // Key example: a title of Wallet and a user id of 7 give the key Wallet7. This only reads
        // the stored flag and does not change visibility.
        return SharePrefManager.getInstance(context).getBoolean(titleTv.getText()+ AccountHelper.getInstance(context).getUserId(),true);
    }

    public boolean hideRightDot(){
        rightDot.setVisibility(GONE);
        // Hides the dot at once and stores false under the same key, so isRightDotShow returns
        // false afterwards for this title and user. The return value is whatever putBoolean
        // returns.
        return SharePrefManager.getInstance(context).putBoolean(titleTv.getText()+ AccountHelper.getInstance(context).getUserId(),false);
    }

    /**
     * Changes visibility only; the stored flag is left as it is.
     */
    public void showRightDot(boolean isShow){
        if(isShow){
            rightDot.setVisibility(VISIBLE);
        }else{
            rightDot.setVisibility(GONE);
        }
    }

    /**
     * 是否显示右侧new图标
     */
    public void showRightNewIcon(boolean isShow){
        if(isShow){
            rightIcon.setVisibility(VISIBLE);
        }else{
            rightIcon.setVisibility(GONE);
        }
    }

    public boolean isRightNewIconShow(){
        // Reflects the view's current visibility, not any stored state.
        return rightIcon.getVisibility()==VISIBLE;
    }
}
