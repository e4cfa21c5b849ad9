/*
 * A dialog about 270dp wide whose content is set up through the nested Builder. build(Class)
 * creates the chosen WuageDialog subclass by reflection through its public (Context) constructor.
 * It then calls setBuilder, which applies the builder's texts, color resources, visibility flags
 * and listeners to the views in wuage_dialog. Subclasses can supply extra content by overriding
 * getInnerView. build does not show the dialog, and the caller may resize it afterwards with
 * setWH.
 */
package com.lanbebex.steel.libutils.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lanbebex.steel.libutils.R;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class WuageDialog extends Dialog {
    private Context context;

    TextView titleTv;
    TextView messageTv;

    private View rootView;

    /**
     * The window's own attributes object is cached. initView and setWH change it and then pass it
     * back to setAttributes so the window applies the new size.
     */
    private WindowManager.LayoutParams dialogWindowLp;
    private ViewGroup viewContainer;

    public WuageDialog(Context context) {
        super(context, R.style.fullscreenCustomDialogStyle);
        this.context = context;
        dialogWindowLp = getWindow().getAttributes();
        initView();
    }

    private void initView() {
        rootView = getLayoutInflater().inflate(R.layout.wuage_dialog, null);
        setContentView(rootView);
        viewContainer = (ViewGroup) findViewById(R.id.view_container);
        // Width is fixed at 270dp and height wraps the content until setWH changes them.
        dialogWindowLp.width = Utils.dp2Px(270);
        dialogWindowLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(dialogWindowLp);
    }

    /**
     * 自定义宽高
     *
     * @param width
     * @param height
     */
    public void setWH(int width, int height) {
        dialogWindowLp.width = width;
        dialogWindowLp.height = height;
        WindowManager.LayoutParams layoutParams = dialogWindowLp;
        getWindow().setAttributes(layoutParams);
    }

    private ViewGroup getViewContainer() {
        return viewContainer;
    }

    /**
     * Returns null here; subclasses override it to insert their own view at the top of the
     * container.
     */
    public View getInnerView() {
        return null;
    }

    private void setBuilder(final Builder builder) {

        // The builder's view goes in at index 0 first, and getInnerView's view is inserted at
        // index 0 after it, so a subclass view ends up above the builder's view.
        if (builder.innerView != null) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            getViewContainer().addView(builder.innerView, 0, layoutParams);
        }
        // getInnerView is called once for the check and again for the add, so the view added is
        // the one from the second call.
        if (getInnerView() != null) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            getViewContainer().addView(getInnerView(), 0, layoutParams);
        }
        titleTv = (TextView) rootView.findViewById(R.id.title_tv);
        messageTv = (TextView) rootView.findViewById(R.id.message);
        TextView cancleTv = (TextView) rootView.findViewById(R.id.cancel_tv);
        TextView okTv = (TextView) rootView.findViewById(R.id.positive_tv);
        TextView moreTv = (TextView) rootView.findViewById(R.id.more_tv);
        final CheckBox notPromptBtn = (CheckBox) rootView.findViewById(R.id.not_prompt);
        // The color fields hold color resource ids passed to getColor, not color values, and 0
        // means "leave the layout's color".
        if (builder.titleColorResource != 0) {
            titleTv.setTextColor(context.getResources().getColor(builder.titleColorResource));
        }
        if (builder.messageColorResource != 0) {
            messageTv.setTextColor(context.getResources().getColor(builder.messageColorResource));
        }
        // The title is hidden when showTitle is false or the title is empty; the message follows
        // the same rule below.
        if (!builder.showTitle || TextUtils.isEmpty( builder.title)) titleTv.setVisibility(View.GONE);
        if (builder.titleTextSize!=0){
            // The size is in sp, and 0 keeps the layout's size.
            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.titleTextSize);
        }
        if (!builder.showMessage || TextUtils.isEmpty( builder.message)) messageTv.setVisibility(View.GONE);
        if (!builder.showOkBt) okTv.setVisibility(View.GONE);
        if (builder.okTextColor != 0){
            okTv.setTextColor(context.getResources().getColor(builder.okTextColor));
        }
        if (builder.cancleTextColor != 0){
            cancleTv.setTextColor(context.getResources().getColor(builder.cancleTextColor));
        }
        if (builder.moreTextColor != 0){
            moreTv.setTextColor(context.getResources().getColor(builder.moreTextColor));
        }
        if (!builder.showCancleBt) cancleTv.setVisibility(View.GONE);
        // An empty ok, cancel or more text leaves the layout's text in place. Further down, the ok
        // and cancel buttons are hidden only when their text is null, so an empty string keeps the
        // button visible.
        if (!TextUtils.isEmpty(builder.okText)) okTv.setText(builder.okText);
        if (!TextUtils.isEmpty(builder.cancleText)) cancleTv.setText(builder.cancleText);
        if (!TextUtils.isEmpty(builder.moreText)) moreTv.setText(builder.moreText);
        if (builder.title != null) {
            titleTv.setText(builder.title);
            // Only a SpannableString title gets LinkMovementMethod, which lets ClickableSpans
            // inside it, such as WuageClickableSpan, respond to taps.
            if (builder.title instanceof SpannableString)
                titleTv.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (builder.message != null){
            messageTv.setText(builder.message);
        }
        if (builder.okText == null){
            okTv.setVisibility(View.GONE);
        }
        if (builder.cancleText == null){
            cancleTv.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(builder.moreText)){
            moreTv.setVisibility(View.VISIBLE);
        }else {
            moreTv.setVisibility(View.GONE);
        }
        // The checkbox is made visible only when isShowNotPrompt is true; otherwise its layout
        // visibility is kept. Every change of its check state is reported to notPromptListener.
        if (builder.isShowNotPrompt) notPromptBtn.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(builder.notPromptText)) {
            notPromptBtn.setText(builder.notPromptText);
        }
        notPromptBtn.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (builder.notPromptListener != null) {
                    builder.notPromptListener.notPromptClick(isChecked);
                }
            }
        });
        // okClick runs before the dismiss, and the dialog stays open when autoFinish is false.
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.listener != null) {
                    builder.listener.okClick();
                }
                if (builder.autoFinish) {
                    dismiss();
                }
            }
        });
        // Cancel always dismisses after cancelClick. Closing with the back key or an outside touch
        // goes through neither listener.
        cancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.listener != null) {
                    builder.listener.cancelClick();
                }
                dismiss();
            }
        });
        // The more button only closes the dialog and reports nothing to a listener.
        moreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.cancleOutSide);
    }

    public interface ClickListener {
        void okClick();

        void cancelClick();
    }

    public interface NotPromptClick {
        void notPromptClick(boolean check);
    }


    /**
     * Collects options in fields that setBuilder reads once, during build. Setters return this for
     * chaining.
     */
    public static class Builder {
        private String okText;
        private String cancleText;
        private ClickListener listener;
        private Context context;
        private int okTextColor = 0;
        private int cancleTextColor = 0;
        private int moreTextColor = 0;
        private boolean showTitle = true;
        private boolean showMessage = true;
        private boolean autoFinish = true;
        private boolean cancelable = true;
        private boolean cancleOutSide = true;
        private boolean showCancleBt = true;
        private boolean showOkBt = true;
        private boolean isShowNotPrompt = false;
        private CharSequence title;
        private String message;
        private String notPromptText;
        private NotPromptClick notPromptListener;
        private int titleColorResource;
        private int messageColorResource;
        private int titleTextSize;
        private String moreText;

        private View innerView;

        /**
         * okText and cancleText start from string resources, so both buttons show unless their
         * text is set to null.
         */
        public Builder(Context context) {
            this.context = context;
            okText = context.getString(R.string.confirm_text);
            cancleText = context.getString(R.string.cancel_text);
        }

        public Builder setOkTextColor(int color) {
            this.okTextColor = color;
            return this;
        }

        public Builder setCancelTextColor(int color) {
            this.cancleTextColor = color;
            return this;
        }

        public Builder setMoreTextColor(int color) {
            this.moreTextColor = color;
            return this;
        }

        public Builder setClickListener(ClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * This overload only toggles whether the title is shown; setTitle(CharSequence) sets the
         * text.
         */
        public Builder setTitle(boolean showTxt) {
            this.showTitle = showTxt;
            return this;
        }

        /**
         * setMessage(boolean) and ShowMessage change the same flag.
         */
        public Builder setMessage(boolean showMessage) {
            this.showMessage = showMessage;
            return this;
        }

        public Builder setAutoFinish(boolean autoFinish) {
            this.autoFinish = autoFinish;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCancelableOutSide(boolean cancelable) {
            this.cancleOutSide = cancelable;
            return this;
        }

        public Builder setOkText(String okText) {
            this.okText = okText;
            return this;
        }

        public Builder setCancleText(String cancleText) {
            this.cancleText = cancleText;
            return this;
        }

        public Builder setMoreText(String moreText) {
            this.moreText = moreText;
            return this;
        }

        public Builder showCancleBtn(boolean showCancleBt) {
            this.showCancleBt = showCancleBt;
            return this;
        }

        public Builder addInnerView(View innerView) {
            this.innerView = innerView;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setTitleTextSize(int size) {
            this.titleTextSize = size;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * A null or empty text keeps the checkbox's layout text.
         */
        public Builder showNotPrompt(boolean isShowNotPrompt, String notPrompttext) {
            this.isShowNotPrompt = isShowNotPrompt;
            this.notPromptText = notPrompttext;
            return this;
        }

        public Builder setNotPromptListener(NotPromptClick listener) {
            this.notPromptListener = listener;
            return this;
        }

        public Builder setTitleColorResource(int color) {
            this.titleColorResource = color;
            return this;
        }

        public Builder setMessageColorResource(int color) {
            this.messageColorResource = color;
            return this;
        }

        public Builder ShowMessage(boolean showMessage) {
            this.showMessage = showMessage;
            return this;
        }

        /**
         * clazz needs a public constructor that takes just a Context, because getConstructor finds
         * only public ones. Calling the private setBuilder works because Builder is nested inside
         * WuageDialog.
         */
        public <T extends WuageDialog> T build(Class<T> clazz) {
            T t = null;
            try {
                Constructor<T> con = clazz.getConstructor(Context.class);
                t = con.newInstance(this.context);
                ((WuageDialog) t).setBuilder(this);

            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            return t;
        }
    }

}
