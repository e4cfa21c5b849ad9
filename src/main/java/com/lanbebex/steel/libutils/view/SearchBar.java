/*
 * Builds a horizontal search box from an inflated layout holding a text field, a clear button, a
 * search icon and a pull-down menu view, styled from SearchBar XML attributes. Typing goes through
 * a text watcher that reports each change to the optional TextChangeListener and shows or hides
 * the clear button. A keyboard editor action hands the current text to the optional IdoSearch
 * listener. Both listeners are read only when events fire, so they may be set at any time after
 * construction.
 */
package com.lanbebex.steel.libutils.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanbebex.steel.libutils.R;

import java.util.List;

public class SearchBar extends LinearLayout  {
    private InputMethodManager inputMethodManager;
    private IdoSearch searchListener;
    private TextChangeListener textChangeListener;
    private final EditText editText;
    private final ImageView clearBtn;
    /**
     * When false, an editor action on empty text is swallowed without calling the search listener;
     * it starts false.
     */
    private boolean canSearchEmpty;

    private final View searchIconView;
    private PullDownMenuView pullDownMenuView;

    public SearchBar(Context context) {
        this(context,null);
    }

    public SearchBar(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);

        //获取InputMethodManager 用来隐藏、显示键盘
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        setOrientation(HORIZONTAL);
        // Inflation must happen before the findViewById calls below, which expect the layout to
        // define each of these ids.
        inflate(getContext(), R.layout.search_box_layout, this);

        editText = findViewById(R.id.edit_text);
        // Focus is requested at construction so the field is ready for input; the keyboard itself
        // is not shown here.
        editText.requestFocus();
        clearBtn = findViewById(R.id.clear);
        pullDownMenuView = findViewById(R.id.pulldownmenuview);
        searchIconView = findViewById(R.id.search_icon);

        TypedArray a
                = context.obtainStyledAttributes(attrs, R.styleable.SearchBar, 0, 0);

        // A missing background attribute falls back to the library's search_box_bg drawable.
        Drawable bgDrawable = a.getDrawable(R.styleable.SearchBar_background);
        if (bgDrawable == null) {
            setBackgroundResource(R.drawable.search_box_bg);
        } else {
            setBackground(bgDrawable);
        }
        
        String hint = a.getString(R.styleable.SearchBar_hint);
        if (!TextUtils.isEmpty(hint)) {
            editText.setHint(hint);
        }
        // Zero is the "not set" default, so a size is applied only when positive; getDimension
        // already returns pixels, hence COMPLEX_UNIT_PX.
        float textSize = a.getDimension(R.styleable.SearchBar_sbtextSize, 0);
        if (textSize > 0) {
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        // Zero doubles as "not set", so a fully transparent color given in XML is ignored too.
        int textColor = a.getColor(R.styleable.SearchBar_textColor, 0);
        if (textColor != 0) {
            editText.setTextColor(textColor);
        }

        // hasValue is checked instead of a sentinel because a color state list has no zero default
        // to compare against.
        if (a.hasValue(R.styleable.SearchBar_textColorHint)) {
            editText.setHintTextColor (a.getColorStateList(R.styleable.SearchBar_textColorHint));
        }

        // The TypedArray must be recycled after the last read, so no attribute can be read past
        // this point.
        a.recycle();

        //清空
        clearBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text also fires afterTextChanged, which reports "" to the text
                // listener and hides the clear button.
                editText.setText("");
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                //显示键盘
                inputMethodManager.showSoftInput(editText,0);
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Null text is reported as an empty string, so the listener never receives null.
                if (null != textChangeListener){
                    if (null != s){
                        textChangeListener.textChange(s.toString());
                    }else{
                        textChangeListener.textChange("");
                    }
                }

                // The clear button is visible only while the field holds at least one character.
                if (s != null && s.length() > 0){
                    clearBtn.setVisibility(View.VISIBLE);
                }else{
                    clearBtn.setVisibility(View.GONE);
                }
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                CharSequence charSequence = v.getText();
                // && binds tighter than ||, so the search runs when the text is non-empty, or
                // always when canSearchEmpty is true, in which case the query may be empty.
                if (charSequence != null && charSequence.length() > 0 || canSearchEmpty){
                    if (null != searchListener){
                        searchListener.dosearch(charSequence);
                    }
                }
                // Returning true consumes every editor action, whatever its id, even when no
                // search was dispatched.
                return true;
            }
        });
    }


    public void setCanSearchEmpty(boolean canSearchEmpty) {
        this.canSearchEmpty = canSearchEmpty;
    }

    public EditText getEditText() {
        return editText;
    }


    public interface IdoSearch{
        void dosearch(CharSequence query);
    }
    public interface TextChangeListener{
        void textChange(String query);
    }

    public void setSearchListener(IdoSearch listener){
        this.searchListener = listener;
    }

    public void setTextChangeListener(TextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    public void setData(String title,List<String> stringList){
        pullDownMenuView.setData(title, stringList);
    }

    public void setData(String title) {
        pullDownMenuView.setData(title);
    }

    public PullDownMenuView getPullDownMenuView() {
        return pullDownMenuView;
    }

    /**
     * GONE rather than INVISIBLE, so a hidden icon gives up its space in the row.
     */
    public void setSearchIconVisible(boolean visible) {
        searchIconView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
