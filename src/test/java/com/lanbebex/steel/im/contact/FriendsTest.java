/*
 * Robolectric tests of the older friend screens on a fixed 360x640 dp xhdpi configuration, run
 * against the StandIn server. Members log in with StandIn.login, and server-side friend state is
 * set or read through Ui.im and StandIn.call. Ui.signIn connects the IM engine before any screen
 * is built. Screens are built with Robolectric.buildActivity and driven with Ui.tap and text
 * entry. They are checked by the texts they show, the intents they start and the results they set,
 * and signOut runs after every test to end its IM session.
 */
package com.lanbebex.steel.im.contact;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanbebex.imcore.IMAccount;
import com.lanbebex.imcore.channel.event.IWxCallback;
import com.lanbebex.imcore.lib.presenter.contact.ContactManager;
import com.lanbebex.steel.R;
import com.lanbebex.steel.im.chat.ChatActivity;
import com.lanbebex.steel.im.choosereceiver.ChooseContactReceiverActivity;
import com.lanbebex.steel.im.choosereceiver.ChooseReceiverActivity;
import com.lanbebex.steel.im.conversation.SearchActivity;
import com.lanbebex.steel.im.userinformation.SettingNoteNameActivity;
import com.lanbebex.steel.im.userinformation.UserProfileActivity;
import com.lanbebex.steel.start.DeviceContacts;
import com.lanbebex.steel.testutil.StandIn;
import com.lanbebex.steel.v2.UserInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The older friend screens: my friends, friend requests, finding a member by mobile, the request,
 * the remark, the local search and the receiver picker, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FriendsTest {

    /**
     * Robolectric's application, used as the context for StandIn logins, intents and string
     * lookups.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs after every test, whether it passed or failed, so no IM session carries over into the
     * next test.
     */
    @After
    public void signOut() {
        IMAccount.getInstance().logout(null);
    }

    /**
     * Makes wangqiang and chenjing friends of zhangwei (lina is one from the seed).
     */
    private void befriendZhangwei() throws Exception {
        // Each of the two members logs in and sends a friend request to 10001, the id zhangwei
        // then answers for.
        for (String name : new String[]{"wangqiang", "chenjing"}) {
            StandIn.Member other = StandIn.login(app, name, "steel123");
            Ui.im("/app/friendApply/add?memberId=10001&applyText=hi", other.accessToken);
        }
        // Zhangwei agrees to both requests by the requesters' ids. Together with the friend from
        // the seed, this gives the three friends the tests wait for.
        StandIn.Member zhang = StandIn.login(app, "zhangwei", "steel123");
        Ui.im("/app/friendApply/handle?memberId=10003&agree=true", zhang.accessToken);
        Ui.im("/app/friendApply/handle?memberId=10005&agree=true", zhang.accessToken);
    }

    @Test
    public void myFriendsAreSortedByPinyinAndOpenTheirProfile() throws Exception {
        befriendZhangwei();
        Ui.signIn(app, "zhangwei");
        ContactManager contacts = IMAccount.getInstance().getContactManager();
        // The login loads the friend list asynchronously, so the test polls until it holds three
        // entries.
        Ui.await(() -> contacts.getFriendList().size() == 3);
        // the whole list again from the server adds no one twice
        AtomicBoolean reloaded = new AtomicBoolean();
        // A second full fetch through the callback API. Only onSuccess is acted on, so a failing
        // fetch shows up as the await below timing out.
        contacts.getFriendList(new IWxCallback() {
            @Override
            public void onSuccess(Object... result) {
                reloaded.set(true);
            }

            @Override
            public void onError(int code, String info) {
            }

            @Override
            public void onProgress(int progress) {
            }
        });
        Ui.await(reloaded::get);
        assertEquals(3, contacts.getFriendList().size());
        // Built only after the list holds three friends.
        ContactActivity friends = Robolectric.buildActivity(ContactActivity.class).setup().get();

        // 陈静 (C), 娜娜 (N), 王强 (W)
        TextView chen = Ui.awaitText(friends, "陈静");
        TextView na = Ui.awaitText(friends, "娜娜");
        TextView wang = Ui.awaitText(friends, "王强");
        // top() compares the rows' vertical positions in the window, so these asserts check the
        // order on screen, not the order in the data.
        assertTrue(top(chen) < top(na));
        assertTrue(top(na) < top(wang));

        // Ui.tap climbs from the name to its nearest clickable parent, so this fires the row's
        // click. The started profile must carry 10003.
        Ui.tap(wang);
        Intent profile = shadowOf(friends).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("10003", profile.getStringExtra(UserInfoActivity.MEMBER_ID));
    }

    /**
     * getLocationInWindow fills x, then y, and index 1 is the y of the view's top edge. For
     * example, a row drawn 120 px down returns 120.
     */
    private static int top(TextView view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    @Test
    public void acceptingARequestMakesAFriendAndOpensTheChat() throws Exception {
        StandIn.Member wang = StandIn.login(app, "wangqiang", "steel123");
        Ui.im("/app/friendApply/add?memberId=10001&applyText=%E6%88%91%E6%98%AF%E7%8E%8B%E5%BC%BA", wang.accessToken);
        Ui.signIn(app, "zhangwei");
        NewFriendsActivity requests = Robolectric.buildActivity(NewFriendsActivity.class).setup().get();

        // The row shows the sent request text after the remark prefix.
        Ui.awaitText(requests, "备注：我是王强");
        // the list shows from the login's load; the screen's own refresh would redraw the row as
        // the server had it before the tap
        StandIn.await(10_000, () -> !StandIn.callsRunning());
        // Waits up to 10 s until StandIn reports no call in flight, then drains the looper so
        // those replies are handled before the tap.
        shadowOf(getMainLooper()).idle();
        Ui.tap(Ui.awaitText(requests, app.getString(R.string.agree)));

        // The chat start is awaited first, then the row's button changing to the already-friend
        // text, and then the server is asked from the requester's side.
        Intent chat = Ui.awaitStarted(requests);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        Ui.awaitText(requests, app.getString(R.string.already_friend));
        JsonObject contact = StandIn.call("https://api.example/im/app/user/info?memberId=10001", null, wang.accessToken);
        // Once agreed, zhangwei's info as seen by wangqiang must report friendshipType 1.
        assertEquals(1, contact.getAsJsonObject("data").get("friendshipType").getAsInt());
    }

    @Test
    public void aMobileNumberFromTheHubOpensThatMembersProfile() throws Exception {
        Ui.signIn(app, "zhangwei");
        AddContactActivity hub = Robolectric.buildActivity(AddContactActivity.class).setup().get();
        // The hub's search box only starts SearchFriendActivity. That intent is reused to build
        // the next screen, so it gets the hub's extras.
        Ui.tap(hub.findViewById(R.id.search_box));
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(SearchFriendActivity.class.getName(), next.getComponent().getClassName());

        SearchFriendActivity search = Robolectric.buildActivity(SearchFriendActivity.class, next).setup().get();
        // spaces between the digit groups are dropped
        Ui.editText(search.getWindow().getDecorView()).setText("138 0000 0003");
        // Tapping the hint starts the lookup. Its answer arrives asynchronously, so the profile
        // start is awaited.
        Ui.tap(search.findViewById(R.id.search_hint));

        Intent profile = Ui.awaitStarted(search);
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("10003", profile.getStringExtra(UserInfoActivity.MEMBER_ID));
    }

    @Test
    public void theFriendRequestReachesTheMemberWithItsText() throws Exception {
        Ui.signIn(app, "zhangwei");
        // MEMBER_ID names the member the request goes to, the one that later logs in as wangqiang
        // to read it.
        Intent intent = new Intent(app, AddContactVerifyActivity.class).putExtra(AddContactVerifyActivity.MEMBER_ID, "10003");
        AddContactVerifyActivity verify = Robolectric.buildActivity(AddContactVerifyActivity.class, intent).setup().get();
        EditText text = verify.findViewById(R.id.edittext);
        text.setText("张伟，采购钢材");
        // The title's right text sends the request, and the screen finishing is taken as the send
        // having completed.
        Ui.tap(verify.findViewById(R.id.title_right_text));

        Ui.await(verify::isFinishing);
        StandIn.Member wang = StandIn.login(app, "wangqiang", "steel123");
        // The server's apply list is read with the receiver's own token.
        JsonArray applies = Ui.im("/app/friendApply/list", wang.accessToken).getAsJsonObject("data").getAsJsonArray("list");
        boolean found = false;
        for (JsonElement apply : applies) {
            // Each entry is matched on its JSON text, so it passes when some entry holds both the
            // requester's id and the typed text, whatever the field order.
            found |= apply.toString().contains("10001") && apply.toString().contains("张伟，采购钢材");
        }
        // On failure the message is the whole list, which shows what the server held.
        assertTrue(applies.toString(), found);
    }

    @Test
    public void phoneContactsShowFriendsMembersToAddAndOthersToInvite() throws Exception {
        // the device's address book, as the start command has it
        Robolectric.buildContentProvider(DeviceContacts.class).create(ContactsContract.AUTHORITY);
        Ui.signIn(app, "zhangwei");
        // Waits until 10002 counts as a friend in the contact manager before the screen is built.
        Ui.await(() -> IMAccount.getInstance().getContactManager().isFriend("10002"));
        PhoneContactsActivity phone = Robolectric.buildActivity(PhoneContactsActivity.class).setup().get();

        // Once 老周 shows, the list is drawn. Then exactly one shown row must read already-friend
        // and exactly one must read add.
        Ui.awaitText(phone, "老周");
        assertEquals(1, count(phone.getWindow().getDecorView(), app.getString(R.string.already_friend)));
        assertEquals(1, count(phone.getWindow().getDecorView(), app.getString(R.string.add)));
        TextView invite = Ui.text(phone.getWindow().getDecorView(), app.getString(R.string.invite));
        // The invite leads to the send-success toast, which Ui.await polls for because it appears
        // asynchronously.
        Ui.tap(invite);
        Ui.await(() -> app.getString(R.string.send_sms_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    private static int count(android.view.View root, String text) {
        // Counts root itself if it is a shown TextView whose text matches exactly, then adds the
        // count for each child of a ViewGroup. For example, two matching rows with one hidden give
        // 1.
        int n = root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString()) ? 1 : 0;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                n += count(((android.view.ViewGroup) root).getChildAt(i), text);
            }
        }
        return n;
    }

    @Test
    public void aRemarkIsSavedAndReturned() throws Exception {
        // signIn returns the member, whose token is used below to read the server.
        StandIn.Member zhang = Ui.signIn(app, "zhangwei");
        // REMARKS_NAME carries the current remark the screen starts with; the field is then
        // overwritten with the new one.
        Intent intent = new Intent(app, SettingNoteNameActivity.class)
                .putExtra(SettingNoteNameActivity.MEMBER_ID, "10002").putExtra(SettingNoteNameActivity.REMARKS_NAME, "娜娜");
        SettingNoteNameActivity remark = Robolectric.buildActivity(SettingNoteNameActivity.class, intent).setup().get();
        ((EditText) remark.findViewById(R.id.tv_nickname)).setText("李经理");
        Ui.tap(remark.findViewById(R.id.title_right_text));

        Ui.await(remark::isFinishing);
        ShadowActivity shadow = shadowOf(remark);
        // The screen finishes with RESULT_OK and returns the new remark under the same
        // REMARKS_NAME key.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("李经理", shadow.getResultIntent().getStringExtra(SettingNoteNameActivity.REMARKS_NAME));
        // The server must hold the new remark for 10002 as well, read with zhangwei's token.
        JsonObject lina = StandIn.call("https://api.example/im/app/user/info?memberId=10002", null, zhang.accessToken);
        assertEquals("李经理", lina.getAsJsonObject("data").get("remarksName").getAsString());
    }

    @Test
    public void theOlderProfileShowsTheFriendAndOpensTheChat() throws Exception {
        Ui.signIn(app, "zhangwei");
        Intent intent = new Intent(app, UserProfileActivity.class).putExtra(UserProfileActivity.MEMBER_ID, "10002");
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();

        // Waiting for 娜娜 makes sure the profile has loaded before its chat button is tapped.
        Ui.awaitText(profile, "娜娜");
        Ui.tap(profile.findViewById(R.id.btn_chat));
        Intent chat = shadowOf(profile).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
    }

    @Test
    public void theLocalSearchFindsAFriendByTheInitialsOfTheName() throws Exception {
        befriendZhangwei();
        Ui.signIn(app, "zhangwei");
        Ui.await(() -> IMAccount.getInstance().getContactManager().getFriendList().size() == 3);
        // Opened as coming from the friend list, through the SearchActivity.FROM extra.
        Intent intent = new Intent(app, SearchActivity.class).putExtra(SearchActivity.FROM, SearchActivity.fromFriend);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();

        ((EditText) search.findViewById(R.id.aliwx_search_key)).setText("wq");
        // wq are the pinyin initials of 王强. Ui.text returns null when no shown view carries 陈静, so
        // she must be filtered out.
        Ui.awaitText(search, "王强");
        assertEquals(null, Ui.text(search.getWindow().getDecorView(), "陈静"));
    }

    @Test
    public void aFriendChosenAsReceiverIsReturnedWithTheMessage() throws Exception {
        Ui.signIn(app, "zhangwei");
        Ui.await(() -> IMAccount.getInstance().getContactManager().isFriend("10002"));
        // MESSAGE_INFO is a JSON string the chooser must hand back unchanged.
        Intent intent = new Intent(app, ChooseContactReceiverActivity.class).putExtra(ChooseReceiverActivity.MESSAGE_INFO, "{\"card\":1}");
        ChooseContactReceiverActivity chooser = Robolectric.buildActivity(ChooseContactReceiverActivity.class, intent).setup().get();

        Ui.tap(Ui.awaitText(chooser, "娜娜"));
        // Ui.confirm clicks the latest dialog's positive button and drains the looper, so the
        // results can be checked right after without waiting.
        Ui.confirm();

        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertEquals("10002", shadowOf(chooser).getResultIntent().getStringExtra(ChooseReceiverActivity.RESULT_MEMBER_ID));
        assertEquals("{\"card\":1}", shadowOf(chooser).getResultIntent().getStringExtra(ChooseReceiverActivity.MESSAGE_INFO));
    }
}
