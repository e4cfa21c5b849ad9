package com.lanbebex.steel.im.userinformation;

import android.app.Application;
import android.content.Intent;

import com.lanbebex.imcore.IMAccount;
import com.lanbebex.steel.im.contact.Ui;
import com.lanbebex.steel.testutil.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The older profile page: opened with a member id, it shows the member and the company's type,
 * main industry, main products and address as the contact manager loads them from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class UserProfileActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void showsTheMemberAndTheCompany() throws Exception {
        Ui.signIn(app, "zhangwei");
        Intent intent = new Intent(app, UserProfileActivity.class).putExtra(UserProfileActivity.MEMBER_ID, "10003");
        ActivityController<UserProfileActivity> controller = Robolectric.buildActivity(UserProfileActivity.class, intent).setup();
        Ui.awaitText(controller.get(), "王强");
        Ui.awaitText(controller.get(), "钢材贸易商");
        Ui.awaitText(controller.get(), "钢材贸易");
        Ui.awaitText(controller.get(), "热轧卷板、冷轧板、螺纹钢");
        Ui.awaitText(controller.get(), "上海市宝山区钢贸路1号");
        controller.pause().stop().destroy();
        IMAccount.getInstance().logout(null);
    }

    @Test
    public void aServiceAccountOpenedAgainShowsFromTheCacheAndTheServer() throws Exception {
        Ui.signIn(app, "zhangwei");
        Intent intent = new Intent(app, UserProfileActivity.class).putExtra(UserProfileActivity.MEMBER_ID, "4ltrz1jr");
        ActivityController<UserProfileActivity> first = Robolectric.buildActivity(UserProfileActivity.class, intent).setup();
        Ui.awaitText(first.get(), "业务咨询");
        Ui.await(() -> !StandIn.callsRunning());
        first.pause().stop().destroy();
        // the contact is cached with its phone now: shown at once, then redrawn by the server's reply
        ActivityController<UserProfileActivity> again = Robolectric.buildActivity(UserProfileActivity.class, intent).setup();
        Ui.awaitText(again.get(), "业务咨询");
        Ui.await(() -> !StandIn.callsRunning());
        Ui.idle();
        again.pause().stop().destroy();
        IMAccount.getInstance().logout(null);
    }
}
