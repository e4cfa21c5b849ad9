/*
 * A variant of MineStandardItemView built from the v2 layout, with a top icon and no right-hand
 * text or arrow. The dot logic is the same: the dismissed flag is stored in SharePrefManager under
 * the title text plus the user id, and reads default to true. A row of either kind with the same
 * title, for the same user, therefore shares one flag.
 */
package com.lanbebex.steel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanbebex.steel.R;
import com.lanbebex.steel.libutils.data.SharePrefManager;
import com.lanbebex.steel.libutils.utils.AccountHelper;

public class MineStandardItemViewV2 extends RelativeLayout {

    private Context context;
    private ImageView titleIcon;
    private TextView titleTv;
    private ImageView rightDot;
    private View rightIcon;


    public MineStandardItemViewV2(Context context) {
        this(context,null);
    }

    public MineStandardItemViewV2(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MineStandardItemViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView(){
        View v = LayoutInflater.from(context).inflate(R.layout.mine_standard_item_layout_v2, this);

        // Taken from top_icon, yet hintLeftIcon and setTitleIcon act on this same view.
        titleIcon = v.findViewById(R.id.top_icon);
        titleTv = v.findViewById(R.id.item_title);
        rightDot = v.findViewById(R.id.right_dot);
        rightIcon = v.findViewById(R.id.right_icon);
    }


    /**
     * 隐藏左侧icon
     */
    public void hintLeftIcon(boolean isHint){
        if(isHint){
            titleIcon.setVisibility(GONE);
        }else{
            titleIcon.setVisibility(VISIBLE);
        }
    }

    public void setTitleIcon(int resId){
        titleIcon.setImageResource(resId);
    }

    public void setTitleText(CharSequence title){
        titleTv.setText(title);
    }

    public void setTitleTextColor(int color){
        titleTv.setTextColor(color);
    }

    public boolean isRightDotShow(){
        // Key example: a title of Wallet and user id 7 read Wallet7, defaulting to true. The key
        // depends on the title, so setTitleText must come first.
        return SharePrefManager.getInstance(context).getBoolean(titleTv.getText()+ AccountHelper.getInstance(context).getUserId(),true);
    }

    public boolean hideRightDot(){
        rightDot.setVisibility(GONE);
        // Hides the dot and stores false under the same key, so later isRightDotShow calls return
        // false for this user.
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
