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
 * The older profile page: opened with a member id, it shows the member as the contact manager
 * loads it from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class UserProfileActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void showsTheMember() throws Exception {
        Ui.signIn(app, "zhangwei");
        Intent intent = new Intent(app, UserProfileActivity.class).putExtra(UserProfileActivity.MEMBER_ID, "10002");
        ActivityController<UserProfileActivity> controller = Robolectric.buildActivity(UserProfileActivity.class, intent).setup();
        Ui.awaitText(controller.get(), "娜娜");
        controller.pause().stop().destroy();
        IMAccount.getInstance().logout(null);
    }
}
