/*
 * Controls the chat input bar's bottom area: the primary text and voice row, the extend menu, the
 * emoji container and the "more" frame shown alongside them. ChatPrimaryMenu and the emoji
 * fragment call back through ChatBottomInputModel. This class flips the visibility of these panels
 * and forwards keyboard, content-height, send, photo and hint requests to the ChatViewModle given
 * to setChatViewModle. initView has to run before any other method, because it inflates the layout
 * and looks up every panel. A ChatViewModle must also be set before any callback that uses it, or
 * those calls hit a null field.
 */
package com.lanbebex.steel.im.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import com.lanbebex.steel.R;
import com.lanbebex.steel.im.widget.FaceViewFragment;
import com.lanbebex.steel.im.widget.RecordButton;
import com.lanbebex.steel.libutils.BaseActivity;
import com.lanbebex.steel.libutils.model.BaseCardInfo;
import com.lanbebex.steel.libutils.view.BaseCardView;

public class ChatBottomInputMenu extends BaseCardView implements ChatBottomInputModel {

    private LayoutInflater layoutInflater;
    /**
     * Set VISIBLE whenever the emoji or extend panel is opened here and GONE when both are closed.
     * showExtentView reads it to tell whether any panel is open.
     */
    private FrameLayout more;
    private LinearLayout chatEmojiconMenu;
    private ChatPrimaryMenu chatPrimaryMenu;
    private ChatExtentMenu chatExtentMenu;
    /**
     * Null until it is found in initView or created by showFragment. Afterwards it is reused, so
     * this instance adds the fragment at most once.
     */
    private FaceViewFragment faceViewFragment;
    private FragmentManager fragmentManager;
    /**
     * Receives every keyboard, panel-height, send and photo request from this class. It must be
     * set before any of those paths run.
     */
    private ChatViewModle chatViewModle;

    public void setChatViewModle(ChatViewModle chatViewModle) {
        this.chatViewModle = chatViewModle;
    }

    public ChatBottomInputMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatBottomInputMenu(Context context) {
        super(context);
    }

    public ChatBottomInputMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void updateView(BaseCardInfo baseCardInfo) {

    }

    @Override
    public void initView() {

        layoutInflater = LayoutInflater.from(mContext);
        layoutInflater.inflate(R.layout.chat_input_menu, this);
        chatPrimaryMenu = findViewById(R.id.primary_menu_container);
        chatPrimaryMenu.setChatBottomInputModel(this);
        chatExtentMenu = findViewById(R.id.extend_menu);
        chatExtentMenu.setChatBottomInputModel(this);
        chatEmojiconMenu = findViewById(R.id.emojicon_menu_container);
        more = findViewById(R.id.more_menu_container);
        // The cast requires the hosting context to be a BaseActivity. A fragment already attached
        // to the emoji container, for example after the activity is recreated, is picked up here
        // so that showFragment does not add a second one.
        fragmentManager = ((BaseActivity)mContext).getSupportFragmentManager();
        faceViewFragment = (FaceViewFragment)fragmentManager.findFragmentById(R.id.emojicon_menu_container);

    }

    private void showFragment(){

        // Adds the emoji fragment lazily on the first open, using commitAllowingStateLoss, which
        // still commits after state is saved. A fragment found in initView has not had
        // setChatBottomInputModel called yet, so the else branch attaches this listener.
        if (faceViewFragment == null) {
            faceViewFragment = FaceViewFragment.newInstance();
            faceViewFragment.setChatBottomInputModel(this);
            fragmentManager.beginTransaction()
                    .add(R.id.emojicon_menu_container, faceViewFragment, "ChattingReplayBar")
                    .commitAllowingStateLoss();
        }else{
            faceViewFragment.setChatBottomInputModel(this);
        }
    }

    @Override
    public void appendTextToInputText(String text) {
        chatPrimaryMenu.appendTextToInputText(text);
    }

    @Override
    public void deleteSmily() {
        chatPrimaryMenu.deleteSmily();
    }

    @Override
    public void showRecordView(EditText editText) {

        // Switching to voice closes all three panels and unlocks the content height first. Hiding
        // the soft keyboard is posted to run 100 ms later on the UI thread.
        chatViewModle.unlockContentHeightImmediately();
        more.setVisibility(View.GONE);
        chatExtentMenu.setVisibility(View.GONE);
        chatEmojiconMenu.setVisibility(View.GONE);

        chatExtentMenu.postDelayed(new Runnable() {
            @Override
            public void run() {
                //打开语音
                chatViewModle.hideSoftInput(editText);
            }
        }, 100);
    }

    @Override
    public void showEmoticonsView() {

        showFragment();

        more.setVisibility(View.VISIBLE);
        // The flag given to showEmotionLayout is true only when the emoji panel replaces an extend
        // panel that was open, and false when it opens from closed or from the keyboard.
        boolean extentWasVisible = chatExtentMenu.getVisibility() == VISIBLE;
        chatExtentMenu.setVisibility(View.GONE);

        if (extentWasVisible) {
            chatViewModle.showEmotionLayout(true, chatEmojiconMenu);
        } else {
            chatViewModle.showEmotionLayout(false, chatEmojiconMenu);
        }
    }

    @Override
    public void editTextOnTouch(View view, MotionEvent motionEvent, EditText editText) {

        // Only ACTION_UP switches input, so the press and any drag do not. ChatPrimaryMenu's
        // listener returns false, so the edit text still handles the touch itself.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            showKeyBoardView(editText);
        }
    }

    @Override
    public void showKeyBoardView(EditText editText) {

        // If a panel is showing, showKeyBoard swaps it for the soft input with the content height
        // locked. Otherwise the keyboard is simply shown.
        if (chatExtentMenu.isShown() || chatEmojiconMenu.isShown()) {
            showKeyBoard(editText);
        } else {
            chatViewModle.showSoftInput(editText);
        }
    }

    @Override
    public void showExtentView(ImageView ivEmoticonsNormal, ImageView ivEmoticonsChecked) {

        // Works as a toggle over three states. With more GONE, nothing is open and the extend
        // panel opens with flag false. With the emoji panel open, it swaps to the extend panel
        // with flag true and resets the emoji icons to unchecked. Otherwise only more is hidden,
        // and chatExtentMenu keeps its own visibility.
        if (more.getVisibility() == View.GONE) {
            more.setVisibility(VISIBLE);
            chatEmojiconMenu.setVisibility(View.GONE);
            chatViewModle.showExtentLayout(false, chatExtentMenu);
        } else if (chatEmojiconMenu.getVisibility() == VISIBLE) {
            chatViewModle.showExtentLayout(true, chatExtentMenu);
            chatEmojiconMenu.setVisibility(View.GONE);
            ivEmoticonsNormal.setVisibility(View.VISIBLE);
            ivEmoticonsChecked.setVisibility(View.INVISIBLE);
        } else {
            more.setVisibility(View.GONE);
        }
    }

    @Override
    public void sendTextMessage(String content) {
        chatViewModle.sendTextMessage(content);
    }

    @Override
    public void takePhoto() {
        // Both photo actions close the extend panel and more before handing off to the
        // ChatViewModle.
        more.setVisibility(View.GONE);
        chatExtentMenu.setVisibility(View.GONE);
        chatViewModle.takePhoto();
    }

    @Override
    public void pickPhoto() {
        more.setVisibility(View.GONE);
        chatExtentMenu.setVisibility(View.GONE);
        chatViewModle.pickPhoto();
    }

    @Override
    public void sendSmartQuestion(int questionId, int source) {
        chatViewModle.sendSmartQuestion(questionId, source);
    }

    @Override
    public void requestHintQuestion(String keyWords) {
        chatViewModle.requestHintQuestion(keyWords);
    }

    public RecordButton getPressToSpeakBtn(){
        // Reads the protected field of ChatPrimaryMenu directly, which is allowed because both
        // classes share a package.
        return chatPrimaryMenu.buttonPressToSpeak;
    }

    private void showKeyBoard(EditText editText) {
        // The height stays locked while the open panel (emoji checked first) is hidden and the
        // soft input shown. It is released afterwards through unlockContentHeightDelayed.
        chatViewModle.lockContentHeight();
        if (chatEmojiconMenu.isShown()) {
            hideEmotionLayout();
        } else if (chatExtentMenu.isShown()) {
            hideExtentLayout();
        }
        chatViewModle.showSoftInput(editText);
        chatViewModle.unlockContentHeightDelayed();
    }

    private void hideEmotionLayout() {
        more.setVisibility(View.GONE);
        chatEmojiconMenu.setVisibility(View.GONE);
    }

    private void hideExtentLayout() {
        more.setVisibility(View.GONE);
        chatExtentMenu.setVisibility(View.GONE);
    }

    /**
     * Returns to the closed state: every panel is hidden and the primary row goes back to text
     * mode.
     */
    public void onNewIntentInit() {
        more.setVisibility(View.GONE);
        chatEmojiconMenu.setVisibility(View.GONE);
        chatExtentMenu.setVisibility(View.GONE);
        chatPrimaryMenu.onNewIntentInit();
    }

    public void setDraft(CharSequence charSequence){
        chatPrimaryMenu.setDraft(charSequence);
    }

    public boolean isEmotionContainerShow() {
        // isShown also requires every ancestor to be visible, so a panel set VISIBLE under a
        // hidden parent counts as closed.
        if (chatEmojiconMenu.isShown()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isExtentContainerShow() {
        if (chatExtentMenu.isShown()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Closes every panel and lets the primary row drop focus and its hint bar. The soft keyboard
     * is not hidden here.
     */
    public void onTouchHide() {
        more.setVisibility(View.GONE);
        chatEmojiconMenu.setVisibility(View.GONE);
        chatExtentMenu.setVisibility(View.GONE);
        chatPrimaryMenu.onTouchHide();
    }
}
