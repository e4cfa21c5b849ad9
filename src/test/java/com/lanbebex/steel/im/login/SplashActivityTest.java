/*
 * Drives the splash screen under Robolectric once a member is logged in and the server config has
 * loaded. The first test advances the main looper's clock past the countdown, then checks that the
 * main screen was started and that the splash is finishing. The second test taps the advert and
 * checks that two screens were started, in order. It then idles further and checks that nothing
 * else opens. Both tests rely on loadConfig having waited for an image URL before the activity is
 * built.
 */
package com.lanbebex.steel.im.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lanbebex.steel.R;
import com.lanbebex.steel.im.MainActivity;
import com.lanbebex.steel.im.contact.Ui;
import com.lanbebex.steel.im.web.WebViewActivity;
import com.lanbebex.steel.testutil.StandIn;
import com.lanbebex.steel.utils.ConfigCenterUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The splash shows the advert of the server's config with a 4 s countdown, then opens the main
 * screen; a tap on the advert opens its link over the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void loadConfig() throws Exception {
        StandIn.login(app, "zhangwei", "steel123");
        ConfigCenterUtils config = ConfigCenterUtils.getInstance(app);
        config.getConfig();
        // The await polls until the config holds a non-empty image URL, so each test builds the
        // splash only after the config has loaded.
        Ui.await(() -> !config.getImgUrl().isEmpty());
    }

    @Test
    public void countsDownThenOpensTheMainScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView skip = splash.findViewById(R.id.skip_btn);
        // 1.1 s of looper time lets the first tick pass, so the skip label already carries a count
        // after its prefix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(skip.getText().toString().startsWith("跳过  "));
        // Three more seconds bring the total to 4.1 s, past the 4 s countdown, so the main screen
        // must have been started by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aTapOnTheAdvertOpensItsLink() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.simpleDraweeView).performClick();
        // the web page over the main screen (the shadow gives the last started first)
        Intent web = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The extras are matched in their string form, so the link only has to appear somewhere
        // inside them.
        assertTrue(String.valueOf(web.getExtras()).contains("about/v1/page?type=1"));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // the countdown was stopped: nothing more opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Five more seconds exceed any countdown left; had the timer kept running, it would have
        // started the main screen a second time here.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }
}
