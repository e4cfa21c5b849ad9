/*
 * Logs in, opens the main screen, switches to the mine tab and takes MineFragment's view from the
 * fragments the activity holds. It waits until the member's group name loaded from the server is
 * shown, then checks the name, company and version labels. Each entry is then tapped in turn, and
 * the activity it starts is read from the Robolectric shadow before the next tap.
 */
package com.lanbebex.steel.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lanbebex.steel.R;
import com.lanbebex.steel.im.MainActivity;
import com.lanbebex.steel.testutil.StandIn;
import com.lanbebex.steel.v2.common.VerifyCodeEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The mine tab of the main screen shows the member from the server and opens its pages.
 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void showsTheMemberAndOpensItsEntries() throws Exception {
        StandIn.login(app, "lina", "steel123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab is clicked first, because only after that is MineFragment among the attached
        // fragments.
        main.findViewById(R.id.main_tab_mine).performClick();
        View mine = null;
        // mine keeps the view of the last MineFragment found and stays null if none is attached.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                mine = fragment.getView();
            }
        }
        // Copied into an effectively final local so that the lambda below can capture it.
        View root = mine;
        // The group label is waited for because it arrives with the member data; the labels after
        // it are checked without waiting.
        assertTrue(Screen.waitFor(() -> Screen.text(root, "华东销售组") != null));
        assertNotNull(Screen.text(root, "娜娜"));
        assertNotNull(Screen.text(root, "华东钢铁贸易有限公司"));
        assertNotNull(Screen.text(root, "IM1.0.0.4"));

        Screen.tap(root, "娜娜");
        // getNextStartedActivity removes the oldest started intent, so each tap is checked before
        // the next; otherwise the intents would pair with the wrong entries.
        assertEquals(MyInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Screen.tap(root, "修改密码");
        Intent password = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginTipActivity.class.getName(), password.getComponent().getClassName());
        // The default of -1 makes a missing "TYPE" extra fail, and the phone must be the member's
        // own.
        assertEquals(VerifyCodeEnum.UPDATE_PWD.getType(), password.getIntExtra("TYPE", -1));
        assertEquals("13800000002", password.getStringExtra("PHONE"));
        Screen.tap(root, "设置");
        assertEquals(MineSettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Screen.tap(root, "关于");
        assertEquals(AboutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Screen.tap(root, "投诉建议");
        assertEquals(SuggestionsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
