/*
 * Robolectric tests that drive the contacts screens by signing a member in through Ui, sometimes
 * first preparing server state with another member's token or an ImPeer message, then building the
 * activity and polling with Ui's await helpers until the expected text, intent or stored data
 * appears. Assertions check both what the screen shows and which activity it starts, with which
 * member id. Each test ends by logging the shared IMAccount out, so every test begins from a fresh
 * sign-in.
 */
package com.lanbebex.steel.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.JsonObject;
import com.lanbebex.imcore.IMAccount;
import com.lanbebex.imcore.lib.model.contact.Contact;
import com.lanbebex.imcore.lib.model.message.Message;
import com.lanbebex.imcore.lib.presenter.contact.ContactManager;
import com.lanbebex.steel.R;
import com.lanbebex.steel.databinding.ActivitySearchBinding;
import com.lanbebex.steel.databinding.ContactFragmentBinding;
import com.lanbebex.steel.im.MainActivity;
import com.lanbebex.steel.im.choosereceiver.ChooseReceiverActivity;
import com.lanbebex.steel.im.contact.Ui;
import com.lanbebex.steel.libutils.utils.GsonUtils;
import com.lanbebex.steel.start.ShadowImagePipelineExperiments;
import com.lanbebex.steel.testutil.ImPeer;
import com.lanbebex.steel.testutil.StandIn;
import com.lanbebex.steel.v2.viewmodel.ContactViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The v2 contacts screens: the contacts tab, the organisation tree, the staff and friend search and
 * the profile, against the stand-in server, on the start command's screen (the contacts tab's recent
 * contacts list needs a phone's height).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ContactsAndOrganisationTest {

    /**
     * The Robolectric application, shared by every step of a test for strings, sign-in and server
     * calls.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * IMAccount is a single shared instance, so without this logout one test's session would carry
     * into the next test.
     */
    @After
    public void signOut() {
        IMAccount.getInstance().logout(null);
    }

    @Test
    @Config(shadows = ShadowImagePipelineExperiments.class)
    public void contactsTabShowsTheCompanyTheRecentContactsAndTheRequestBadge() throws Exception {
        // The request is filed and the message sent before the app signs in, so the tab must find
        // both already waiting, the request still unread.
        StandIn.Member wang = StandIn.login(app, "wangqiang", "steel123");
        Ui.im("/app/friendApply/add?memberId=10001&applyText=%E4%BD%A0%E5%A5%BD", wang.accessToken);
        // Try-with-resources closes the peer once the text is sent; the message alone is what
        // makes the sender a recent contact.
        try (ImPeer lina = new ImPeer("lina")) {
            lina.sendText("10001", "张总好");
        }
        Ui.signIn(app, "zhangwei");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        Ui.tap(main.findViewById(R.id.main_tab_contact));
        Ui.awaitText(main, "华东钢铁贸易有限公司");
        Ui.awaitText(main, app.getString(R.string.contact_manage_company));
        TextView recent = Ui.awaitText(main, "娜娜");
        ContactViewModel viewModel = null;
        // The test has no direct handle on the tab's view model, so it finds the ContactFragment
        // among the hosted fragments and reads the view model from the data binding of the
        // fragment's root view.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ContactFragment) {
                viewModel = ((ContactFragmentBinding) DataBindingUtil.getBinding(fragment.getView())).getViewModel();
            }
        }
        // the request wangqiang sent is not read yet: the new-friends badge shows it
        ContactViewModel contacts = viewModel;
        // Waits until the badge is switched on; newFriendNum is held as a string, so "0" is the
        // value that means no pending requests.
        Ui.await(contacts.showNewFriendNum::get);
        assertNotEquals("0", contacts.newFriendNum.get());
        assertTrue(contacts.showManageBtn.get());

        Ui.tap(recent);
        // Ui.awaitStarted is used here because the tap on a recent contact may start the profile
        // only after the looper runs.
        Intent profile = Ui.awaitStarted(main);
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("10002", profile.getStringExtra(UserInfoActivity.MEMBER_ID));

        // the page's promotion from the server: its banner picture is fetched (a phone then shows it)
        Uri banner = Uri.parse("https://img.promo.example/promotion/workbench.png");
        // Polls Fresco's disk cache for the banner URI, which proves the picture was fetched
        // without needing it drawn.
        Ui.await(() -> Fresco.getImagePipeline().isInDiskCacheSync(banner));
    }

    @Test
    public void organisationTreeGoesDownTheDepartmentsAndBackUpTheCrumbs() throws Exception {
        Ui.signIn(app, "zhangwei");
        Intent intent = new Intent(app, StructureListActivity.class).putExtra("COMPANY_NAME", "华东钢铁贸易有限公司");
        StructureListActivity tree = Robolectric.buildActivity(StructureListActivity.class, intent).setup().get();
        View crumbs = tree.findViewById(R.id.crumbView);

        // Waits for the top level to load before tapping, since department rows arrive from the
        // server.
        Ui.awaitText(tree, "张伟");
        Ui.tap(Ui.awaitText(tree, "销售部"));
        Ui.tap(Ui.awaitText(tree, "华东销售组"));
        TextView lina = Ui.awaitText(tree, "李娜");
        // Each level descended adds one crumb, so both department names must now be in the crumb
        // view.
        assertNotNull(Ui.text(crumbs, "销售部"));
        assertNotNull(Ui.text(crumbs, "华东销售组"));

        Ui.tap(lina);
        // The profile is read synchronously here, unlike on the contacts tab, because a tap on a
        // staff row starts it at once.
        Intent profile = shadowOf(tree).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("10002", profile.getStringExtra(UserInfoActivity.MEMBER_ID));

        // Tapping the root crumb returns to the top level, which removes the deeper crumbs and the
        // deeper rows from the whole window, as the assertions below check.
        Ui.tap(Ui.text(crumbs, "通讯录"));
        Ui.awaitText(tree, "采购部");
        assertNull(Ui.text(crumbs, "销售部"));
        assertNull(Ui.text(tree.getWindow().getDecorView(), "李娜"));
    }

    @Test
    public void searchFindsStaffAndFriendsOnTheServer() throws Exception {
        Ui.signIn(app, "zhangwei");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // SearchActivity's binding is taken from the first child of the content view, giving
        // access to the separate staff and friend lists.
        ActivitySearchBinding binding = DataBindingUtil.getBinding(
                ((ViewGroup) search.findViewById(android.R.id.content)).getChildAt(0));

        EditText field = Ui.editText(search.getWindow().getDecorView());
        field.setText("李");
        // Triggers the search as the keyboard's search key would; setting the text alone is not
        // asserted to search.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Looking inside staffRv alone keeps a match in the friend list from passing this check.
        TextView staff = Ui.await(() -> Ui.text(binding.staffRv, "李娜"));
        // lina is also zhangwei's friend
        Ui.await(() -> Ui.text(binding.friendRv, "李娜"));

        Ui.tap(staff);
        Intent profile = shadowOf(search).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("10002", profile.getStringExtra(UserInfoActivity.MEMBER_ID));
    }

    @Test
    public void profileOfAFriendDeletesTheFriend() throws Exception {
        StandIn.Member chen = StandIn.login(app, "chenjing", "steel123");
        StandIn.Member wang = StandIn.login(app, "wangqiang", "steel123");
        // One member asks 10003 for friendship and 10003 then agrees to the request from 10005, so
        // the signed-in member and 10005 become friends at the server.
        Ui.im("/app/friendApply/add?memberId=10003&applyText=hi", chen.accessToken);
        Ui.im("/app/friendApply/handle?memberId=10005&agree=true", wang.accessToken);
        Ui.signIn(app, "wangqiang");
        // The profile is opened only after the local contact manager knows of the friendship, or
        // the delete button might not be offered.
        Ui.await(() -> IMAccount.getInstance().getContactManager().isFriend("10005"));

        Intent intent = new Intent(app, UserInfoActivity.class).putExtra(UserInfoActivity.MEMBER_ID, "10005");
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        Ui.awaitText(profile, "陈静");
        Ui.tap(Ui.awaitText(profile, app.getString(R.string.user_info_del_friend)));
        // The delete is confirmed through the dialog; the profile finishing below is the sign that
        // the deletion completed.
        Ui.confirm();

        Ui.await(profile::isFinishing);
        assertFalse(IMAccount.getInstance().getContactManager().isFriend("10005"));
        // The server is asked too, so the test checks that the friendship ended there and not only
        // in local state; friendshipType 0 is the value the test expects once they are no longer
        // friends.
        JsonObject contact = StandIn.call("https://api.example/im/app/user/info?memberId=10005", null, wang.accessToken);
        assertEquals(0, contact.getAsJsonObject("data").get("friendshipType").getAsInt());
    }

    @Test
    public void profileSharesTheMembersCard() throws Exception {
        Ui.signIn(app, "zhangwei");
        Intent intent = new Intent(app, UserInfoActivity.class).putExtra(UserInfoActivity.MEMBER_ID, "10002");
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        Ui.awaitText(profile, "娜娜");
        Ui.tap(Ui.awaitText(profile, app.getString(R.string.user_info_share)));

        // Sharing starts the receiver chooser for a result, and its MESSAGE_INFO extra carries the
        // card as JSON, which is parsed back with the app's Gson.
        Intent choose = shadowOf(profile).getNextStartedActivityForResult().intent;
        Message card = GsonUtils.getDefaultGson().fromJson(choose.getStringExtra(ChooseReceiverActivity.MESSAGE_INFO), Message.class);
        assertEquals("10002", card.getCardMemberId());
        assertEquals("娜娜", card.getDisplayName());
    }

    /**
     * The profile shows the stored contact before the server answers: its company details come back
     * from the database.
     */
    @Test
    public void aStoredContactKeepsItsCompanyDetails() throws Exception {
        Ui.signIn(app, "zhangwei");
        ContactManager contacts = IMAccount.getInstance().getContactManager();
        // The fetch is started with a null callback; the test reads the result only through the
        // stored contact.
        contacts.getUserInfo("10003", null);

        // Polls loadInfo until the database yields the contact, then checks that the company
        // fields survived being stored.
        Contact stored = Ui.await(() -> contacts.loadInfo("10003"));
        assertEquals("钢材贸易", stored.getBusinessType());
        assertEquals("热轧卷板、冷轧板、螺纹钢", stored.getCompanyProduct());
        assertEquals("采购专员", stored.getIdentityName());
    }
}
