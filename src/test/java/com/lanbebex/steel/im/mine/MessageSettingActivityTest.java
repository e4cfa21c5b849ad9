/*
 * Exercises the message settings screen and the auto-reply editor for a logged-in member, checking
 * results in the UI, at the server or in shared preferences. Network-backed steps are waited on
 * with the Ui.await helpers rather than plain looper idling. Refusals are produced by swapping the
 * account's login key for one the server rejects. The private tap and touch helpers dispatch raw
 * MotionEvents straight to a toggle, so the toggle's own touch handling decides each change.
 */
package com.lanbebex.steel.im.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.lanbebex.steel.R;
import com.lanbebex.steel.im.contact.Ui;
import com.lanbebex.steel.im.utils.notification.NotificationHelper;
import com.lanbebex.steel.libutils.data.SharePrefManager;
import com.lanbebex.steel.libutils.utils.AccountHelper;
import com.lanbebex.steel.libutils.view.SlidingToggleButton;
import com.lanbebex.steel.testutil.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The message settings show the member's auto reply and its switch from the server and open its
 * editor; the editor saves a new text, and the server refuses one with a sensitive word (shown
 * in a dialog, the reply kept). A voice reminder change that the server refuses is shown undone,
 * and one it accepts is stored as sent.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageSettingActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void editsTheAutoReplyAndSensitiveWordsAreRefused() throws Exception {
        StandIn.Member member = StandIn.login(app, "liuyang", "steel123");
        MessageSettingActivity settings = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
        // Waiting for the reply text shows the server's auto reply has loaded before it is tapped
        // to open the editor.
        Ui.tap(Ui.awaitText(settings, "您好，我现在不在，稍后回复您。"));
        assertEquals(AutoReplyEditorActivity.class.getName(),
                Ui.awaitStarted(settings).getComponent().getClassName());

        // Robolectric does not launch the started intent, so the editor is built on its own and
        // loads the reply itself, as the await below shows.
        AutoReplyEditorActivity editor = Robolectric.buildActivity(AutoReplyEditorActivity.class).setup().get();
        EditText text = editor.findViewById(R.id.et_edit_message);
        Ui.await(() -> "您好，我现在不在，稍后回复您。".equals(text.getText().toString()));
        text.setText("可代开发票");
        Ui.tap(editor.findViewById(R.id.title_right_text));
        // The lambda yields the latest dialog only once it shows the refusal message; a null from
        // it keeps the await polling.
        Dialog refused = Ui.await(() -> Ui.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "自动回复内容包含敏感词“代开发票”") != null ? ShadowDialog.getLatestDialog() : null);
        assertTrue(refused.isShowing());
        // A refused save leaves the editor open, so the text can be changed and saved again in the
        // same activity.
        assertFalse(editor.isFinishing());

        text.setText("您好，稍后回复");
        Ui.tap(editor.findViewById(R.id.title_right_text));
        Ui.await(editor::isFinishing);
        assertEquals(app.getString(R.string.text_save_succeed), ShadowToast.getTextOfLatestToast());
        // The saved text is read back from the server with the member's access token, proving the
        // save reached the server and not only the screen.
        assertEquals("您好，稍后回复", Ui.im("/app/getimautoreply", member.accessToken)
                .getAsJsonObject("data").get("content").getAsString());
    }

    @Test
    public void theAutoReplyToggleFollowsTheServer() throws Exception {
        StandIn.login(app, "liuyang", "steel123");
        // The stored flag starts off on this phone, so any switch to on below can only come from
        // the server's answer.
        assertFalse(NotificationHelper.getNeedAutoReply());
        // off on this phone, on at the server
        MessageSettingActivity settings = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
        SlidingToggleButton autoReply = settings.findViewById(R.id.toggle_aotu_reply);
        Ui.await(NotificationHelper::getNeedAutoReply);
        // The toggle is checked after the flag flips, so the visible state must match the helper's
        // flag.
        assertEquals(SlidingToggleButton.ToggleState.Open, autoReply.getState());
    }

    @Test
    public void backWithoutEditsLeavesTheEditorWithoutAsking() throws Exception {
        StandIn.login(app, "liuyang", "steel123");
        AutoReplyEditorActivity editor = Robolectric.buildActivity(AutoReplyEditorActivity.class).setup().get();
        EditText text = editor.findViewById(R.id.et_edit_message);
        Ui.await(() -> "您好，我现在不在，稍后回复您。".equals(text.getText().toString()));
        // With the text unchanged, back finishes the editor at once, and no confirm dialog is
        // awaited.
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void aTapAfterTheScrollTookADragStillTogglesTheSound() throws Exception {
        StandIn.login(app, "liuyang", "steel123");
        MessageSettingActivity settings = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
        SlidingToggleButton sound = settings.findViewById(R.id.toggle_sound);
        boolean before = NotificationHelper.getNeedSound();
        // a drag that starts on the toggle is taken by the scroll view, which cancels it
        touch(sound, MotionEvent.ACTION_DOWN, 10);
        touch(sound, MotionEvent.ACTION_MOVE, 30);
        touch(sound, MotionEvent.ACTION_CANCEL, 30);
        touch(sound, MotionEvent.ACTION_DOWN, 10);
        touch(sound, MotionEvent.ACTION_UP, 10);
        // Only the second gesture may change the setting, one flip, so the flag must be the
        // inverse of its starting value.
        assertEquals(!before, NotificationHelper.getNeedSound());
    }

    @Test
    public void aVoiceReminderTheServerRefusesToTurnOffIsShownOnAgain() throws Exception {
        StandIn.login(app, "liuyang", "steel123");
        // a login the server no longer knows: it refuses every change
        AccountHelper.getInstance(app).setAppLoginKey("Bearer ended");
        MessageSettingActivity settings = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
        SlidingToggleButton ding = settings.findViewById(R.id.toggle_message_ding);
        // The reminder starts on, so the tap below asks the server to turn it off.
        assertEquals(SlidingToggleButton.ToggleState.Open, ding.getState());
        tap(ding);
        Ui.await(() -> "设置失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure toast the toggle shows on again, the state the server kept.
        assertEquals(SlidingToggleButton.ToggleState.Open, ding.getState());
    }

    @Test
    public void aVoiceReminderTurnedOnAgainAfterARefusalIsStoredOn() throws Exception {
        StandIn.login(app, "liuyang", "steel123");
        AccountHelper account = AccountHelper.getInstance(app);
        String loginKey = account.getAppLoginKey();
        account.setAppLoginKey("Bearer ended");
        MessageSettingActivity settings = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
        SlidingToggleButton ding = settings.findViewById(R.id.toggle_message_ding);
        // off, refused; then on again, with a valid login, before the refusal is shown
        tap(ding);
        // Polls every 20 ms until no request is in flight, so the first change has gone out with
        // the rejected key before the valid key is put back.
        while (StandIn.callsRunning()) {
            Thread.sleep(20);
        }
        // The saved valid key makes the second change, turning the reminder on, one the server
        // accepts.
        account.setAppLoginKey(loginKey);
        tap(ding);
        SharePrefManager prefs = SharePrefManager.getDefaultInstance(app);
        // The failure toast from the first tap and a stored value from the second must both
        // appear, in either order, before the stored value is checked.
        Ui.await(() -> "设置失败".equals(ShadowToast.getTextOfLatestToast())
                && !prefs.getString(MessageSettingActivity.KEY_DING, "").isEmpty());
        // The stored value must be the open one, so the refusal of the earlier off change has not
        // left off stored.
        assertEquals(MessageSettingActivity.CONFIG_VALUE_OPEN, prefs.getString(MessageSettingActivity.KEY_DING, ""));
    }

    /**
     * A down then an up at the same point, x 10 and y 5, with no move between them.
     */
    private static void tap(View toggle) {
        touch(toggle, MotionEvent.ACTION_DOWN, 10);
        touch(toggle, MotionEvent.ACTION_UP, 10);
    }

    private static void touch(View view, int action, float x) {
        // Down time and event time are both 0 and y is fixed at 5; the event is recycled after
        // dispatch, so each call obtains a fresh one.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, 5, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
