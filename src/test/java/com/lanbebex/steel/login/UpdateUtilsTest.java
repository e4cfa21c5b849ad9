/*
 * Two Robolectric tests reach the update handling from outside. The first lowers the installed
 * versionCode so the login screen's start-up check finds the server's version newer, then polls
 * until the update dialog appears and reads its texts. The second builds a status "2222" reply
 * with Gson and passes it straight to a BaseCallbackIMV2, recording whatever the application's
 * update listener receives. The two tests share only the Robolectric application.
 */
package com.lanbebex.steel.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanbebex.steel.R;
import com.lanbebex.steel.im.contact.Ui;
import com.lanbebex.steel.libutils.WuageBaseApplication;
import com.lanbebex.steel.libutils.model.BaseModelIM;
import com.lanbebex.steel.libutils.net.BaseCallbackIMV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * The older update path. The web login screen asks the legacy update check, which offers the
 * server's newer version in the update dialog; a reply with status "2222" asks the application's
 * update listener for a check.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateUtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void anOlderAppIsOfferedTheNewVersion() {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 1003;
        Robolectric.buildActivity(LoginWebViewActivity.class).setup();
        // The supplier returns null until the latest dialog holds the details view, so any other
        // dialog shown first keeps the wait going instead of being taken as the update dialog.
        Dialog update = Ui.await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.findViewById(R.id.tv_new_function_details) != null ? d : null;
        });
        assertTrue(update.isShowing());
        assertEquals("发现新版本 1.0.0.4",
                ((TextView) update.findViewById(R.id.tv_new_function_details)).getText().toString());
        // the optional update shows its title
        TextView title = update.findViewById(R.id.tv_select_updata);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("发现新版本", title.getText().toString());
    }

    @Test
    public void status2222AsksForAnUpdateCheck() {
        // Each Boolean the listener gets is appended in order, so the assertions below need
        // exactly one call, and that call must carry true.
        List<Boolean> asked = new ArrayList<>();
        ((WuageBaseApplication) app).setCheckUpdateLisenter(asked::add);
        // The anonymous TypeToken keeps the full generic type BaseModelIM<String> for Gson, which
        // a plain class literal would lose.
        BaseModelIM<String> reply = new Gson().fromJson("{\"status\":\"2222\",\"msg\":\"请升级到最新版本\"}",
                new TypeToken<BaseModelIM<String>>() { }.getType());
        // onSuccess is left empty and the Call is passed as null, so only the reply's status can
        // drive what onResponse does.
        new BaseCallbackIMV2<BaseModelIM<String>, String>() {
            @Override
            public void onSuccess(String body) {
            }
        }.onResponse(null, Response.success(reply));
        assertEquals(1, asked.size());
        assertTrue(asked.get(0));
    }
}
