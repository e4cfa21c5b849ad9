/*
 * Vertical letter index bar, A to Z plus "#" by default, drawn in equal slices of the view height
 * minus 2dp padding at the top and bottom. onMeasure forces the height to 1.5 text sizes per
 * letter. dispatchTouchEvent maps the touch y to an index and calls the listener's onItemClick
 * whenever the index changes, and onUp on release or cancel. onDraw records each letter's y
 * position and the view width, which showPopup uses to place a letter bubble.
 */
package com.lanbebex.steel.im.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanbebex.steel.R;
import com.lanbebex.steel.libutils.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class BladeView extends View {

    private String[] chars = {"A","B","C","D","E","F","G","H","I","J","K","L","M",
            "N","O", "P","Q","R","S","T","U","V", "W","X","Y","Z","#"};
    /**
     * Index last reported to the listener; -1 while no finger is down, so the first touch always
     * reports.
     */
    int choose = -1;
    Paint paint = new Paint();
    boolean showBkg = false;
    private Handler handler = new Handler();
    /**
     * Stays -1 until the first onDraw sets it to the view width.
     */
    private float stringXPos = -1;
    /**
     * Index to the drawn baseline plus text size, rebuilt on every draw.
     */
    private Map<Integer, Integer> mapStirngYPos = new HashMap<Integer, Integer>();
    private OnBladeViewOpListener mOnItemClickListener;
    // 项目中字体再拉大下
    private int nTexTsize = Utils.dp2Px(10);
    // 字母区域上下各扩展的间距
    private int nTextExpand = Utils.dp2Px(2);
    /**
     * 0 means no color attribute was given and the default blue is used.
     */
    private int textColor = 0;

    public BladeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Only this constructor reads the styleable; textColor is read before initConfig so the
        // attribute color reaches the paint.
        TypedArray res = context.obtainStyledAttributes(attrs, R.styleable.BladeView);
        textColor = res.getColor(0, 0);
        res.recycle();

        initConfig();
    }

    /**
     * Attributes are not read here, so textColor stays 0 and the default blue applies.
     */
    public BladeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initConfig();
    }

    public BladeView(Context context) {
        super(context);
        initConfig();

        // Consumes long presses; attached only in the code-only constructor.
        setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    private void initConfig() {
        if (textColor ==  0) {
            paint.setColor(getResources().getColor(R.color.text_selected_blue));
        } else {
            paint.setColor(textColor);
        }
        paint.setTextSize(nTexTsize);
        paint.setAntiAlias(true);
    }

    /**
     * requestLayout is needed because onMeasure derives the height from chars.length.
     */
    public void setChars(String[] chars) {
        this.chars = chars;
        requestLayout();
    }

    /**
     * Height available to letters, excluding the nTextExpand padding at both ends.
     */
    int getHeight2() {
        int height = getHeight();
        return height - nTextExpand * 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mapStirngYPos.clear();
        int height = getHeight2();
        int width = getWidth();
        // Integer division, so any leftover pixels end up below the last letter.
        int singleHeight = height / chars.length; // 获取每一个字母的高度
        for (int i = 0; i < chars.length; i++) {
            float xPos = width / 2 - paint.measureText(chars[i]) / 2;
            // Baseline sits at the bottom of slot i, shifted down by the top padding; with
            // singleHeight 20 and padding 4, i=0 draws at 24 and i=1 at 44.
            float yPos = singleHeight * i + singleHeight + nTextExpand;
            canvas.drawText(chars[i], xPos, yPos, paint);
            if(stringXPos == -1) stringXPos = width;
            // The text size is added so the popup's y lands below the letter's baseline.
            mapStirngYPos.put(i, (int) yPos + nTexTsize);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is left to the parent; height is forced. Example: 27 chars, 30px text, 6px padding
        // gives 30*1.5*27 + 12 = 1227px.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int)(nTexTsize * 1.5 * chars.length + nTextExpand *2), MeasureSpec.EXACTLY));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        float y = event.getY() - 10; // 10 px offset
        final int oldChoose = choose;
        // Example: usable height 540, 27 chars and an adjusted y of 100 give c = 5 ("F"). The int
        // cast truncates toward zero, so a touch just above the area still maps to 0, and one
        // further up goes negative and is ignored below.
        int c = (int) (y / getHeight2() * chars.length); // 点击y坐标所占总高度的比例*chars数组的长度就等于点击chars中的个数.
        // Touches below the last slot clamp to the last entry.
        if (c >= chars.length) c = chars.length - 1;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                showBkg = true;
                // Fires only when the index changes, so dragging within one letter reports it
                // once.
                if (oldChoose != c && c >= 0 && c < chars.length) {
                    performItemClicked(c);
                    choose = c;
                    invalidate();
                }
                break;

            case MotionEvent.ACTION_MOVE:

                if (oldChoose != c && c >= 0 && c < chars.length) {
                    performItemClicked(c);
                    choose = c;
                    invalidate();
                }
                break;

            // Resetting choose lets the next press on the same letter report again.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                showBkg = false;
                choose = -1;
                dismissPopup();
                invalidate();
                break;
        }
        // Returns true without calling super, so the view keeps the whole gesture here.
        return true;
    }

    private PopupWindow mPopupWindow;
    private TextView mPopupText;
    /**
     * Hides the popup if it is showing; only showPopup touches it, by removing it from the
     * handler.
     */
    Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            if(mPopupWindow!=null && mPopupWindow.isShowing())
                mPopupWindow.dismiss();
        }
    };

    /**
     * Lazily builds one 56dp-square popup. Its label is "A" for index 0, "#" for the last index,
     * and otherwise the character 65+item, e.g. item 2 gives "C". So the label follows the default
     * alphabet order, not the contents of chars. The y position is read from mapStirngYPos, which
     * onDraw must already have filled for this index.
     */
    private void showPopup(int item) {
        if (mPopupWindow == null) {
            handler.removeCallbacks(dismissRunnable);
            View view = LayoutInflater.from(getContext()).inflate(
                    R.layout.permission_bladebg, null);
            mPopupText = (TextView) view.findViewById(R.id.text);
            mPopupWindow = new PopupWindow(view, Utils.dp2Px(56), Utils.dp2Px(56));
        }

        String text = "A";
        if (item == 0)
        {
            text = "A";
        } else if (item == chars.length-1)
        {
            text = "#";
        } else {
            text =Character.toString ((char)(item + 65));
        }

        final View rootView = this.getRootView();
        // x is the root width minus the recorded view width minus the popup width.
        int popupWidth = rootView.getWidth()-(int)stringXPos-mPopupWindow.getWidth();
        int popupHeight = mapStirngYPos.get(item);
        mPopupText.setText(text);
        // A popup that is already showing is moved with update instead of being shown again.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.update(popupWidth, popupHeight, mPopupWindow.getWidth(), mPopupWindow.getHeight());
        } else {
            mPopupWindow.showAtLocation(this.getRootView(), Gravity.NO_GRAVITY, popupWidth, popupHeight);
        }
    }

    /**
     * Only notifies the listener's onUp; the popup window is not touched here.
     */
    private void dismissPopup() {
        if(mOnItemClickListener!= null) mOnItemClickListener.onUp();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setOnItemClickListener(OnBladeViewOpListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Reports the string at that index in the current chars array.
     */
    private void performItemClicked(int item) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(chars[item]);
        }
    }

    /**
     * onItemClick fires once per newly touched index; onUp fires on release or cancel.
     */
    public interface OnBladeViewOpListener {
        public void onItemClick(String s);
        public void onUp();
    }
}
