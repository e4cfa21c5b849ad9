/*
 * Logs a member in through StandIn before each test and builds MainActivity. Tabs are driven by
 * clicking the tab views and then draining the main looper. shown() finds the one fragment that is
 * not hidden and fails if two are visible, so tab switches are checked as hiding and showing
 * fragments that stay in the FragmentManager. Other tests check when MessageTipUtils adds a banner
 * to the window's decor view, and that a text sent over a second IM connection raises the messages
 * tab's unread badge.
 */
package com.lanbebex.steel.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanbebex.imcore.ConnectState;
import com.lanbebex.imcore.IMAccount;
import com.lanbebex.steel.R;
import com.lanbebex.steel.im.chat.Utils.MessageTipUtils;
import com.lanbebex.steel.im.login.ImLoginHelper;
import com.lanbebex.steel.testutil.ImPeer;
import com.lanbebex.steel.testutil.StandIn;
import com.lanbebex.steel.v2.ContactFragment;
import com.lanbebex.steel.v2.ConversationFragment;
import com.lanbebex.steel.v2.MineFragment;
import com.lanbebex.steel.v2.WorkbenchFragment;
import com.lanbebex.steel.testutil.Views;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The main screen of a logged-in member: four tabs, each made once and shown on its tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Rebuilt in setUp for every test, after the login, so the screen starts with a logged-in
     * member.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        StandIn.login(app, "zhangwei", "steel123");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Scans every fragment the manager holds. Returns null if all are hidden, and fails the test
     * as soon as a second visible one turns up.
     */
    private Fragment shown() {
        Fragment shown = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                assertTrue("one tab shows at a time", shown == null);
                shown = fragment;
            }
        }
        return shown;
    }

    /**
     * The click runs its listener at once, but fragment transactions and posted work wait on the
     * main looper. Draining it lets the caller see the finished switch.
     */
    private void tap(int tabId) {
        main.findViewById(tabId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fourTabsSwitchAndMineLoadsTheMember() throws Exception {
        // Before any tap, the messages tab is current and its tab view is selected.
        assertEquals(MainActivity.TAB_MESSAGE, main.getCurrentTab());
        Fragment messages = shown();
        assertTrue(messages instanceof ConversationFragment);
        assertTrue(main.findViewById(R.id.main_tab_message).isSelected());

        tap(R.id.main_tab_contact);
        assertEquals(MainActivity.TAB_CONTACT, main.getCurrentTab());
        assertTrue(shown() instanceof ContactFragment);
        // Switching away pauses the messages fragment instead of removing it: it stays in the
        // manager but is no longer resumed.
        assertTrue(shown().isResumed());
        assertFalse(messages.isResumed());

        tap(R.id.main_tab_workbench);
        assertTrue(shown() instanceof WorkbenchFragment);
        // The workbench fragment's large_title view must show the workbench_title string.
        assertEquals(app.getString(R.string.workbench_title),
                ((TextView) shown().getView().findViewById(R.id.large_title)).getText().toString());

        tap(R.id.main_tab_mine);
        assertTrue(shown() instanceof MineFragment);
        // the mine page asks the server for the member on resume
        TextView name = findText((ViewGroup) shown().getView(), "张伟");
        // findText returns null after about 5 s of polling, so a null here means the member's name
        // never reached the page.
        assertNotNull(name);

        tap(R.id.main_tab_message);
        // Back on messages, the same instance made at start is shown again. Four fragments in all
        // means each tab was created once and then reused.
        assertSame(messages, shown());
        assertTrue(messages.isResumed());
        assertEquals(4, main.getSupportFragmentManager().getFragments().size());
    }

    /**
     * MessageTipUtils takes tab 3 as the messages tab: there the unread banner stays away.
     */
    @Test
    public void theUnreadBannerShowsOffTheMessagesTabOnly() {
        // A banner counts as one more child of the decor view. On the messages tab the child count
        // must not change.
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        int windows = decor.getChildCount();
        MessageTipUtils.showUnReadMessageTip(null);
        assertEquals(windows, decor.getChildCount());

        tap(R.id.main_tab_contact);
        MessageTipUtils.showUnReadMessageTip(null);
        // After moving to contacts, exactly one child is added, so the banner attaches straight to
        // the decor view.
        assertEquals(windows + 1, decor.getChildCount());
    }

    /**
     * A message that another member sends while the main screen shows puts its count on the
     * messages tab.
     */
    @Test
    public void aMessageFromAnotherMemberRaisesTheMessagesBadge() throws Exception {
        // Connects to the IM server and waits up to 10 s for CONNECTED, so the text sent below has
        // a live link to arrive on.
        ImLoginHelper.loginToImServer(app, null);
        StandIn.await(10000, () -> IMAccount.getInstance().getConnectState() == ConnectState.CONNECTED);
        // The peer is closed straight after sending. The badge is only awaited after that.
        try (ImPeer lina = new ImPeer("lina")) {
            lina.sendText("10001", "下午三点发货");
        }
        TextView badge = main.findViewById(R.id.main_tab_message_unread);
        StandIn.await(10000, () -> badge.getVisibility() == View.VISIBLE);
        // One text from one sender gives a count of exactly 1.
        assertEquals("1", badge.getText().toString());
    }

    /**
     * Waits up to 5 s for the server's answer to reach a text view showing the text.
     */
    private static TextView findText(ViewGroup root, String text) throws InterruptedException {
        // 100 rounds of a looper drain and a 50 ms sleep give the 5 s. The sleep lets replies from
        // other threads be posted before the next drain.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            TextView found = search(root, text);
            if (found != null) {
                return found;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static TextView search(ViewGroup group, String text) {
        // Matches the whole text, not a substring, and returns the first match that Views.first
        // finds in the tree.
        return Views.first(group, view -> view instanceof TextView && text.equals(((TextView) view).getText().toString()));
    }
}
