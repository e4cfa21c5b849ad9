package com.lanbebex.steel.libutils.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonObject;
import com.lanbebex.imcore.channel.IMHttpNetService;
import com.lanbebex.imcore.lib.model.contact.Contact;
import com.lanbebex.steel.libutils.WuageBaseApplication;
import com.lanbebex.steel.libutils.data.SharePrefManager;
import com.lanbebex.steel.libutils.model.BaseModelIM;
import com.lanbebex.steel.libutils.utils.AccountHelper;
import com.lanbebex.steel.testutil.StandIn;

import okhttp3.FormBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import retrofit2.Response;

/**
 * A call through NetEngineFactory whose reply says code 700 refreshes the token through
 * RefreshTokenInt, stores the new tokens and is sent once more with the new key alone (the
 * stand-in server reads the first Authorization header), also when calls that expired together
 * refreshed the key before it arrived.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WuageBaseApplication.class)
public class NetEngineFactoryTest {

    @Test
    public void aCallSentWithTheKeyAParallelCallRefreshedRefreshesTooAndRetries() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandIn.Member zhangwei = StandIn.login(app, "zhangwei", "steel123");
        // calls that expire together: another one refreshed the key before this one arrived
        JsonObject refreshed = StandIn.call("https://im-server.example/im-org/v1/account/refreshToken",
                new FormBody.Builder().add("refreshToken", zhangwei.refreshToken)
                        .add("loginName", zhangwei.loginName).build(), null);
        assertEquals(600, refreshed.get("code").getAsInt());

        Response<BaseModelIM<Contact>> response = NetEngineFactory.getService(IMHttpNetService.class)
                .getUserInfo(com.lanbebex.imcore.net.NetConfig.GET_URL_PROFILE_URL, "10003").execute();

        assertTrue(response.body().isSuccess());
        assertEquals("王强", response.body().getData().getShowName());
        assertNotEquals("Bearer " + zhangwei.accessToken, AccountHelper.getInstance(app).getAppLoginKey());
        assertNotEquals(zhangwei.refreshToken, SharePrefManager.getInstance(app).getString("REFRESH_TOKEN", ""));
    }
}
