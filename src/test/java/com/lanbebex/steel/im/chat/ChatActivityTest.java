/*
 * Drives ChatActivity over a live IM link. setUp logs the member in through StandIn, connects to
 * the IM server, waits for CONNECTED and then opens an ImPeer for the partner. tearDown ends every
 * activity opened through open(), closes the peer and logs the IM account out. Tests act through
 * views, dialogs and started intents, and check results both in the screen's Conversation and in
 * the server's stored history, read by history() with the member's access token. Most waits go
 * through await(), which drains the main looper and polls for up to 15 s, because server answers
 * arrive on other threads and are posted back.
 */
package com.lanbebex.steel.im.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanbebex.imcore.ConnectState;
import com.lanbebex.imcore.IMAccount;
import com.lanbebex.imcore.conversation.YWMessageChannel;
import com.lanbebex.imcore.conversation.YWMessageType;
import com.lanbebex.imcore.lib.model.contact.UserGroup;
import com.lanbebex.imcore.lib.model.conversation.ConversationDraft;
import com.lanbebex.imcore.lib.model.message.FileMessageBody;
import com.lanbebex.imcore.lib.model.message.Message;
import com.lanbebex.imcore.lib.presenter.conversation.Conversation;
import com.lanbebex.steel.R;
import com.lanbebex.steel.im.MainActivity;
import com.lanbebex.steel.im.choosereceiver.ChooseReceiverActivity;
import com.lanbebex.steel.im.file.DownloadFileActivity;
import com.lanbebex.steel.im.login.ImLoginHelper;
import com.lanbebex.steel.im.media.MediaRecordFunc;
import com.lanbebex.steel.im.model.GoodsCardMsgModel;
import com.lanbebex.steel.im.web.WebViewActivity;
import com.lanbebex.steel.im.widget.FaceViewFragment;
import com.lanbebex.steel.im.widget.RecordButton;
import com.lanbebex.steel.libutils.utils.GsonUtils;
import com.lanbebex.steel.photoalbum.iamgedetail.PreAndDownloadImagePagerActivity;
import com.lanbebex.steel.testutil.ImPeer;
import com.lanbebex.steel.testutil.StandIn;
import com.lanbebex.steel.v2.AccountJobsTest;
import com.lanbebex.steel.v2.UserInfoActivity;
import com.lanbebex.steel.testutil.Views;
import com.lanbebex.steel.im.contact.Ui;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The chat screen of zhangwei (10001) as the app joins it, against the stand-in server; his friend
 * lina (10002) is a second member on the IM socket (ImPeer).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /**
     * The member's own id, matched against the from field of stored messages and used as the
     * target of the partner's sends.
     */
    private static final String ME = "10001";
    private static final String LINA = "10002";
    /**
     * Conversation ids join the two member ids with a colon. This one is used for both the local
     * Conversation and the server history.
     */
    private static final String WITH_LINA = "10001:10002";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every controller opened in a test, so tearDown can end each screen even when the test fails.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * Result of the login. Its accessToken is what history() sends to the server.
     */
    private StandIn.Member me;
    private ImPeer lina;

    @Before
    public void setUp() throws Exception {
        me = StandIn.login(app, "zhangwei", "steel123");
        ImLoginHelper.loginToImServer(app, null);
        // await fails the test after 15 s, so every test starts with the link connected.
        await(() -> IMAccount.getInstance().getConnectState() == ConnectState.CONNECTED);
        lina = new ImPeer("lina");
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> controller : controllers) {
            // Takes each screen through pause, stop and destroy before the peer is closed and the
            // account logs out.
            controller.pause().stop().destroy();
        }
        lina.close();
        // Logs out the IMAccount instance shared by all tests, with null as its argument.
        IMAccount.getInstance().logout(null);
    }

    /**
     * The history is the server's page merged with what the push already stored, once each
     * and in order; the saved draft comes back into the input with its smiley drawn.
     */
    @Test
    public void opensWithTheServerHistoryAndTheDraft() throws Exception {
        lina.sendText(ME, "上午好");
        lina.sendText(ME, "螺纹钢还有货吗");
        // The draft text holds a smiley code, which the input must draw as a single ImageSpan when
        // the screen opens.
        Conversation conversation = IMAccount.getInstance().getConversationManager().getConversationById(WITH_LINA);
        conversation.setConversationDraft((ConversationDraft) conversation.createDraft("稍等/:smile", System.currentTimeMillis()));
        conversation.saveDraft();

        ChatActivity chat = open(ChatActivity.getStartIntent(app, LINA, "李娜", null));
        // Waits for the later of the two texts, because the earlier one alone does not show that
        // loading is done.
        await(() -> texts(chat).contains("螺纹钢还有货吗"));

        List<String> texts = texts(chat);
        // Only the last two texts are compared, since older history may come before them.
        assertEquals(Arrays.asList("上午好", "螺纹钢还有货吗"), texts.subList(texts.size() - 2, texts.size()));
        // Equal first and last index means the text appears exactly once: the pushed copy and the
        // server copy were merged.
        assertEquals(texts.indexOf("上午好"), texts.lastIndexOf("上午好"));
        // a row takes the list's width, whether or not it shows a time label
        ViewGroup list = chat.findViewById(R.id.recyclerView);
        View row = await(() -> Ui.text(list, "上午好"));
        // Climbs from the text view up to the list's direct child, which is the row itself.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        assertEquals(list.getWidth(), row.getWidth());
        EditText input = chat.findViewById(R.id.et_sendmessage);
        assertEquals("稍等/:smile", input.getText().toString());
        // Exactly one ImageSpan: the smiley code is drawn as an image, while the characters stay
        // in the text.
        assertEquals(1, input.getText().getSpans(0, input.length(), ImageSpan.class).length);
    }

    /**
     * A smiley from the panel goes into the input as its code, send puts it on the server and
     * the row ends in the sent state.
     */
    @Test
    public void aSmileyFromThePanelIsSentAsText() throws Exception {
        ChatActivity chat = open(ChatActivity.getStartIntent(app, LINA, "李娜", null));
        chat.findViewById(R.id.iv_emoticons_normal).performClick();
        idle();
        // The smiley panel is a fragment added under the tag ChattingReplayBar.
        FaceViewFragment face = (FaceViewFragment) chat.getSupportFragmentManager().findFragmentByTag("ChattingReplayBar");
        assertNotNull(face);
        // The first smiley cell is found by view id 0 and tapped with a down/up touch pair at its
        // centre.
        tap(face.getView().findViewById(0));
        EditText input = chat.findViewById(R.id.et_sendmessage);
        assertEquals("/:smile", input.getText().toString());

        input.append("好的");
        chat.findViewById(R.id.btn_send).performClick();
        // Send empties the input at once, before any server answer.
        assertEquals("", input.getText().toString());
        // The sent message is already the last in the conversation's list right after the click.
        Message sent = last(chat);
        assertEquals("/:smile好的", sent.getTextContent());
        // The state must reach sended, and then the server must hold the message as a subType 0
        // text from the member.
        await(() -> sent.getHasSend() == YWMessageType.SendState.sended);
        assertTrue(hasMessage(me.accessToken, WITH_LINA, ME, 0, "/:smile好的"));
    }

    /**
     * Holding the talk button records, releasing after a second sends the recording as a
     * voice message.
     */
    @Test
    public void aHeldRecordingIsSentAsVoice() throws Exception {
        // Microphone permission and mounted storage are set before the screen opens, so both are
        // in place when recording starts.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ChatActivity chat = open(ChatActivity.getStartIntent(app, LINA, "李娜", null));
        chat.findViewById(R.id.btn_set_mode_voice).performClick();
        RecordButton talk = chat.findViewById(R.id.btn_press_to_speak);
        assertEquals(View.VISIBLE, talk.getVisibility());

        talk.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 10));
        // Moving the looper clock 50 ms past the long-press timeout turns the touch into a hold,
        // and the button then shows the release-to-send label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50));
        assertEquals(chat.getString(R.string.aliwx_releast_send), talk.getText().toString());
        // the microphone's bytes: the recorder of this host writes none
        File recording = (File) field(MediaRecordFunc.getInstance(), "audioFile");
        // audioFile is a private field of the MediaRecordFunc instance, read by reflection.
        // Writing 2000 zero bytes gives the recording a non-empty file.
        try (FileOutputStream out = new FileOutputStream(recording)) {
            out.write(new byte[2000]);
        }
        // The hold is timed on the real clock, not the looper, so a 1.1 s sleep puts it past the
        // one second.
        Thread.sleep(1100);
        talk.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 10, 10));

        // subType 2 is a voice message. It is in the list at once, and the server must then store
        // one from the member.
        assertEquals(2, last(chat).getSubType());
        await(() -> hasMessage(me.accessToken, WITH_LINA, ME, 2, null));
    }

    /**
     * A picture picked in the album ("+" then "相册") is uploaded and sent as an image message.
     */
    @Test
    public void aPickedPictureIsSentAsImage() throws Exception {
        ChatActivity chat = open(ChatActivity.getStartIntent(app, LINA, "李娜", null));
        chat.findViewById(R.id.btn_more).performClick();
        View album = chat.findViewById(R.id.extend_pick_photo);
        // isShown confirms the album entry is visible once the more panel opens, so the click acts
        // on something a member could tap.
        assertTrue(album.isShown());
        album.performClick();
        // Opening the album sets the picker's static result listener. The test calls it directly
        // with one picked file instead of running the picker screens.
        assertNotNull(PictureSelectionConfig.listener);

        PictureSelectionConfig.listener.onResult(Collections.singletonList(pictureMedia()));
        // subType 1 is an image. It is in the list at once, and the server check waits for the
        // upload and the send.
        assertEquals(1, last(chat).getSubType());
        await(() -> hasMessage(me.accessToken, WITH_LINA, ME, 1, null));
    }

    /**
     * A message the friend sends while the chat is open appears at once; once the list
     * settles (it scrolls down to the message: a screenful of history lies above it) it is
     * reported read, and the server marks it read.
     */
    @Test
    public void aLiveMessageAppearsAndIsReportedRead() throws Exception {
        // Twelve texts of history come first, so the live message lands below them.
        for (int i = 1; i <= 12; i++) {
            lina.sendText(ME, "第" + i + "条");
        }
        ChatActivity chat = open(ChatActivity.getStartIntent(app, LINA, "李娜", null));
        await(() -> texts(chat).contains("第12条"));
        // sendText returns the stored message as JSON, and its messageId is what the read flag is
        // looked up by.
        JsonObject stored = lina.sendText(ME, "在吗");
        await(() -> texts(chat).contains("在吗"));
        long id = stored.get("messageId").getAsLong();
        // readFlag gives 1 once read, 0 while unread, and -1 if the id is missing from the history
        // page.
        await(() -> readFlag(me.accessToken, WITH_LINA, id) == 1);
    }

    /**
     * The friend's read receipt turns the sent message read.
     */
    @Test
    public void theFriendsReceiptMarksTheSentMessageRead() throws Exception {
        ChatActivity chat = open(ChatActivity.getStartIntent(app, LINA, "李娜", null));
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("报价单已发");
        chat.findViewById(R.id.btn_send).performClick();
        Message sent = last(chat);
        // Both conditions are needed: the receipt names the message by its server id, which stays
        // 0 until the send completes.
        await(() -> sent.getHasSend() == YWMessageType.SendState.sended && sent.getMsgId() != 0);
        assertFalse(sent.isRead());

        // Request type 21 carries the read receipt: the conversation, the ids read, and the member
        // who receives the receipt.
        lina.request(21, "{\"conversationId\":\"" + WITH_LINA + "\",\"messageIds\":[" + sent.getMsgId()
                + "],\"receiveMemberId\":\"" + ME + "\"}");
        await(sent::isRead);
    }

    /**
     * A long press on a text offers copy and forward; a number in the text offers a dial.
     */
    @Test
    public void longPressCopiesAndForwardsAndANumberDials() throws Exception {
        lina.sendText(ME, "电话13912345678");
        ChatActivity chat = open(ChatActivity.getStartIntent(app, LINA, "李娜", null));
        TextView text = await(() -> Ui.text(chat.findViewById(R.id.recyclerView), "电话13912345678"));

        text.performLongClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // The long-press menu has two items: copy at index 0 and forward at index 1.
        assertEquals(2, menu.getListView().getAdapter().getCount());
        shadowOf(menu).clickOnItem(0);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("电话13912345678", clipboard.getText().toString());

        text.performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent forward = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChooseReceiverActivity.class.getName(), forward.getComponent().getClassName());
        // The forwarded message travels as JSON in the message_info extra and is parsed with the
        // app's default Gson.
        Message message = GsonUtils.getDefaultGson().fromJson(forward.getStringExtra("message_info"), Message.class);
        assertEquals("电话13912345678", message.getTextContent());

        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        // Only the phone number becomes a clickable span. The Chinese text before it stays plain.
        assertEquals(1, links.length);
        assertEquals("13912345678", spanned.subSequence(spanned.getSpanStart(links[0]), spanned.getSpanEnd(links[0])).toString());
        links[0].onClick(text);
        // Tapping the number opens a dialog, and its first item starts the dialer with a tel: URI.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent dial = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13912345678", dial.getDataString());
    }

    /**
     * A file opens its preview or its download page by suffix, a link card its web page, an
     * avatar the profile.
     */
    @Test
    public void filesLinkCardsAndAvatarsOpenTheirScreens() throws Exception {
        Message pdf = new Message();
        // subType 5 is a file message. The pdf and zip suffixes lead to different screens below.
        pdf.setSubType(5);
        pdf.setFileMessageBody(new FileMessageBody("报价单", "报价单.pdf", 2048, "pdf", "https://im-server.example/file/1"));
        Message zip = new Message();
        zip.setSubType(5);
        zip.setFileMessageBody(new FileMessageBody("图纸", "图纸.zip", 4096, "zip", "https://im-server.example/file/2"));
        // createGoodsCardMessage returns an Object that is cast to Message. Its last argument is
        // the link the card opens.
        Message card = (Message) YWMessageChannel.createGoodsCardMessage("热轧卷板 Q235B", "", "3500", "吨", "上海宝山库",
                "宝钢", "https://shop.example/item/1");
        for (Message m : Arrays.asList(pdf, zip, card)) {
            // Serialised with the expose-only Gson. toId then addresses the member, and nanoTime
            // gives each message its own clientMessageId.
            JsonObject json = GsonUtils.getDefaultExposeGson().toJsonTree(m).getAsJsonObject();
            json.addProperty("toId", ME);
            json.addProperty("clientMessageId", System.nanoTime());
            // Request type 9 sends each of the three messages from the partner's connection.
            lina.request(9, json.toString());
        }
        ChatActivity chat = open(ChatActivity.getStartIntent(app, LINA, "李娜", null));
        ViewGroup list = chat.findViewById(R.id.recyclerView);

        ((View) await(() -> Ui.text(list, "报价单.pdf")).getParent().getParent()).performClick();
        // The file name's view sits two levels below the clickable row. A pdf opens
        // WebViewActivity with the preview action.
        Intent preview = shadowOf(chat).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(WebViewActivity.ACTION_PREVIEW_FILE, preview.getAction());

        ((View) Ui.text(list, "图纸.zip").getParent().getParent()).performClick();
        // A zip goes to the download page instead, carrying its suffix as an extra.
        Intent download = shadowOf(chat).getNextStartedActivity();
        assertEquals(DownloadFileActivity.class.getName(), download.getComponent().getClassName());
        assertEquals("zip", download.getStringExtra("suffix"));

        ((View) Ui.text(list, "热轧卷板 Q235B").getParent()).performClick();
        // The card title sits one level below the clickable card. The card opens its own link in
        // WebViewActivity.
        Intent web = shadowOf(chat).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://shop.example/item/1", web.getStringExtra(WebViewActivity.EXTRA_URL));

        // left_head is the avatar on an incoming row, and findViewById returns the first one in
        // the list.
        list.findViewById(R.id.left_head).performClick();
        Intent profile = shadowOf(chat).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(LINA, profile.getStringExtra("MEMBER_ID"));
        // FROM_CONTEXT names the screen that opened the profile.
        assertEquals("ChatActivity", profile.getStringExtra("FROM_CONTEXT"));
    }

    /**
     * An image opens the pager over the conversation's images at the one tapped.
     */
    @Test
    public void anImageOpensTheImagePager() throws Exception {
        // The pager list size of 1 checked below needs this conversation to hold only the one
        // image sent here.
        ChatActivity chat = open(ChatActivity.getStartIntent(app, "10005", "陈静", null));
        chat.findViewById(R.id.btn_more).performClick();
        chat.findViewById(R.id.extend_pick_photo).performClick();
        PictureSelectionConfig.listener.onResult(Collections.singletonList(pictureMedia()));
        Message sent = last(chat);
        await(() -> sent.getHasSend() == YWMessageType.SendState.sended);

        ViewGroup list = chat.findViewById(R.id.recyclerView);
        // right_image_view is the image on the member's own outgoing row.
        View image = await(() -> list.findViewById(R.id.right_image_view));
        image.performClick();
        Intent pager = shadowOf(chat).getNextStartedActivity();
        assertEquals(PreAndDownloadImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(1, pager.getParcelableArrayListExtra("list_data").size());
        // The default of -1 makes a missing current_position extra fail, while 0 is the index of
        // the single image.
        assertEquals(0, pager.getIntExtra("current_position", -1));
    }

    /**
     * A link message whose link text holds an entity shows that text as a link.
     */
    @Test
    public void aLinkMessageWithAnEntityShowsItsLink() throws Exception {
        JsonObject content = new JsonObject();
        // The html holds &amp;, which must appear decoded as & both in the shown text and in the
        // link span.
        content.addProperty("html", "请看<a href='https://shop.example/item/3'>板材 &amp; 卷材</a>");
        // The content object is sent with 3 as its message type.
        lina.send(ME, 3, content);
        ChatActivity chat = open(ChatActivity.getStartIntent(app, LINA, "李娜", null));
        TextView text = await(() -> Ui.text(chat.findViewById(R.id.recyclerView), "请看板材 & 卷材"));
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        // Only the anchor's text carries the span. The words before it stay plain.
        assertEquals("板材 & 卷材", spanned.subSequence(spanned.getSpanStart(links[0]), spanned.getSpanEnd(links[0])).toString());
    }

    /**
     * With a service account, typing a keyword shows its questions; tapping one sends it.
     */
    @Test
    public void aKeywordOffersQuestionsThatSendOnTap() throws Exception {
        ChatActivity chat = open(ChatActivity.getStartIntent(app, "4ltrz1jr", "业务咨询", null));
        EditText input = chat.findViewById(R.id.et_sendmessage);
        input.requestFocus();
        View hints = chat.findViewById(R.id.chat_input_hint);
        // The text is set again each round, so the change that should show hints also happens
        // after the keywords have arrived.
        await(() -> {
            // the keywords come from the server after the screen opens
            input.setText("发票怎么开");
            idle();
            return hints.getVisibility() == View.VISIBLE;
        });
        TextView question = chat.findViewById(R.id.hint1);
        // hint1 holds the first question matched to the typed text.
        assertEquals("如何开具发票？", question.getText().toString());

        question.performClick();
        // The tapped question is stored as plain text, subType 0, from the member in that
        // conversation.
        await(() -> hasMessage(me.accessToken, "10001:4ltrz1jr", ME, 0, "如何开具发票？"));
    }

    /**
     * After a message today, the rating entry shows; "满意" and submit save the rating.
     */
    @Test
    public void theChatIsRatedAfterAMessageToday() throws Exception {
        lina.sendText(ME, "合同已盖章");
        ChatActivity chat = open(ChatActivity.getStartIntent(app, LINA, "李娜", null));
        View entry = chat.findViewById(R.id.evaluate_chat);
        await(() -> {
            // Each round also moves the looper clock on by one second, so delayed posts that show
            // the entry get to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return entry.getVisibility() == View.VISIBLE;
        });
        entry.performClick();
        // The rating sheet is the latest dialog. evaluate_ok is the satisfied choice, after which
        // submit must be clickable.
        View sheet = await(() -> findView(R.id.evaluate_ok));
        sheet.performClick();
        View submit = findView(R.id.submit);
        assertTrue(submit.isClickable());
        submit.performClick();
        // The entry hides once the rating has been saved.
        await(() -> entry.getVisibility() == View.GONE);
    }

    /**
     * The report entry of a partner who is no business account asks, then reports.
     */
    @Test
    public void aPartnerIsReported() throws Exception {
        ChatActivity chat = open(ChatActivity.getStartIntent(app, LINA, "李娜", null));
        // The report entry is found by its text inside the title bar.
        TextView report = await(() -> Ui.text(chat.findViewById(R.id.title_bar), "举报"));
        report.performClick();
        TextView ok = await(() -> findDialogText("确定"));
        ok.performClick();
        // Success shows as a dialog with the acknowledgement text, found only while that dialog is
        // showing.
        await(() -> findDialogText("我们已经收到您的举报信息，会尽快处理") != null);
    }

    /**
     * Without a shop button (a new member has no company) the report entry stays at the right.
     */
    @Test
    public void theReportStaysAtTheRightWithoutAShop() throws Exception {
        String mobile = "13900000061";
        // register returns the new account's token, which is then used to look up its memberId on
        // the profile call.
        String token = AccountJobsTest.register(mobile, "pass1234");
        String memberId = StandIn.call("https://cloud.im-service.example/im/app/getProfile.jsonp?loginKey=" + mobile,
                null, token).getAsJsonObject("data").get("memberId").getAsString();

        ChatActivity chat = open(ChatActivity.getStartIntent(app, memberId, mobile, null));
        View titleBar = chat.findViewById(R.id.title_bar);
        TextView report = await(() -> Ui.text(titleBar, "举报"));
        // Another 100 ms of looper time lets layout run after the text appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The report's container must end exactly at the title bar's width.
        assertEquals(titleBar.getWidth(), ((View) report.getParent()).getRight());
    }

    /**
     * A partner with a shop gets the shop button, which opens the shop page.
     */
    @Test
    public void thePartnersShopOpensFromTheTitle() throws Exception {
        ChatActivity chat = open(ChatActivity.getStartIntent(app, LINA, "李娜", null));
        TextView shop = await(() -> Ui.text(chat.findViewById(R.id.title_bar), "店铺"));
        shop.performClick();
        Intent web = shadowOf(chat).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The shop address reaches WebViewActivity as EXTRA_URL.
        assertEquals("https://m.shop.example/shop/2001", web.getStringExtra(WebViewActivity.EXTRA_URL));
    }

    /**
     * A goods card handed in by the caller is sent once, when the server allows one today.
     */
    @Test
    public void aGoodsCardFromTheCallerIsSentOnce() throws Exception {
        // wangqiang: a partner the member has not written to today
        GoodsCardMsgModel goods = new GoodsCardMsgModel("p-1", "冷轧板 SPCC", "", "4200", "吨", "无锡库", "首钢",
                "https://shop.example/item/2");
        Intent intent = ChatActivity.getStartIntent(app, "10003", "王强", null);
        // The goods model travels as Gson JSON in EXTRA_GOODS_MESSAGE_MODEL. The screen sends it
        // on opening, with no tap.
        intent.putExtra(ChatActivity.EXTRA_GOODS_MESSAGE_MODEL, new Gson().toJson(goods));
        ChatActivity chat = open(intent);
        // subType 69 is the goods card as the server stores it. Its title must also match the last
        // message on screen.
        await(() -> hasMessage(me.accessToken, "10001:10003", ME, 69, null));
        assertEquals("冷轧板 SPCC", last(chat).getLinkCardTitle());
    }

    /**
     * A message pushed while the member is on another tab shows the banner, which opens the
     * chat.
     */
    @Test
    public void anIncomingMessageShowsTheBannerThatOpensTheChat() throws Exception {
        // Added to controllers so that tearDown also ends this main screen.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controllers.add(controller);
        MainActivity main = controller.get();
        // Moves off the messages tab, where no banner would be shown.
        main.findViewById(R.id.main_tab_contact).performClick();
        idle();

        lina.sendText(ME, "下午开会");
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        TextView content = null;
        // 150 rounds of 100 ms give about 15 s for the push. Within a round, tasks run one at a
        // time until the text appears or the looper runs dry.
        for (int i = 0; i < 150 && content == null; i++) {
            // task by task: the banner fades out by itself once its animation ends
            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            while ((content = Ui.text(decor, "下午开会")) == null && !looper.isIdle()) {
                looper.runOneTask();
            }
            Thread.sleep(100);
        }
        assertNotNull(content);
        ((View) content.getParent()).performClick();
        // Clicking the banner starts ChatActivity with the sender's id in FRIEND_ID.
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(LINA, chat.getStringExtra(ChatActivity.FRIEND_ID));
    }

    /**
     * A message forwarded to a member with the daily auto-reply on reaches
     * him, and his reply comes back once.
     */
    @Test
    public void aForwardedMessageGetsTheDailyAutoReply() throws Exception {
        lina.sendText(ME, "明天提货");
        ChatActivity chat = open(ChatActivity.getStartIntent(app, LINA, "李娜", null));
        // forward() returns the chooser intent that was started for a result. Its message_info is
        // passed back as the chosen result.
        Intent choose = forward(chat, "明天提货");

        Intent result = new Intent().putExtra("result_memberId", "10004")
                .putExtra("message_info", choose.getStringExtra("message_info"));
        // receiveResult hands the screen a RESULT_OK as if the chooser had picked member 10004.
        shadowOf(chat).receiveResult(choose, Activity.RESULT_OK, result);
        // Both must be stored in that conversation: the forwarded text from the member, and the
        // automatic reply from 10004.
        await(() -> hasMessage(me.accessToken, "10001:10004", ME, 0, "明天提货")
                && hasMessage(me.accessToken, "10001:10004", "10004", 0, "您好，我现在不在，稍后回复您。"));
    }

    /**
     * A forward without the IM link tells the member that it failed, not that it was sent.
     */
    @Test
    public void aForwardWithoutTheLinkSaysItFailed() throws Exception {
        lina.sendText(ME, "明天提货");
        ChatActivity chat = open(ChatActivity.getStartIntent(app, LINA, "李娜", null));
        Intent choose = forward(chat, "明天提货");
        // Closing the session drops the link while the screen stays open.
        IMAccount.getInstance().getSession().logout();
        await(() -> IMAccount.getInstance().getConnectState() != ConnectState.CONNECTED);

        Intent result = new Intent().putExtra("result_memberId", "10003")
                .putExtra("message_info", choose.getStringExtra("message_info"));
        shadowOf(chat).receiveResult(choose, Activity.RESULT_OK, result);
        idle();
        // The latest toast must be the send_fail string, not a success message.
        assertEquals(chat.getString(R.string.send_fail), ShadowToast.getTextOfLatestToast());
    }

    /** Long-presses the text in the chat, picks 转发 and returns the receiver chooser it starts. */
    private Intent forward(ChatActivity chat, String message) throws Exception {
        TextView text = await(() -> Ui.text(chat.findViewById(R.id.recyclerView), message));
        text.performLongClick();
        // Index 1 of the long-press menu is forward.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Forward uses a start for result, so its intent is read from the for-result record.
        return shadowOf(chat).getNextStartedActivityForResult().intent;
    }

    /**
     * A message sent without the IM link fails and shows the resend mark; resending once the link
     * is back delivers it.
     */
    @Test
    public void aFailedMessageIsResentFromItsMark() throws Exception {
        ChatActivity chat = open(ChatActivity.getStartIntent(app, LINA, "李娜", null));
        // the link drops (the session closes; the conversations stay)
        IMAccount.getInstance().getSession().logout();
        await(() -> IMAccount.getInstance().getConnectState() != ConnectState.CONNECTED);
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("收到请回复");
        chat.findViewById(R.id.btn_send).performClick();
        Message sent = last(chat);
        // With no link, the send must end in the failed state.
        await(() -> sent.getHasSend() == YWMessageType.SendState.failed);

        ImLoginHelper.loginToImServer(app, null);
        await(() -> IMAccount.getInstance().getConnectState() == ConnectState.CONNECTED);
        // Only a send_state view that is actually shown counts as the mark.
        View mark = await(() -> findShown(chat.findViewById(R.id.recyclerView), R.id.send_state));
        mark.performClick();
        // The mark's dialog offers resend under the text 重发.
        findDialogText("重发").performClick();
        await(() -> hasMessage(me.accessToken, WITH_LINA, ME, 0, "收到请回复"));
    }

    /**
     * More than ten unread messages give the jump-to-unread badge, which a tap clears.
     */
    @Test
    public void manyUnreadMessagesOfferTheJump() throws Exception {
        for (int i = 1; i <= 12; i++) {
            lina.sendText(ME, "第" + i + "条");
        }
        Conversation conversation = IMAccount.getInstance().getConversationManager().getConversationById(WITH_LINA);
        // Waits for all twelve to count as unread before opening, so the badge starts from 12.
        await(() -> conversation.getUnreadCount() == 12);
        ChatActivity chat = open(ChatActivity.getStartIntent(app, LINA, "李娜", null));
        TextView badge = chat.findViewById(R.id.goto_new_msgs_top_tv);
        await(() -> badge.getVisibility() == View.VISIBLE);
        // The badge text is the count followed by the newmsg string, for example 12 and then that
        // string.
        assertEquals("12" + chat.getString(R.string.newmsg), badge.getText().toString());
        badge.performClick();
        // The tap hides the badge at once, with no looper drain needed.
        assertEquals(View.GONE, badge.getVisibility());
    }

    /**
     * The system notification account is read-only: no input bar, the empty list says so, and
     * its notices show there.
     */
    @Test
    public void theSystemAccountIsReadOnly() throws Exception {
        ChatActivity chat = open(ChatActivity.getStartIntent(app, "xitongtz", "系统通知", null));
        // bar_bottom holds the input bar. It is gone both before and after a notice arrives.
        assertEquals(View.GONE, chat.findViewById(R.id.bar_bottom).getVisibility());
        await(() -> Ui.text(chat.findViewById(R.id.recyclerView), chat.getString(R.string.chat_system_message_empty)));

        // The notice is sent by a peer logged in under the system account's own id.
        try (ImPeer notices = new ImPeer("xitongtz")) {
            notices.sendText(ME, "系统维护通知");
        }
        await(() -> Ui.text(chat.findViewById(R.id.recyclerView), "系统维护通知"));
        assertEquals(View.GONE, chat.findViewById(R.id.bar_bottom).getVisibility());
    }

    /**
     * A service account's conversation, as the server lists it, takes the service branch: what
     * the member sends there carries no read mark.
     */
    @Test
    public void aServiceAccountsChatShowsNoReadMark() throws Exception {
        Conversation conversation = IMAccount.getInstance().getConversationManager().getConversationById("10001:4ltrz1jr");
        try (ImPeer kefu = new ImPeer("kefu")) {
            kefu.sendText(ME, "您好，请问有什么可以帮您？");
        }
        // The push leaves the local conversation with that account holding one unread message.
        await(() -> conversation.getUnreadCount() == 1);
        // Requesting the recent conversation list, then waiting, gives the conversation the
        // SERVICE_ACCOUNT group before the chat opens.
        IMAccount.getInstance().getConversationManager().getRecentConversation(null);
        await(() -> conversation.getConversationModel().getUserGroup() == UserGroup.SERVICE_ACCOUNT);

        ChatActivity chat = open(ChatActivity.getStartIntent(app, "4ltrz1jr", "业务咨询", null));
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("你好");
        chat.findViewById(R.id.btn_send).performClick();
        await(() -> Ui.text(chat.findViewById(R.id.recyclerView), "你好"));
        // No shown tv_unread view may exist anywhere in the list after the member's message
        // appears.
        assertEquals(null, findShown(chat.findViewById(R.id.recyclerView), R.id.tv_unread));
    }

    /**
     * Builds the screen, takes it through setup to resumed, and registers it for tearDown.
     */
    private ChatActivity open(Intent intent) {
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /**
     * Text contents of the subType 0 messages in the screen's conversation, in list order. Other
     * types are skipped.
     */
    private static List<String> texts(ChatActivity chat) {
        List<String> texts = new ArrayList<>();
        for (Message message : chat.getConversation().getMessageList()) {
            if (message.getSubType() == 0) {
                texts.add(message.getTextContent());
            }
        }
        return texts;
    }

    /**
     * The newest message in the list. It throws if the list is empty.
     */
    private static Message last(ChatActivity chat) {
        List<Message> list = chat.getConversation().getMessageList();
        return list.get(list.size() - 1);
    }

    /**
     * Writes a 64x48 PNG into the cache dir. The file name is fixed, so each call overwrites the
     * last file.
     */
    private File picture() throws Exception {
        File file = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Path and compressed path both point at the file, with its real size and the bitmap's width
     * and height.
     */
    private LocalMedia pictureMedia() throws Exception {
        File file = picture();
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setCompressPath(file.getPath());
        media.setWidth(64);
        media.setHeight(48);
        media.setSize(file.length());
        media.setMimeType("image/png");
        return media;
    }

    /**
     * The history of a conversation as the server keeps it, seen with the member's token.
     */
    private static JsonArray history(String token, String conversationId) throws Exception {
        // Reads one page of at most 50 messages, with lastMsgId 0, from the data array of the
        // answer.
        return StandIn.call("https://cloud.im-service.example/im/app/message/list?conversationId=" + conversationId
                + "&lastMsgId=0&count=50", null, token).getAsJsonArray("data");
    }

    /**
     * True if any message in the page is from the given sender with the given subType, and also
     * has exactly the given text when text is non-null. A null text matches any content.
     */
    private static boolean hasMessage(String token, String conversationId, String from, int subType, String text)
            throws Exception {
        for (JsonElement e : history(token, conversationId)) {
            Message m = new Gson().fromJson(e, Message.class);
            if (from.equals(m.getFrom()) && m.getSubType() == subType && (text == null || text.equals(m.getTextContent()))) {
                return true;
            }
        }
        return false;
    }

    private static int readFlag(String token, String conversationId, long messageId) throws Exception {
        for (JsonElement e : history(token, conversationId)) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("messageId").getAsLong() == messageId) {
                // A message without a read field counts as 0, unread.
                return m.has("read") ? m.get("read").getAsInt() : 0;
            }
        }
        // -1 means the id was not in the page read, which is different from unread.
        return -1;
    }

    private static MotionEvent event(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both the current uptime, with no meta state.
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    /**
     * A touch pair at the view's centre, then a looper drain so the result is posted.
     */
    private static void tap(View view) {
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f));
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Like a Supplier but allowed to throw, so probes can call the server.
     */
    interface Probe<T> {
        T get() throws Exception;
    }

    /**
     * Waits up to 15 s, running the main looper, for the probe to give a value (or true).
     */
    private static <T> T await(Probe<T> probe) throws Exception {
        for (int i = 0; i < 150; i++) {
            idle();
            T value = probe.get();
            // A null or Boolean.FALSE keeps waiting. Any other value, including a non-Boolean
            // object, ends the wait and is returned. 150 rounds of 100 ms make the 15 s.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(100);
        }
        // fail throws an AssertionError, so the null below is never returned.
        fail("timed out");
        return null;
    }

    private static View findShown(View root, int id) {
        // Returns the first view in the tree that has this id and is also shown.
        return Views.first(root, view -> view.getId() == id && view.isShown());
    }

    private static TextView findDialogText(String text) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Null unless the latest dialog exists and is still showing. Otherwise searches its decor
        // view for the text.
        return dialog == null || !dialog.isShowing() ? null : Ui.text(dialog.getWindow().getDecorView(), text);
    }

    private static View findView(int id) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Unlike findDialogText, this does not require the dialog to be showing.
        return dialog == null ? null : dialog.findViewById(id);
    }

    private static Object field(Object target, String name) throws Exception {
        // getDeclaredField looks only at the exact runtime class, not at its superclasses.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
