package com.lanbebex.steel.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.View;

import com.lanbebex.steel.R;
import com.lanbebex.steel.im.contact.Ui;
import com.lanbebex.steel.testutil.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * BindAlipayActivity: the binding state comes from the server; a member with none is offered the
 * buyer binding, and the seller one only as a hint.
 */
@RunWith(RobolectricTestRunner.class)
public class BindAlipayActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void anUnboundMemberIsOfferedTheBuyerBinding() throws Exception {
        StandIn.login(app, "zhangwei", "steel123");
        BindAlipayActivity screen = Robolectric.buildActivity(BindAlipayActivity.class).setup().get();
        View buyer = screen.findViewById(R.id.buyer_card);
        Ui.awaitText(screen, app.getString(R.string.buyer_hint));
        assertNotNull(Ui.text(screen.findViewById(R.id.seller_card), app.getString(R.string.seller_hint)));
        assertEquals(View.VISIBLE, buyer.findViewById(R.id.bind_btn).getVisibility());
    }
}
