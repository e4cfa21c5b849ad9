/*
 * Runs the visible input row of the chat bar: the text field, the voice/keyboard toggle, the emoji
 * toggle, the more and send buttons, and a bar of up to three hint questions. Clicks change local
 * visibility first and then report to the ChatBottomInputModel set through
 * setChatBottomInputModel, which must be set before any touch or click. Text changes and focus
 * gains feed requestHintQuestion. That method matches the text against hintKeyWords and asks the
 * model for hints only when chatFriendId is in Constants.smartServiceIdList. Results come back
 * through setHintQuestionList, which fills the hint bar.
 */
package com.lanbebex.steel.im.chat;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanbebex.steel.R;
import com.lanbebex.steel.im.chat.view.ClipboardEditText;
import com.lanbebex.steel.im.model.HintMsgQuestion;
import com.lanbebex.steel.im.utils.Constants;
import com.lanbebex.steel.im.utils.Smileyutils.IMSmileCache;
import com.lanbebex.steel.im.widget.RecordButton;
import com.lanbebex.steel.libutils.model.BaseCardInfo;
import com.lanbebex.steel.libutils.utils.ToastUtil;
import com.lanbebex.steel.libutils.view.BaseCardView;

import java.util.ArrayList;
import java.util.List;

public class ChatPrimaryMenu extends BaseCardView implements View.OnClickListener {

    private static final String TAG = ChatPrimaryMenu.class.getSimpleName();

    private LayoutInflater layoutInflater;
    /**
     * Protected so that ChatBottomInputMenu, in the same package, can return it from
     * getPressToSpeakBtn.
     */
    protected RecordButton buttonPressToSpeak;
    private ImageView buttonSetModeKeyboard;
    private ImageView buttonSetModeVoice;
    private LinearLayout editTextContainer;
    private Button buttonSend;
    /**
     * Pastes are routed through appendTextToInputText, so pasted text gets the same 2000-character
     * check and smiley conversion as emoji input.
     */
    private ClipboardEditText mEditTextContent;
    private ImageView ivEmoticonsNormal;
    private ImageView ivEmoticonsChecked;
    private CheckBox btnMore;
    /**
     * Holds the hint1, hint2 and hint3 rows plus a close button. Every row is collapsed whenever
     * the bar is hidden.
     */
    private LinearLayout chatHintLayout;

    private IMSmileCache mSmileyManager;

    private ChatBottomInputModel chatBottomInputModel;
    /**
     * Null until setChatFriendId is called. requestHintQuestion does nothing unless this id is
     * listed in Constants.smartServiceIdList.
     */
    private String chatFriendId;
    /**
     * Keywords searched for in the typed text. setHintKeyWords replaces the list reference, and
     * the list must not be null, because getKeyWords iterates it.
     */
    private List<String> hintKeyWords = new ArrayList<>();

    public ChatPrimaryMenu(Context context) {
        super(context);
    }

    public ChatPrimaryMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatPrimaryMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setChatBottomInputModel(ChatBottomInputModel chatBottomInputModel) {
        this.chatBottomInputModel = chatBottomInputModel;
    }

    @Override
    public void updateView(BaseCardInfo baseCardInfo) {

    }

    public void setHintKeyWords(List<String> keyWords){
        hintKeyWords = keyWords;
    }

    public void setChatFriendId(String chatId){
        chatFriendId = chatId;
    }

    @Override
    public void initView() {

        layoutInflater = LayoutInflater.from(getContext());
        layoutInflater.inflate(R.layout.chat_primary_menu, this);

        buttonSetModeVoice = findViewById(R.id.btn_set_mode_voice);
        buttonSetModeVoice.setOnClickListener(this);
        buttonSetModeKeyboard = findViewById(R.id.btn_set_mode_keyboard);
        buttonSetModeKeyboard.setOnClickListener(this);

        buttonPressToSpeak = findViewById(R.id.btn_press_to_speak);
        editTextContainer = findViewById(R.id.edittext_layout);
        mEditTextContent = findViewById(R.id.et_sendmessage);

        ivEmoticonsNormal = findViewById(R.id.iv_emoticons_normal);
        ivEmoticonsNormal.setOnClickListener(this);
        ivEmoticonsChecked = findViewById(R.id.iv_emoticons_checked);
        ivEmoticonsChecked.setOnClickListener(this);
        btnMore = findViewById(R.id.btn_more);
        btnMore.setOnClickListener(this);
        buttonSend = findViewById(R.id.btn_send);
        buttonSend.setOnClickListener(this);
        mSmileyManager = IMSmileCache.getInstance();

        chatHintLayout = findViewById(R.id.chat_input_hint);
        // Only the close button of the hint bar gets a listener here.
        chatHintLayout.findViewById(R.id.hintclose).setOnClickListener(this);

        mEditTextContent.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Runs on every touch event, not just the final tap. It refocuses the field and
                // resets the emoji toggle to unchecked before the model acts on ACTION_UP.
                // Returning false keeps the edit text's own handling, such as cursor placement.
                setEditTextFoucs(true);
                ivEmoticonsNormal.setVisibility(View.VISIBLE);
                ivEmoticonsChecked.setVisibility(View.GONE);
                chatBottomInputModel.editTextOnTouch(v, event, mEditTextContent);
                return false;
            }
        });

        mEditTextContent.setOnPasteSmilyListener(new ClipboardEditText.OnPasteSmilyListener() {
            @Override
            public void onPaste(View view) {
                //做粘贴
                if (view instanceof ClipboardEditText) {
                    // The clipboard text is inserted here by hand. It returns early when the
                    // clipboard holds no text or only an empty string, so nothing is inserted.
                    ClipboardManager cm = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    boolean hasClip = cm.hasText();
                    if (!hasClip) {
                        return;
                    }
                    String content = cm.getText().toString();
                    if (TextUtils.isEmpty(content)) {
                        return;
                    }

                    appendTextToInputText(content);
                }
            }
        });

        mEditTextContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Send replaces more only when the trimmed text is non-empty, so input made only
                // of spaces still shows more.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    btnMore.setVisibility(GONE);
                    buttonSend.setVisibility(VISIBLE);
                } else {
                    btnMore.setVisibility(VISIBLE);
                    buttonSend.setVisibility(GONE);
                }

                // Above 2000 characters only a toast is shown and no hint is requested, and the
                // text is not cut here. For example, at 2001 characters every further change
                // toasts again.
                if (s.length() > 2000) {
                    //限制消息长度
                    ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.text_max_length));
                } else {
                    requestHintQuestion(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mEditTextContent.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus reruns the hint lookup on the current text. requestFocus in
                // setEditTextFoucs therefore also triggers it.
                if (hasFocus) {
                    requestHintQuestion(mEditTextContent.getText().toString());
                }
            }
        });
    }

    /**
     * Gaining focus does not show hints directly; the focus listener handles that. Losing focus
     * also hides the hint bar.
     */
    private void setEditTextFoucs(boolean isFocus) {
        if (isFocus) {
            mEditTextContent.setFocusable(true);
            mEditTextContent.setFocusableInTouchMode(true);
            mEditTextContent.requestFocus();
        } else {
            mEditTextContent.setFocusable(false);
            setChatHintVisibility(false);
        }
    }

    private void setChatHintVisibility(boolean visibility){
        // The bar is shown only while the field is focused. Otherwise, or when hiding, all three
        // rows are collapsed as well, so tryShowHintView always refills from an empty state.
        if (visibility && mEditTextContent.isFocused()){
            if (chatHintLayout.getVisibility() != View.VISIBLE) {
                chatHintLayout.setVisibility(View.VISIBLE);
            }
        } else{
            chatHintLayout.findViewById(R.id.hint1_layout).setVisibility(GONE);
            chatHintLayout.findViewById(R.id.hint2_layout).setVisibility(GONE);
            chatHintLayout.findViewById(R.id.hint3).setVisibility(GONE);
            chatHintLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 在光标处插入文字（表情）
     */
    protected void appendTextToInputText(String text) {

        // Guards against calls made before initView has found the views.
        if (mEditTextContent == null || mSmileyManager == null) {
            return;
        }

        if (!TextUtils.isEmpty(text)) {
            String inputText = mEditTextContent.getText().toString();
            // The check adds the full current length, even when a selection is about to be
            // replaced. For example, 1990 + 15 = 2005 is refused, although replacing 10 selected
            // characters would leave 1995.
            if (inputText.length() + text.length() > 2000) {
                ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.text_max_length));
                return;
            }
            int start = mEditTextContent.getSelectionStart();
            int end = mEditTextContent.getSelectionEnd();
            int len = text.length();
            // Replaces the range from start to end with text. With no selection, start equals end
            // and this is a plain insert.
            String afterAppendText = inputText.substring(0, start) + text + inputText.substring(end);
            CharSequence convert;
            // The whole resulting string, not just the inserted part, goes through getSmileSpan at
            // the smily_column_width size. A null result falls back to the plain string.
            convert = mSmileyManager.getSmileSpan(mContext, afterAppendText, (int) getResources().getDimension(R.dimen.smily_column_width));
            if (convert != null) {
                mEditTextContent.setText(convert);
            } else {
                mEditTextContent.setText(afterAppendText);
            }
            // Puts the cursor right after the inserted text, for example start 4 and len 3 give 7.
            // It is clamped to the end when the converted text is shorter.
            if (start + len <= mEditTextContent.getText().length()) {
                mEditTextContent.setSelection(start + len);
            } else {
                mEditTextContent.setSelection(mEditTextContent.getText().length());
            }
        }
    }

    /**
     * 删除表情
     */
    protected void deleteSmily() {
        // Sends a single ACTION_DOWN DEL event, so the edit text deletes as the backspace key
        // would. No ACTION_UP follows.
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        mEditTextContent.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        switch (id) {
            case R.id.btn_set_mode_voice:
                // Voice mode also closes the hint bar.
                showRecordView(v);
                setChatHintVisibility(false);
                break;
            case R.id.btn_set_mode_keyboard:
                showKeyBoardView(v);
                break;
            case R.id.iv_emoticons_normal:
                showEmoticonsView(v);
                break;
            case R.id.iv_emoticons_checked:
                // showKeyBoardView hides the clicked view, here the checked icon, so the normal
                // icon is restored first.
                ivEmoticonsNormal.setVisibility(View.VISIBLE);
                showKeyBoardView(v);
                break;
            case R.id.btn_send:
                // Sends the text untrimmed and clears the field only when it is non-empty.
                // Clearing fires the text watcher, which brings more back.
                String content = mEditTextContent.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    chatBottomInputModel.sendTextMessage(content);
                    mEditTextContent.setText("");
                }
                break;
            case R.id.btn_more:
                showExtentView(v);
                break;
            case R.id.hint1:
            case R.id.hint2:
            case R.id.hint3:
                sendHintTextMsg(v);
                break;
            case R.id.hintclose:
                setChatHintVisibility(false);
                break;
            default:
                break;
        }
    }

    private void sendHintTextMsg(View v){

        TextView tv = (TextView) v;
        // The tag must be the Integer question id stored by tryShowHintView. The trimmed hint text
        // goes out as a normal message, and the id is then always reported with source 1, even
        // when the text was empty.
        int questionId = (int)tv.getTag();
        String msgContent = tv.getText().toString().trim();

        if (!TextUtils.isEmpty(msgContent)) {
            chatBottomInputModel.sendTextMessage(msgContent);
            mEditTextContent.setText("");
        }

        chatBottomInputModel.sendSmartQuestion(questionId,1);
    }

    /**
     * Puts the row into text mode, with the edit box shown and the voice toggle offered, before
     * the container opens, swaps or closes the extend panel.
     */
    private void showExtentView(View v) {
        buttonPressToSpeak.setVisibility(View.GONE);
        buttonSetModeVoice.setVisibility(View.VISIBLE);
        buttonSetModeKeyboard.setVisibility(View.GONE);
        editTextContainer.setVisibility(View.VISIBLE);
        chatBottomInputModel.showExtentView(ivEmoticonsNormal,ivEmoticonsChecked);
    }

    private void showEmoticonsView(View v) {
        // v is ivEmoticonsNormal. It is swapped for the checked icon before the container opens
        // the emoji panel.
        v.setVisibility(View.GONE);
        ivEmoticonsChecked.setVisibility(View.VISIBLE);
        buttonPressToSpeak.setVisibility(View.GONE);
        buttonSetModeVoice.setVisibility(View.VISIBLE);
        buttonSetModeKeyboard.setVisibility(View.GONE);
        editTextContainer.setVisibility(View.VISIBLE);
        chatBottomInputModel.showEmoticonsView();
        showSendView();
    }

    private void showRecordView(View view) {
        //设置按钮和录音按钮切换
        editTextContainer.setVisibility(View.GONE);
        // view is the voice toggle; it gives way to the keyboard toggle. The edit box is replaced
        // by press-to-speak, and more replaces send whatever the typed text, which is kept.
        view.setVisibility(View.GONE);
        buttonSetModeKeyboard.setVisibility(View.VISIBLE);
        buttonSend.setVisibility(View.GONE);
        btnMore.setVisibility(View.VISIBLE);
        buttonPressToSpeak.setVisibility(View.VISIBLE);
        ivEmoticonsNormal.setVisibility(View.VISIBLE);
        ivEmoticonsChecked.setVisibility(View.INVISIBLE);

        chatBottomInputModel.showRecordView(mEditTextContent);
    }

    private void showKeyBoardView(View view) {
        // Switches to text mode and focuses the field. view is the control that was clicked,
        // either the keyboard toggle or the checked emoji icon, and it is hidden.
        buttonPressToSpeak.clearFocus();
        buttonPressToSpeak.setVisibility(View.GONE);
        editTextContainer.setVisibility(View.VISIBLE);
        mEditTextContent.setFocusable(true);
        mEditTextContent.setFocusableInTouchMode(true);
        mEditTextContent.requestFocus();

        view.setVisibility(View.GONE);
        buttonSetModeVoice.setVisibility(View.VISIBLE);
        buttonSetModeKeyboard.setVisibility(View.GONE);
        chatBottomInputModel.showKeyBoardView(mEditTextContent);
        showSendView();
    }

    /**
     * 输入框字符为空，显示“+”号，非空，显示“发送”按钮
     */
    private void showSendView() {
        // Trimming makes whitespace-only input count as empty, the same as in the text watcher.
        if (TextUtils.isEmpty(mEditTextContent.getText().toString().trim())) {
            btnMore.setVisibility(View.VISIBLE);
            buttonSend.setVisibility(View.GONE);
        } else {
            btnMore.setVisibility(View.GONE);
            buttonSend.setVisibility(View.VISIBLE);
        }

    }

    public void setDraft(CharSequence charSequence){
        // setText fires the text watcher, so the buttons and the hint lookup update. The cursor
        // moves to the end only for a non-empty draft.
        mEditTextContent.setText(charSequence);
        if (!TextUtils.isEmpty(charSequence)) {
            mEditTextContent.setSelection(charSequence.length());
        }
    }

    public void onNewIntentInit() {
        buttonPressToSpeak.setVisibility(View.GONE);
        editTextContainer.setVisibility(View.VISIBLE);
        buttonSetModeVoice.setVisibility(View.VISIBLE);
        buttonSetModeKeyboard.setVisibility(View.GONE);
        ivEmoticonsNormal.setVisibility(View.VISIBLE);
        ivEmoticonsChecked.setVisibility(View.GONE);
        showSendView();
    }

    public String getDraft() {
        return mEditTextContent.getText().toString();
    }

    public void onTouchHide() {
        ivEmoticonsNormal.setVisibility(View.VISIBLE);
        ivEmoticonsChecked.setVisibility(View.INVISIBLE);
        // Dropping focus already hides the hint bar inside setEditTextFoucs, and the next call
        // repeats that.
        setEditTextFoucs(false);
        setChatHintVisibility(false);
    }

    public void setHintQuestionList(ArrayList<HintMsgQuestion> questions) {
        // An empty list leaves whatever hints are currently shown unchanged.
        if (questions.size() > 0){
            tryShowHintView(questions);
        }
    }

    private void tryShowHintView(ArrayList<HintMsgQuestion> questions) {

        // Clears the bar and all rows first, so rows left from a longer earlier list go away. For
        // example, after three hints, a list of one shows only hint1.
        setChatHintVisibility(false);

        int questSize = 0;

        // Caps the count at three, one for each hint row.
        if (questions.size() <= 3){
            questSize = questions.size();
        } else{
            questSize = 3;
        }

        for (int i = 0; i < questSize; i++) {
            HintMsgQuestion hintQ = questions.get(i);
            TextView hintTv = null;
            View view = null;

            // Index 0 to 2 maps to the hint1 to hint3 text views, plus the view made visible for
            // that row. For the third row this is hint3 itself.
            if(i == 0){
                hintTv = findViewById(R.id.hint1);
                view = findViewById(R.id.hint1_layout);
            }else if( i == 1){
                hintTv = findViewById(R.id.hint2);
                view = findViewById(R.id.hint2_layout);
            }else if( i == 2){
                hintTv = findViewById(R.id.hint3);
                view = findViewById(R.id.hint3);
            }

            hintTv.setText(hintQ.questionContent);
            // The question id is stored as the tag so sendHintTextMsg can read it back.
            hintTv.setTag(hintQ.questionId);
            view.setVisibility(View.VISIBLE);
        }

        // The bar appears only if the field still has focus when results arrive.
        setChatHintVisibility(true);
    }

    private void requestHintQuestion(String editText){

        if(!Constants.smartServiceIdList.contains(chatFriendId)){
            return;
        }

        String editContent = editText.trim();

        // Only the first 30 trimmed characters are matched. For a 45-character input, keywords
        // appearing after position 30 are ignored.
        if (editContent.length() > 30){
            editContent = editContent.substring(0,30);
        }

        if (editContent.length() == 0){
            setChatHintVisibility(false);
            return;
        }

        String keyWords = getKeyWords(editContent);

        // When no keyword matches, the bar is hidden and no request is made.
        if (keyWords.isEmpty()){
            setChatHintVisibility(false);
            return;
        }

        chatBottomInputModel.requestHintQuestion(keyWords);
    }

    @NonNull
    private String getKeyWords(String editContent) {
        // Joins with commas, in hintKeyWords order, every keyword the text contains. For example,
        // keywords [price, steel, ship] and the text "steel price" give "price,steel".
        String keyWords = "";

        for (String key : hintKeyWords) {
            if(editContent.contains(key)){
                if (keyWords.isEmpty()){
                    keyWords = key;
                }else{
                    keyWords = keyWords + "," + key;
                }
            }
        }
        return keyWords;
    }

    /**
     * Switches to voice mode from outside, as a click on the voice toggle would, and then hides
     * the hints.
     */
    public void changeKeyBoardToVoice() {
        showRecordView(buttonSetModeVoice);
        setChatHintVisibility(false);
    }
}
