package com.lanbebex.steel.im.userinformation;

import android.app.Application;
import android.content.Intent;

import com.lanbebex.imcore.IMAccount;
import com.lanbebex.steel.im.contact.Ui;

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
}
