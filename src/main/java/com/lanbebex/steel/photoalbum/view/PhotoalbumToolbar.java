/*
 * A title bar view that inflates its own layout into itself and offers three slots: left, middle
 * and right. Each slot is a container holding a text button, and the left slot also has an image
 * button. Callers pick a slot by AlignType to set text, visibility or enabled state, or to swap or
 * add child views, and two private lookups map each AlignType to the matching text view or
 * container. Taps on the four built-in buttons are turned back into an AlignType and passed to the
 * single registered OnToolbarClickListener. When the status bar has a height, a spacer at the top
 * is shown and sized to it.
 */
package com.lanbebex.steel.photoalbum.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbebex.steel.libutils.utils.DeviceInfo;
import com.lanbebex.steel.libutils.utils.ImmersiveManager;
import com.lanbebex.steel.photoalbum.R;

public class PhotoalbumToolbar extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private LayoutInflater inflater;

    private LinearLayout toolbarLayout;
    private TextView tvLeft, tvMiddle, tvRight;
    private ImageView imageLeft;
    private LinearLayout layoutLeft, layoutMiddle, layoutRight;

    /**
     * Names a slot; it picks the target in every setter and is the value handed to the click
     * listener.
     */
    public enum AlignType {
        LEFT, MIDDLE, RIGHT
    }

    public PhotoalbumToolbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    public PhotoalbumToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public PhotoalbumToolbar(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    private void initView() {
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated views become children of this toolbar and the
        // findViewById calls below can reach them.
        inflater.inflate(R.layout.include_photoalbum_toolbar, this, true);

        toolbarLayout = this.findViewById(R.id.photoalbum_tool_bar);

        int statusBarHeight = ImmersiveManager.getInstance().getStatusBarHeight(getContext());
        // Only when the status bar reports a positive height is the spacer made visible and given
        // that height, with the title row set to 44dp; otherwise both keep the values from the
        // layout.
        if (statusBarHeight > 0) {
            View statusbar = this.findViewById(R.id.statusBar);
            statusbar.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = statusbar.getLayoutParams();
            params.height = statusBarHeight;
            View realTitle = this.findViewById(R.id.realTitleBar);
            ViewGroup.LayoutParams paramsRealTitle = realTitle.getLayoutParams();
            paramsRealTitle.height = DeviceInfo.dp2Px(44);
        }

        layoutLeft = findViewById(R.id.photoalbum_tool_bar_left_layout);
        layoutMiddle = findViewById(R.id.photoalbum_tool_bar_middle_layout);
        layoutRight = findViewById(R.id.photoalbum_tool_bar_right_layout);
        tvLeft = findViewById(R.id.photoalbum_tool_bar_left_btn);
        // The left text starts hidden; setText with LEFT shows it and hides the image.
        tvLeft.setVisibility(View.GONE);
        imageLeft = findViewById(R.id.photoalbum_tool_bar_left_image);
        tvMiddle = findViewById(R.id.photoalbum_tool_bar_middle_btn);
        tvRight = findViewById(R.id.photoalbum_tool_bar_right_btn);

        // Only these four views get the toolbar as click listener, so views added through
        // replaceLayout or addToLayout need listeners of their own.
        tvLeft.setOnClickListener(this);
        imageLeft.setOnClickListener(this);
        tvMiddle.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        initTheme();
    }

    private void initTheme() {

    }

    public interface OnToolbarClickListener {
        void onToolbarClicked(AlignType alignType);
    }

    /**
     * alignType must not be null, since switching on a null enum throws NullPointerException. For
     * LEFT the text replaces the image, for RIGHT a null or empty string hides the button, and for
     * MIDDLE visibility is left as it was.
     */
    public void setText(String string, AlignType alignType) {
        if (getTextView(alignType) != null) {
            getTextView(alignType).setText(string);
            if (alignType == AlignType.LEFT) {
                tvLeft.setVisibility(View.VISIBLE);
                imageLeft.setVisibility(View.GONE);
            } else if (alignType == AlignType.RIGHT) {
                tvRight.setVisibility(TextUtils.isEmpty(string) ? View.GONE : View.VISIBLE);
            }
        }
    }

    public void setTextVisibility(int visibility, AlignType alignType) {
        if (getTextView(alignType) != null) {
            getTextView(alignType).setVisibility(visibility);
        }
    }

    public void setTextEnable(boolean enable, AlignType alignType) {
        if (getTextView(alignType) != null) {
            getTextView(alignType).setEnabled(enable);
        }
    }

    /**
     * Removes every child of the slot's container before adding view; view must not already have a
     * parent, or addView throws.
     */
    public void replaceLayout(View view, AlignType alignType) {
        if (getLayout(alignType) != null) {
            getLayout(alignType).removeAllViews();
            getLayout(alignType).addView(view);
        }
    }

    public void addToLayout(View view, AlignType alignType) {
        if (getLayout(alignType) != null) {
            if (alignType == AlignType.LEFT) {
                getLayout(alignType).addView(view);
            } else if (alignType == AlignType.RIGHT) {
                getLayout(alignType).addView(view);
            } else {
                getLayout(alignType).addView(view);
            }
        }
    }

    /**
     * index follows ViewGroup.addView: -1 appends, and a value outside 0 to the child count
     * throws.
     */
    public void addToLayout(View view, AlignType alignType, int index) {
        if (getLayout(alignType) != null) {
            if (alignType == AlignType.LEFT) {
                getLayout(alignType).addView(view, index);
            } else if (alignType == AlignType.RIGHT) {
                getLayout(alignType).addView(view, index);
            } else {
                getLayout(alignType).addView(view, index);
            }
        }
    }

    /**
     * Every AlignType constant has a case, so once initView has run the result is not null.
     */
    private TextView getTextView(AlignType type) {
        TextView textView = null;
        switch (type) {
            case LEFT:
                textView = tvLeft;
                break;
            case MIDDLE:
                textView = tvMiddle;
                break;
            case RIGHT:
                textView = tvRight;
                break;
            default:
                break;
        }
        return textView;
    }

    private LinearLayout getLayout(AlignType type) {
        LinearLayout layout = null;
        switch (type) {
            case LEFT:
                layout = layoutLeft;
                break;
            case MIDDLE:
                layout = layoutMiddle;
                break;
            case RIGHT:
                layout = layoutRight;
                break;
            default:
                break;
        }
        return layout;
    }

    private OnToolbarClickListener onToolbarClickListener;

    public void setOnToolbarClickListener(OnToolbarClickListener listener) {
        this.onToolbarClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The left text and the left image both report LEFT; taps are ignored while no listener is
        // set, and a later setOnToolbarClickListener replaces the earlier one.
        int id = v.getId();
        if (id == R.id.photoalbum_tool_bar_left_btn || id == R.id.photoalbum_tool_bar_left_image) {
            if (onToolbarClickListener != null) {
                onToolbarClickListener.onToolbarClicked(AlignType.LEFT);
            }
        } else if (id == R.id.photoalbum_tool_bar_middle_btn) {
            if (onToolbarClickListener != null) {
                onToolbarClickListener.onToolbarClicked(AlignType.MIDDLE);
            }
        } else if (id == R.id.photoalbum_tool_bar_right_btn) {
            if (onToolbarClickListener != null) {
                onToolbarClickListener.onToolbarClicked(AlignType.RIGHT);
            }
        }
    }

}
