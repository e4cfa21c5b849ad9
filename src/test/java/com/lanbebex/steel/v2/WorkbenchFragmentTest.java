/*
 * Checks the workbench tab's three shortcuts on a Robolectric main activity. First no target
 * package is known to the shadow package manager: the first shortcut starts nothing, the second
 * shows a toast and starts nothing, and the third starts a VIEW intent for a web page. The test
 * then registers one package's launcher activity and installs the other, and taps again on the
 * same screen. Each assert reads the next started activity and takes it off the queue, so taps and
 * asserts must stay in this order.
 */
package com.lanbebex.steel.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lanbebex.steel.R;
import com.lanbebex.steel.im.MainActivity;
import com.lanbebex.steel.libutils.utils.AccountHelper;
import com.lanbebex.steel.testutil.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/**
 * H: the workbench shortcuts. With no WeChat, delivery or logistics app on the device the mini
 * program does not open, the delivery system says it is missing and logistics opens its web page;
 * once the apps are there they are launched, logistics by its deep link with the login key.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkbenchFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theShortcutsOpenTheAppsOrTheirStandIns() throws Exception {
        StandIn.login(app, "zhangwei", "steel123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_workbench).performClick();
        // Picks the view of the WorkbenchFragment attached by the tab click. If several match, the
        // last one's view wins; if none does, root stays null.
        View root = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WorkbenchFragment) {
                root = fragment.getView();
            }
        }
        // Drops what setup started, so later getNextStartedActivity calls see only what the taps
        // start.
        shadowOf(main).clearNextStartedActivities();

        Screen.tap(root, "仓储系统");
        // Null means the tap started no activity at all.
        assertNull(shadowOf(main).getNextStartedActivity());
        Screen.tap(root, "工配系统");
        assertEquals("未安装应用", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        Screen.tap(root, "电商联运");
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://logistics.example/logistics/h5", web.getDataString());

        // A component with a MAIN/LAUNCHER filter makes the delivery package launchable, and the
        // later tap is expected to start exactly that component. The logistics package is only
        // installed, with no activity, yet its deep link is expected.
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        ComponentName delivery = new ComponentName("com.wuage.projectdelivery", "com.wuage.projectdelivery.MainActivity");
        packages.addActivityIfNotPresent(delivery);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(delivery, launcher);
        PackageInfo logistics = new PackageInfo();
        logistics.packageName = "cn.ltsk.wylydis";
        packages.installPackage(logistics);

        Screen.tap(root, "工配系统");
        assertEquals(delivery, shadowOf(main).getNextStartedActivity().getComponent());
        Screen.tap(root, "电商联运");
        // The expected URI is built from the login key read now, so it matches whatever key the
        // login above left in AccountHelper.
        assertEquals("wylydis://cn.ltsk.wylydis?token=" + AccountHelper.getInstance(app).getAppLoginKey(),
                shadowOf(main).getNextStartedActivity().getDataString());
    }
}
