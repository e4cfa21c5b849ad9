/*
 * Opens the verify-code screen with a type and phone in the intent and moves the main looper's
 * clock to check the resend countdown and the requests a type makes. The countdown test advances
 * 59 s, then 1 s, and expects the label to be clickable only after the second step. The endpoint
 * test sends the app's calls through a TlsProxyServer whose dispatcher records account requests
 * and answers each one with code 600. resendAndCheck waits out the countdown, resends, enters six
 * digits and returns the recorded paths once the password-setting page starts.
 */
package com.lanbebex.steel.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lanbebex.steel.R;
import com.lanbebex.steel.testutil.TlsProxyServer;
import com.lanbebex.steel.v2.common.VerifyCodeEnum;
import com.lanbebex.steel.testutil.StandIn;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The verify-code screen's rules: the resend waits out a 60 s countdown, and every type but
 * register (3, see AccountJobsTest) takes the find-password code endpoints.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyCodeRulesTest {

    /**
     * Passed as "PHONE_NUM", and expected back in both request bodies.
     */
    private static final String PHONE = "13800000001";

    private VerifyCodeActivity open(int type) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, VerifyCodeActivity.class).putExtra("TYPE", type).putExtra("PHONE_NUM", PHONE);
        return Robolectric.buildActivity(VerifyCodeActivity.class, intent).setup().get();
    }

    /** The resend label of the screen (the last text view of the layout). */
    private static TextView resend(VerifyCodeActivity screen) {
        TextView tip = screen.findViewById(R.id.verCode);
        android.view.ViewGroup parent = (android.view.ViewGroup) tip.getParent();
        // The resend label is the sibling right after verCode; if verCode were the last child,
        // getChildAt would return null.
        return (TextView) parent.getChildAt(parent.indexOfChild(tip) + 1);
    }

    @Test
    public void theResendWaitsOutSixtySeconds() {
        VerifyCodeActivity screen = open(VerifyCodeEnum.FIND_PWD.getType());
        // Idling runs the screen's first countdown step, so the label already shows the seconds
        // left.
        shadowOf(Looper.getMainLooper()).idle();
        TextView resend = resend(screen);
        assertTrue(resend.getText().toString().endsWith("s后可重新获取验证码"));
        assertFalse(resend.isClickable());

        // idleFor moves the looper clock and runs the tasks due; at 59 of 60 seconds the countdown
        // is still running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertTrue(resend.getText().toString().endsWith("s后可重新获取验证码"));
        assertFalse(resend.isClickable());

        // 59 + 1 = 60 s ends the countdown: the label resets and takes taps again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("获取验证码", resend.getText().toString());
        assertTrue(resend.isClickable());
    }

    @Test
    public void findPasswordTakesTheFindPasswordCodeEndpoints() throws Exception {
        // The dispatcher adds entries on the server's thread while the test reads them on its own
        // thread, so a copy-on-write list is used.
        List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
        try (TlsProxyServer server = new TlsProxyServer(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // the application's own start-up calls may pass here too: keep the account ones
                if (request.getPath().startsWith("/im-org/v1/account/")) {
                    requests.add(request);
                }
                // Send and check both get this same body, with code 600 and data "ok".
                return new MockResponse().setHeader("Content-Type", "application/json")
                        .setBody("{\"code\":600,\"msg\":\"成功\",\"data\":\"ok\"}");
            }
        })) {
            assertEquals(List.of("/im-org/v1/account/sendFindPwdVerifyCode", "/im-org/v1/account/checkFindPwdVerifyCode"),
                    resendAndCheck(VerifyCodeEnum.FIND_PWD.getType(), requests));
            // The send request is form-encoded with the mobile only; the check request is JSON
            // with code before mobile, exactly as written.
            assertEquals("mobile=" + PHONE, requests.get(0).getBody().readUtf8());
            assertEquals("{\"code\":\"123456\",\"mobile\":\"" + PHONE + "\"}", requests.get(1).getBody().readUtf8());
        }
    }

    /** Resends the code once the countdown is over, types all six digits; returns the paths asked. */
    private List<String> resendAndCheck(int type, List<RecordedRequest> requests) throws InterruptedException {
        VerifyCodeActivity screen = open(type);
        // Advancing 60 s ends the countdown, as the first test shows, so the label can be clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        resend(screen).performClick();
        // Waits up to 15 s until exactly one account request has arrived and the label is counting
        // again, meaning the resend went out and restarted the countdown.
        StandIn.await(15000, () -> requests.size() == 1 && !resend(screen).isClickable());
        ((TextView) screen.findViewById(R.id.verCode)).setText("123456");
        // Entering the six digits alone must trigger the check; peek waits for the next page
        // without removing it.
        StandIn.await(15000, () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SettingPswActivity.class.getName(), next.getComponent().getClassName());
        // The type must be passed on to the password-setting page unchanged.
        assertEquals(type, next.getIntExtra("TYPE", -1));
        // The paths are returned in arrival order, which the caller compares with send followed by
        // check.
        List<String> paths = new ArrayList<>();
        for (RecordedRequest request : requests) {
            paths.add(request.getPath());
        }
        return paths;
    }
}
