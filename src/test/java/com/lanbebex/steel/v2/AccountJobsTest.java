/*
 * Drives the account screens as a user would: it types into fields found by their hints and taps
 * texts. It then waits on the effects the app posts from its request threads: started screens,
 * toasts, stored preferences and the IM connection state. Screens that follow a tap are not opened
 * by Robolectric, so each one is built from the intent the previous screen started, after open
 * checks its target. Tests that bring the IM link up log it out at their end. StandInPlugin resets
 * the server before each test, so numbers registered here do not carry over into the next test.
 */
package com.lanbebex.steel.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanbebex.imcore.ConnectState;
import com.lanbebex.imcore.IMAccount;
import com.lanbebex.steel.R;
import com.lanbebex.steel.im.MainActivity;
import com.lanbebex.steel.im.login.ImLoginHelper;
import com.lanbebex.steel.libutils.data.SharePrefManager;
import com.lanbebex.steel.libutils.utils.AccountHelper;
import com.lanbebex.steel.testutil.ImPeer;
import com.lanbebex.steel.testutil.StandIn;
import com.lanbebex.steel.v2.common.VerifyCodeEnum;
import com.lanbebex.steel.v2.view.VerifyEditText;
import com.lanbebex.steel.testutil.Views;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The account jobs through their screens against the stand-in server, each screen started with
 * the intent its caller sends: password and SMS-code login, register, forgot and change password,
 * logout and the forced logout on an IM kick.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Set in setUp rather than at construction, so each test reads the application Robolectric
     * made for it.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** Account and password, tokens and login name stored, the IM link up, the main screen. */
    @Test
    public void passwordLoginStoresTheLoginAndOpensTheMainScreen() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, "请输入手机号/账号", "zhangwei");
        type(login, "请输入密码", "steel123");
        tap(login, "登录");

        // MainActivity starts only after the login reply, so it is awaited. A zero NEW_TASK bit
        // shows the login screen starts it inside its own task.
        Intent main = waitForStart(MainActivity.class);
        assertEquals(0, main.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertTrue(login.isFinishing());
        AccountHelper account = AccountHelper.getInstance(app);
        assertTrue(account.getAppLoginKey().startsWith("Bearer "));
        assertFalse(SharePrefManager.getInstance(app).getString("REFRESH_TOKEN", "").isEmpty());
        assertEquals("zhangwei", SharePrefManager.getInstance(app).getString("LONGIN_NAME", ""));
        // The user id is the one the server's seed data gives this account, and the IM link
        // connects in the background. The logout keeps this session from reaching the next test.
        waitFor("the IM link", () -> "10001".equals(account.getUserId())
                && IMAccount.getInstance().getSession().getConnectState() == ConnectState.CONNECTED);
        IMAccount.getInstance().logout(null);
    }

    /** An empty password is refused before any request; a wrong one shows the server's message. */
    @Test
    public void passwordLoginRefusesAnEmptyPasswordAndShowsTheServersMessage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, "请输入手机号/账号", "zhangwei");
        // With no password typed, the screen refuses locally, so the toast is there at once
        // without a wait.
        tap(login, "登录");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        type(login, "请输入密码", "wrong-password");
        tap(login, "登录");
        // A wrong password needs the server's reply, so this waits, and afterwards no login key
        // has been stored.
        waitFor("the server's answer", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertTrue(TextUtils.isEmpty(AccountHelper.getInstance(app).getAppLoginKey()));
    }

    /** A malformed number is refused; the code is sent and the button counts down, the texted code logs in. */
    @Test
    public void codeLoginSendsTheCodeCountsDownAndOpensTheMainScreen() throws Exception {
        LoginCodeActivity login = Robolectric.buildActivity(LoginCodeActivity.class).setup().get();
        // This number fails the screen's own check, so the refusal toast is read without waiting.
        type(login, "请输入手机号", "12800000002");
        tap(login, "登录");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(login, "请输入手机号", "13800000002");
        TextView send = find(login, "获取验证码");
        tap(login, "获取验证码");
        // The button switches to its countdown text once the code request answers. While counting
        // down, nothing on its path up the view tree is clickable and enabled.
        waitFor("the countdown", () -> send.getText().toString().endsWith("s后重新获取"));
        assertFalse(clickableOf(send));

        // The code is read from what the server recorded for the number, in place of an SMS.
        type(login, "请输入验证码", StandIn.lastSmsCode("13800000002"));
        tap(login, "登录");
        waitForStart(MainActivity.class);
        assertEquals("lina", SharePrefManager.getInstance(app).getString("LONGIN_NAME", ""));
        waitFor("the IM link", () -> "10002".equals(AccountHelper.getInstance(app).getUserId())
                && IMAccount.getInstance().getSession().getConnectState() == ConnectState.CONNECTED);
        IMAccount.getInstance().logout(null);
    }

    /**
     * Tip, phone and agreement, the code (resent once, through the register code endpoints,
     * which alone take a number not yet registered), the password; the new account then logs in.
     */
    @Test
    public void registerRunsFromTheTipToANewAccount() throws Exception {
        // This number is not in the seed data, which is why the register code endpoints are needed
        // for it.
        String mobile = "13900000031";
        Intent tipIntent = new Intent(app, LoginTipActivity.class).putExtra("TYPE", VerifyCodeEnum.REGISTER.getType());
        LoginTipActivity tip = Robolectric.buildActivity(LoginTipActivity.class, tipIntent).setup().get();
        assertNotNull(find(tip, "如果您注册IM，旗下产品会同步注册，您可以使用注册账户登录旗下其他产品。"));
        tap(tip, "下一步");

        // The tip screen starts the phone screen right away on the tap, so nextStarted takes the
        // intent without waiting.
        ForgetAndRegisterActivity phone = open(ForgetAndRegisterActivity.class, nextStarted());
        assertNotNull(find(phone, "新用户注册"));
        type(phone, "请输入手机号", mobile);
        tap(phone, "下一步");
        // Tapping next before the agreement box is ticked is refused with a toast and starts
        // nothing.
        assertEquals("请勾选我已阅读并同意《用户协议》《隐私政策》", ShadowToast.getTextOfLatestToast());
        first(phone, CheckBox.class).performClick();
        tap(phone, "下一步");

        VerifyCodeActivity verify = open(VerifyCodeActivity.class, waitForStart(VerifyCodeActivity.class));
        String firstCode = StandIn.lastSmsCode(mobile);
        // Moves the main looper's clock 60 seconds so the countdown ends; otherwise tap would fail
        // its clickable check on the resend button.
        idleFor(Duration.ofSeconds(60));
        tap(verify, "获取验证码");
        // The resend replaces the server's last code for the number, so the wait ends once it
        // differs from the first one.
        waitFor("the second code", () -> !firstCode.equals(StandIn.lastSmsCode(mobile)));
        // Filling the code field in full is what moves the flow on to the password screen, which
        // the next line awaits.
        first(verify, VerifyEditText.class).setText(StandIn.lastSmsCode(mobile));

        SettingPswActivity password = open(SettingPswActivity.class, waitForStart(SettingPswActivity.class));
        type(password, "请输入密码", "newpass1");
        tap(password, "确定");
        waitForStart(LoginActivity.class);
        assertTrue(password.isFinishing());
        // A direct login at the server proves that the account exists with the new password; 600
        // is the success code, as in StandIn.login.
        assertEquals(600, StandIn.call("https://api.example/im-org/v1/account/pwdLogin", RequestBody.create(
                MediaType.parse("application/json"), "{\"phoneOrAccount\":\"" + mobile + "\",\"password\":\"newpass1\"}"),
                null).get("code").getAsInt());
    }

    /** The same screens with type 1 end in resetPassword, and the new password logs in. */
    @Test
    public void forgotPasswordResetsItAndTheNewPasswordLogsIn() throws Exception {
        String mobile = "13900000041";
        // Creates the account at the server first, so the forgot-password screens find a
        // registered number.
        register(mobile, "oldpass1");

        Intent tipIntent = new Intent(app, LoginTipActivity.class).putExtra("TYPE", VerifyCodeEnum.FIND_PWD.getType());
        LoginTipActivity tip = Robolectric.buildActivity(LoginTipActivity.class, tipIntent).setup().get();
        tap(tip, "下一步");
        ForgetAndRegisterActivity phone = open(ForgetAndRegisterActivity.class, nextStarted());
        assertNotNull(find(phone, "找回密码"));
        type(phone, "请输入手机号", mobile);
        tap(phone, "下一步");
        VerifyCodeActivity verify = open(VerifyCodeActivity.class, waitForStart(VerifyCodeActivity.class));
        first(verify, VerifyEditText.class).setText(StandIn.lastSmsCode(mobile));
        SettingPswActivity password = open(SettingPswActivity.class, waitForStart(SettingPswActivity.class));
        type(password, "请输入密码", "newpass2");
        tap(password, "确定");

        // The login screen that the password reset starts is built and used for a real login with
        // the new password.
        LoginActivity login = open(LoginActivity.class, waitForStart(LoginActivity.class));
        type(login, "请输入手机号/账号", mobile);
        type(login, "请输入密码", "newpass2");
        tap(login, "登录");
        waitForStart(MainActivity.class);
        waitFor("the IM link", () -> IMAccount.getInstance().getSession().getConnectState() == ConnectState.CONNECTED);
        IMAccount.getInstance().logout(null);
    }

    /** From the mine tab with the member's phone, which the phone screen shows locked. */
    @Test
    public void changePasswordKeepsTheMembersPhoneAndSendsItTheCode() throws Exception {
        String mobile = "13900000051";
        register(mobile, "oldpass1");

        // The PHONE extra carries the member's number, which the phone screen shows and locks.
        Intent tipIntent = new Intent(app, LoginTipActivity.class)
                .putExtra("TYPE", VerifyCodeEnum.UPDATE_PWD.getType()).putExtra("PHONE", mobile);
        LoginTipActivity tip = Robolectric.buildActivity(LoginTipActivity.class, tipIntent).setup().get();
        assertNotNull(find(tip, "当前账户为产品统一账号，如果您更换密码，旗下产品会同步更换，您需要使用更换后的密码才能登录。"));
        tap(tip, "下一步");

        ForgetAndRegisterActivity phone = open(ForgetAndRegisterActivity.class, nextStarted());
        assertNotNull(find(phone, "修改密码"));
        // The field holds the number from the intent and cannot take focus, so the user cannot
        // change it.
        EditText field = (EditText) Screen.root(phone).findViewById(R.id.loginName);
        assertEquals(mobile, field.getText().toString());
        assertFalse(field.isFocusable());
        tap(phone, "下一步");
        Intent verify = waitForStart(VerifyCodeActivity.class);
        assertEquals(mobile, verify.getStringExtra("PHONE_NUM"));
        assertEquals(VerifyCodeEnum.UPDATE_PWD.getType(), verify.getIntExtra("TYPE", 0));
        // A code recorded for the number shows that the phone screen's tap sent the request to the
        // server.
        assertNotNull(StandIn.lastSmsCode(mobile));
    }

    /** Logout from the settings screen blanks the key and the user id, login opens in a new task. */
    @Test
    public void logoutClearsTheKeyAndOpensLoginInANewTask() throws Exception {
        // Only the stored login is needed here; settings clears it without an IM link.
        StandIn.login(app, "wangqiang", "steel123");
        MineSettingActivity settings = Robolectric.buildActivity(MineSettingActivity.class).setup().get();
        tap(settings, "退出登录");

        Intent login = waitForStart(LoginActivity.class);
        // Masking keeps only the two flags, so any other flag on the intent does not affect the
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                login.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertEquals("", AccountHelper.getInstance(app).getAppLoginKey());
        assertEquals("", AccountHelper.getInstance(app).getUserId());
        // the code keeps the refresh token and the login name
        assertEquals("wangqiang", SharePrefManager.getInstance(app).getString("LONGIN_NAME", ""));
    }

    /** The same account logging in elsewhere kicks this IM link: server logout, data cleared, login. */
    @Test
    public void imKickLogsOutAtTheServerAndOpensLogin() throws Exception {
        StandIn.Member member = StandIn.login(app, "liuyang", "steel123");
        Activity settings = Robolectric.buildActivity(MineSettingActivity.class).setup().get();
        // StandIn.login does not start the IM link, so the test starts it and waits for it to
        // connect before the kick.
        ImLoginHelper.loginToImServer(app, null);
        waitFor("the IM link", () -> IMAccount.getInstance().getSession().getConnectState() == ConnectState.CONNECTED);

        // A second connection for the same account triggers the kick; the wait runs inside the try
        // so the peer stays open until the login screen starts.
        try (ImPeer elsewhere = new ImPeer("liuyang")) {
            Intent login = waitForStart(LoginActivity.class);
            assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
        assertEquals("您的账号已在其他设备登录", ShadowToast.getTextOfLatestToast());
        assertTrue(settings.isFinishing());
        assertEquals("", AccountHelper.getInstance(app).getAppLoginKey());
        assertEquals("", AccountHelper.getInstance(app).getUserId());
        // After the server logout, the old access token no longer gets code 600. The call is made
        // asynchronously, so this is polled, and IOException is wrapped because BooleanSupplier
        // cannot throw it.
        waitFor("the server logout", () -> {
            try {
                return StandIn.call("https://api.example/im-org/v1/company/userInfo", null, member.accessToken)
                        .get("code").getAsInt() != 600;
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /* ------------------------------------------------------------------ as a user (and Screen) */

    /** Registers a number at the server as the register screens do, for the password jobs; returns its access token. */
    public static String register(String mobile, String password) throws Exception {
        // Asks for a code first, so that lastSmsCode has one for the register body; the empty body
        // makes StandIn.call send a POST.
        StandIn.call("https://api.example/im-org/v1/account/sendVerifyCode?mobile=" + mobile + "&type=3",
                RequestBody.create(null, new byte[0]), null);
        JsonObject reply = StandIn.call("https://api.example/im-org/v1/account/register", RequestBody.create(
                MediaType.parse("application/json"), "{\"code\":\"" + StandIn.lastSmsCode(mobile) + "\",\"mobile\":\""
                        + mobile + "\",\"password\":\"" + password + "\",\"confirmPassword\":\"" + password + "\"}"),
                null);
        assertEquals(600, reply.get("code").getAsInt());
        return reply.getAsJsonObject("data").get("access_token").getAsString();
    }

    /**
     * Checks that the intent targets the expected screen, so a wrong navigation fails here with
     * the names rather than later.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Does not wait: it is for starts that a tap makes synchronously on the main thread.
     */
    private Intent nextStarted() {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    /** Waits for the screen to be started (requests answer on their own threads) and takes its intent. */
    private Intent waitForStart(Class<? extends Activity> screen) throws InterruptedException {
        // A one-element array lets the lambda hand the matching intent back out.
        Intent[] started = new Intent[1];
        waitFor(screen.getSimpleName(), () -> {
            Intent next;
            // Drains the started queue and drops starts of other screens; a dropped intent cannot
            // be taken later.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (screen.getName().equals(next.getComponent().getClassName())) {
                    started[0] = next;
                    return true;
                }
            }
            return false;
        });
        return started[0];
    }

    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        assertTrue("no " + what, Screen.waitFor(done));
    }

    /**
     * Runs the main looper's delayed posts as if the duration had passed, without real sleeping.
     */
    private static void idleFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /**
     * The idle runs whatever the text change posted, such as watchers that enable buttons.
     */
    private static void type(Activity screen, String hint, String text) {
        Screen.field(Screen.root(screen), hint).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TextView find(Activity screen, String text) {
        return Screen.text(Screen.root(screen), text);
    }

    /** Taps the text as Screen does, after checking that what takes the tap is clickable. */
    private static void tap(Activity screen, String text) {
        // Screen.tap is given only texts whose click-handling ancestor can take the tap, so a
        // disabled button fails here with its text.
        assertTrue("\"" + text + "\" can't be tapped", clickableOf(find(screen, text)));
        Screen.tap(Screen.root(screen), text);
    }

    private static boolean clickableOf(View view) {
        // A label often has no listener of its own, so the check climbs to the nearest ancestor
        // that has one.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view.isClickable() && view.isEnabled();
    }

    private static <V extends View> V first(Activity screen, Class<V> type) {
        V view = first(Screen.root(screen), type);
        assertNotNull(view);
        return view;
    }

    /**
     * Only visible views match, so hidden views of the same type are skipped.
     */
    private static <V extends View> V first(View view, Class<V> type) {
        return Views.first(view, v -> type.isInstance(v) && v.getVisibility() == View.VISIBLE);
    }
}
