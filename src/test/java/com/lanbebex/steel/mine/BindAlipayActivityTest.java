package com.lanbebex.steel.mine;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.lanbebex.steel.R;
import com.lanbebex.steel.im.contact.Ui;
import com.lanbebex.steel.testutil.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The Alipay binding: the screen shows the binding state from the server (none bound yet: the
 * buyer card offers to bind), and binding goes through the served Alipay SDK's AuthTask with the
 * auth info from the server. Alipay is absent here: the SDK reports resultStatus 4000 ("系统繁忙"),
 * which the screen shows as "绑定失败". Once an account is bound at the server, the card shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class BindAlipayActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void showsTheBindingStateAndAsksAlipayToBind() throws Exception {
        StandIn.Member member = StandIn.login(app, "liuyang", "steel123");
        BindAlipayActivity activity = Robolectric.buildActivity(BindAlipayActivity.class).setup().get();
        View buyer = activity.findViewById(R.id.buyer_card);
        Ui.awaitText(activity, app.getString(R.string.buyer_ano));
        View seller = activity.findViewById(R.id.seller_card);
        assertEquals(View.VISIBLE, seller.findViewById(R.id.child_account_bindsellerhint).getVisibility());

        Ui.tap(buyer.findViewById(R.id.bind_btn));
        assertEquals("绑定失败", Ui.await(() -> ShadowToast.getTextOfLatestToast()));

        // what the save call does after Alipay grants an auth code
        Ui.im("/hrd/activity/saveUserInfo?role=buyer&source=app&authCode=a1b2c3", member.accessToken);
        BindAlipayActivity again = Robolectric.buildActivity(BindAlipayActivity.class).setup().get();
        Ui.awaitText(again, app.getString(R.string.bind_alipay_buyerhint));
        assertEquals("刘洋", ((TextView) again.findViewById(R.id.buyer_card).findViewById(R.id.nick_name)).getText().toString());
    }
}
