package com.lanbebex.steel.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanbebex.steel.im.ImApplication;
import com.lanbebex.steel.libutils.utils.AccountHelper;
import com.lanbebex.steel.testutil.ImPeer;
import com.lanbebex.steel.testutil.StandIn;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command: the app under Robolectric, with the stand-in server, driven from standard
 * input. It starts the real application and LaunchActivity, and does the host's part: it starts
 * the activities the app asks for (launch modes, results), finishes those that finish, runs the
 * main looper in real time, and reads one command a line as the user:
 *
 * <pre>
 *   screen              print the visible screen as text
 *   tap TARGET          tap a view: #id (its id name; #id:N the Nth of that id) or its text
 *   doubletap TARGET    tap a view twice, as a double tap
 *   press TARGET [S]    hold a view S seconds (default 1), then lift: a long press
 *   swipe up|down [TARGET]  draw a finger up or down over a view (or the screen)
 *   type TARGET TEXT    type TEXT into a field: #id, its hint or its text
 *   type TEXT           type TEXT into the focused field
 *   enter               the keyboard's action key (search, send...) on the focused field
 *   send ACCOUNT TEXT   another member sends the app's member a text message
 *   sendfile ACCOUNT:PASSWORD FILE  another member sends the app's member a file
 *   notification N      tap the notification printed as number N
 *   clipboard           print what the clipboard holds
 *   js OBJECT.METHOD(ARGUMENTS)  the page on screen calls a JavaScript interface of the app
 *   weblogin ACCOUNT:PASSWORD  the H5 login page on screen signs in and hands its key to the app
 *   link URI            a link tapped in another app: ACTION_VIEW of URI, resolved through the manifest
 *   pick N|NAME|cancel  answer the app's request for a picture with one of the device's pictures
 *   back                the back key
 *   tap 允许 / tap 拒绝  answer a permission request (with --permissions=ask)
 *   wait SECONDS        let the app run
 *   shot FILE.png       save a screenshot
 *   quit
 * </pre>
 *
 * Options: --login=ACCOUNT:PASSWORD stores that member's login first, as the app stores it after
 * its login screen, so the app starts logged in; --permissions=grant (default), ask or deny: how
 * the system answers the app's permission requests (ask: the user answers with "tap 允许" or
 * "tap 拒绝"); --notifications=off: the app's notifications are off in the system settings;
 * --activity=CLASS starts that activity instead of LaunchActivity; --extra=KEY=VALUE (repeatable)
 * puts a string extra in the intent that starts it.
 */
public final class AppHost {

    private static final String LAUNCHER = "com.lanbebex.steel.im.login.LaunchActivity";

    public static void main(String[] args) {
        // the host stands for Android, as in the tests (pom.xml): Retrofit then calls back on the
        // main looper and OkHttp takes its Android platform
        System.setProperty("java.vm.name", "Dalvik");
        for (String arg : args) {
            if (arg.startsWith("--login=")) {
                System.setProperty("apphost.login", arg.substring("--login=".length()));
            } else if (arg.startsWith("--permissions=")) {
                System.setProperty("apphost.permissions", arg.substring("--permissions=".length()));
            } else if (arg.startsWith("--notifications=")) {
                System.setProperty("apphost.notifications", arg.substring("--notifications=".length()));
            } else if (arg.startsWith("--activity=")) {
                System.setProperty("apphost.activity", arg.substring("--activity=".length()));
            } else if (arg.startsWith("--extra=")) {
                System.setProperty("apphost.extras", System.getProperty("apphost.extras", "") + arg.substring("--extra=".length()) + "\n");
            } else if (arg.equals("--help")) {
                System.out.println("usage: build/start.sh [--login=ACCOUNT:PASSWORD] [--permissions=grant|ask|deny] [--notifications=on|off] [--activity=CLASS [--extra=KEY=VALUE]...]");
                return;
            }
        }
        // the host calls itself Dalvik, as surefire does for the tests (pom.xml): Retrofit then
        // calls back on the main looper, as on a device (a -D on the command line does not hold)
        System.setProperty("java.vm.name", "Dalvik");
        // Android's last handler, to which the app's crash handlers pass a crash of another
        // thread on: it prints the crash and ends the process
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.out.println("FATAL EXCEPTION: " + thread.getName());
            e.printStackTrace(System.out);
            System.out.println("(the app crashed: its process ends)");
            System.out.flush();
            Runtime.getRuntime().halt(1);
        });
        String arch = System.getProperty("os.arch");
        boolean nativeGraphics = System.getProperty("os.name").startsWith("Mac")
                || "amd64".equals(arch) || "x86_64".equals(arch);
        Result result = new JUnitCore().run(nativeGraphics ? NativeSession.class : LegacySession.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * The app's own ImApplication, on a device where --login has stored a login before the app
     * starts: its onCreate (the IM auto-login) finds it.
     */
    public static class StoredLoginApplication extends ImApplication {
        @Override
        public void onCreate() {
            String login = System.getProperty("apphost.login");
            if (login != null && login.contains(":")) {
                try {
                    StandIn.Member member = StandIn.login(this, login.substring(0, login.indexOf(':')),
                            login.substring(login.indexOf(':') + 1));
                    System.out.println("stored login: " + member.loginName + " (" + member.memberId + ")");
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            super.onCreate();
        }
    }

    /**
     * The app with Robolectric's native graphics, which draws views for the screenshots.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi", application = StoredLoginApplication.class,
            instrumentedPackages = "com.facebook.imagepipeline.core", shadows = {ShadowImagePipelineExperiments.class, HostMicrophone.class, HostWebView.class})
    public static class NativeSession {
        @Test
        public void run() throws Exception {
            new Host(true).run();
        }
    }

    /**
     * Where Robolectric has no native graphics (Linux on Arm): everything but screenshots.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    @Config(qualifiers = "w360dp-h640dp-xhdpi", application = StoredLoginApplication.class,
            instrumentedPackages = "com.facebook.imagepipeline.core", shadows = {ShadowImagePipelineExperiments.class, HostMicrophone.class, HostWebView.class})
    public static class LegacySession {
        @Test
        public void run() throws Exception {
            new Host(false).run();
        }
    }

    /**
     * One activity of the back stack, with the intent and request code it was started with.
     */
    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;
        final Activity caller;
        boolean stopped;

        Entry(ActivityController<? extends Activity> controller, Intent intent, int requestCode, Activity caller) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
            this.caller = caller;
        }

        Activity activity() {
            return controller.get();
        }
    }

    private static final class Host {
        private static final String ALLOW = "允许";
        private static final String DENY = "拒绝";

        private final boolean canDraw;
        private final Application app = RuntimeEnvironment.getApplication();
        private final List<Entry> stack = new ArrayList<>();
        private final HostScreen screen = new HostScreen();
        private final SystemUi systemUi = new SystemUi(app);
        private final BlockingQueue<String> input = new LinkedBlockingQueue<>();
        private long lastTick = System.nanoTime();
        private int toastsSeen;
        private Activity lastTop;
        private final String permissions = System.getProperty("apphost.permissions", "grant");
        private ShadowActivity.PermissionsRequest answered;
        private Activity asking;
        private final HostServices services = new HostServices();
        private final PicturePicker picker = new PicturePicker();

        Host(boolean canDraw) {
            this.canDraw = canDraw;
        }

        void run() throws Exception {
            Thread reader = new Thread(() -> {
                try {
                    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
                    String line;
                    while ((line = in.readLine()) != null) {
                        input.add(line);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                input.add("quit");
            }, "stdin");
            reader.setDaemon(true);
            reader.start();

            if ("off".equals(System.getProperty("apphost.notifications"))) {
                // the user has turned the app's notifications off in the system settings
                shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
            }
            // the screen's frames come as the host's clock reaches them: by default Robolectric
            // runs all the frames of an animation at once, moving the clock on (a banner that
            // shows for 3 s came and went within one step)
            ShadowChoreographer.setPaused(true);
            // as Android's ActivityThread.main: no reports of unclosed resources (a cursor the app
            // leaves open) unless StrictMode asks for them
            dalvik.system.CloseGuard.setEnabled(false);
            // the device's microphone (HostMicrophone, registered above) and speaker
            HostMicrophone.playRecordings();
            // the device's shared storage is mounted, as on a phone, with 8 GB of its 16 GB free
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 4 << 20, 2 << 20, 2 << 20);
            DevicePictures.install();
            DeviceContacts.install();
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName(app, System.getProperty("apphost.activity", LAUNCHER));
            for (String extra : System.getProperty("apphost.extras", "").split("\n")) {
                if (extra.contains("=")) {
                    launcher.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
                }
            }
            launch(launcher, -1, null);
            settle(1500);
            System.out.println("ready; commands: screen, tap, doubletap, press, swipe, type, enter, send, sendfile, notification, clipboard, js, weblogin, link, pick, back, wait, shot, quit");
            while (true) {
                String line = input.poll(30, TimeUnit.MILLISECONDS);
                tick();
                if (ShadowProcess.wasKilled(android.os.Process.myPid())) {
                    System.out.println("(the app killed its process)");
                    break;
                }
                if (line == null) {
                    continue;
                }
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#!")) {
                    continue;
                }
                System.out.println("> " + line);
                if (line.equals("quit") || line.equals("exit")) {
                    break;
                }
                try {
                    command(line);
                } catch (RuntimeException | IOException e) {
                    System.out.println("! " + e.getMessage());
                }
                System.out.flush();
            }
        }

        /* -------------------------------------------------------------- commands */

        private void command(String line) throws Exception {
            int space = line.indexOf(' ');
            String name = space < 0 ? line : line.substring(0, space);
            String rest = space < 0 ? "" : line.substring(space + 1).trim();
            switch (name) {
                case "screen":
                    printScreen();
                    break;
                case "tap":
                    if (asking != null && (rest.equals(ALLOW) || rest.equals(DENY))) {
                        answer(rest.equals(ALLOW));
                    } else {
                        tap(find(rest, false));
                    }
                    settle(800);
                    break;
                case "doubletap":
                    // two taps as close as a double tap's (GestureDetector: 40-300 ms between them)
                    tap(find(rest, false));
                    settle(120);
                    tap(find(rest, false));
                    settle(800);
                    break;
                case "swipe":
                    swipe(rest);
                    settle(800);
                    break;
                case "send":
                    send(rest);
                    settle(800);
                    break;
                case "sendfile":
                    PeerFile.send(rest, AccountHelper.getInstance(app).getUserId());
                    settle(800);
                    break;
                case "notification":
                    systemUi.tap(Integer.parseInt(rest));
                    settle(800);
                    break;
                case "clipboard":
                    systemUi.printClipboard();
                    break;
                case "js":
                    js(rest);
                    settle(800);
                    break;
                case "weblogin":
                    // the H5 login page's form signs in at the server, then its script hands the key on
                    js("nativecallback.callNative(\"startLogin\", \"{\\\"loginKey\\\":\\\""
                            + PeerFile.login(rest.substring(0, rest.indexOf(':')), rest.substring(rest.indexOf(':') + 1)) + "\\\"}\")");
                    settle(800);
                    break;
                case "link":
                    // a link tapped in another app: the system finds its activity in the manifest
                    launch(new Intent(Intent.ACTION_VIEW, Uri.parse(rest)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), -1, null);
                    settle(800);
                    break;
                case "pick":
                    picker.pick(rest);
                    settle(800);
                    break;
                case "press":
                    press(rest);
                    settle(800);
                    break;
                case "type":
                    type(rest);
                    settle(300);
                    break;
                case "enter":
                    enter();
                    settle(800);
                    break;
                case "back":
                    back();
                    settle(800);
                    break;
                case "wait":
                    settle((long) (Double.parseDouble(rest.isEmpty() ? "1" : rest) * 1000));
                    break;
                case "shot":
                    shot(rest.isEmpty() ? "screen.png" : rest);
                    break;
                default:
                    throw new IllegalArgumentException("unknown command: " + name
                            + " (screen, tap, doubletap, press, swipe, type, enter, send, sendfile, notification, clipboard, js, weblogin, link, pick, back, wait, shot, quit)");
            }
        }

        private void tap(View view) throws InterruptedException {
            touch(view, 0);
        }

        /**
         * A finger put down at the centre of a view (scrolled into view first) and lifted: at once
         * (50 ms later by the event times) or after holding it while the app runs for holdMillis.
         */
        private void touch(View view, long holdMillis) throws InterruptedException {
            bringIntoView(view);
            View root = view.getRootView();
            int[] at = new int[2];
            view.getLocationInWindow(at);
            float x = at[0] + view.getWidth() / 2f;
            float y = at[1] + view.getHeight() / 2f;
            long down = SystemClock.uptimeMillis();
            MotionEvent press = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
            root.dispatchTouchEvent(press);
            press.recycle();
            if (holdMillis > 0) {
                settle(holdMillis);
            }
            long up = holdMillis > 0 ? SystemClock.uptimeMillis() : down + 50;
            MotionEvent release = MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, x, y, 0);
            root.dispatchTouchEvent(release);
            release.recycle();
        }

        /**
         * A view that lies (in part) outside the screen is scrolled into it first, as a user
         * scrolls before a tap: its scrolling parents (ScrollView, lists) bring it in.
         */
        private void bringIntoView(View view) {
            android.graphics.Rect shown = new android.graphics.Rect();
            if (view.getGlobalVisibleRect(shown) && shown.width() == view.getWidth() && shown.height() == view.getHeight()) {
                return;
            }
            view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
            shadowOf(Looper.getMainLooper()).idle();
        }

        /**
         * "send ACCOUNT TEXT": another member, logged in at the stand-in's IM socket, sends a text
         * message to the app's member.
         */
        private void send(String rest) throws IOException {
            int space = rest.indexOf(' ');
            if (space < 0) {
                throw new IllegalArgumentException("send ACCOUNT TEXT");
            }
            try (ImPeer peer = new ImPeer(rest.substring(0, space))) {
                peer.sendText(AccountHelper.getInstance(app).getUserId(), rest.substring(space + 1).trim());
            }
        }

        private HandlerThread javaBridge;

        /**
         * "js OBJECT.METHOD(ARGUMENTS)": the page on screen calls an interface the app added to its
         * WebView; as on a device the call runs on the Java bridge's thread while the main thread
         * goes on.
         */
        private void js(String script) throws Exception {
            java.util.concurrent.FutureTask<String> call = new java.util.concurrent.FutureTask<>(HostWebView.call(windows(), script));
            if (javaBridge == null) {
                // WebView's Java bridge thread has a looper of its own, as a HandlerThread
                javaBridge = new HandlerThread("JavaBridge");
                javaBridge.start();
            }
            new Handler(javaBridge.getLooper()).post(call);
            while (!call.isDone()) {
                settle(20);
            }
            System.out.println("js: " + call.get());
        }

        /**
         * "press TARGET [SECONDS]": holds a finger on a view (1 s unless given), then lifts it: a
         * long press, or holding a hold-to-talk button.
         */
        private void press(String rest) throws InterruptedException {
            String[] parts = rest.split(" ");
            String seconds = parts.length > 1 && parts[parts.length - 1].matches("[0-9.]+") ? parts[parts.length - 1] : null;
            View view = find(seconds == null ? rest : rest.substring(0, rest.lastIndexOf(' ')), false);
            touch(view, (long) (Double.parseDouble(seconds == null ? "1" : seconds) * 1000));
        }

        /**
         * "swipe up|down [TARGET]": a finger drawn over most of the view's height (the screen's
         * when no target is named), moving up or down.
         */
        private void swipe(String rest) {
            int space = rest.indexOf(' ');
            String direction = space < 0 ? rest : rest.substring(0, space);
            if (!direction.equals("up") && !direction.equals("down")) {
                throw new IllegalArgumentException("swipe up|down [TARGET]");
            }
            View view = space < 0 ? top().getWindow().getDecorView() : find(rest.substring(space + 1).trim(), false);
            View root = view.getRootView();
            int[] at = new int[2];
            view.getLocationInWindow(at);
            float x = at[0] + view.getWidth() / 2f;
            float from = at[1] + view.getHeight() * (direction.equals("up") ? 0.9f : 0.1f);
            float to = at[1] + view.getHeight() * (direction.equals("up") ? 0.1f : 0.9f);
            long down = SystemClock.uptimeMillis();
            root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, from, 0));
            for (int i = 1; i <= 20; i++) {
                root.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 15, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 20, 0));
            }
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + 320, MotionEvent.ACTION_UP, x, to, 0));
        }

        /**
         * "type TARGET TEXT" when TARGET names a field on screen, else "type TEXT" into the
         * focused field.
         */
        private void type(String rest) {
            EditText field = null;
            String text = rest;
            int space = rest.indexOf(' ');
            if (space > 0) {
                View view = findOrNull(rest.substring(0, space), true);
                if (view instanceof EditText) {
                    field = (EditText) view;
                    text = rest.substring(space + 1);
                }
            }
            if (field == null) {
                for (View root : windows()) {
                    View focused = root.findFocus();
                    if (focused instanceof EditText) {
                        field = (EditText) focused;
                    }
                }
            }
            if (field == null) {
                throw new IllegalArgumentException("no field to type into; name it: type #id TEXT");
            }
            field.requestFocus();
            field.setText(text);
            field.setSelection(field.getText().length());
        }

        /**
         * The keyboard's action key (search, send, done...) on the focused field, as its
         * imeOptions name it.
         */
        private void enter() {
            for (View root : windows()) {
                View focused = root.findFocus();
                if (focused instanceof EditText) {
                    EditText field = (EditText) focused;
                    field.onEditorAction(field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
                    return;
                }
            }
            throw new IllegalArgumentException("no focused field: type into one first");
        }

        /**
         * The back key to the topmost window: a dialog takes it, else the activity.
         */
        private void back() {
            List<View> windows = windows();
            if (windows.isEmpty()) {
                return;
            }
            View root = windows.get(windows.size() - 1);
            long now = SystemClock.uptimeMillis();
            boolean down = root.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
            boolean up = root.dispatchKeyEvent(new KeyEvent(now, now + 50, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
            if (!down && !up && top() != null) {
                top().onBackPressed();
            }
        }

        private void shot(String file) throws Exception {
            if (!canDraw) {
                throw new IllegalStateException("no screenshots here: Robolectric's native graphics has no build for "
                        + System.getProperty("os.name") + " " + System.getProperty("os.arch"));
            }
            DisplayMetrics metrics = app.getResources().getDisplayMetrics();
            Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            for (View root : windows()) {
                WindowManager.LayoutParams params = root.getLayoutParams() instanceof WindowManager.LayoutParams
                        ? (WindowManager.LayoutParams) root.getLayoutParams() : null;
                if (params != null && (params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
                }
                int[] at = new int[2];
                root.getLocationOnScreen(at);
                int left = at[0];
                int topY = at[1];
                if (params != null && params.type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION
                        && root.getWidth() < metrics.widthPixels && left == 0 && topY == 0) {
                    // a dialog or popup window: centred, as the window manager places it
                    left = (metrics.widthPixels - root.getWidth()) / 2;
                    topY = (metrics.heightPixels - root.getHeight()) / 2;
                }
                canvas.save();
                canvas.translate(left, topY);
                root.draw(canvas);
                canvas.restore();
            }
            File out = new File(file).getAbsoluteFile();
            if (out.getParentFile() != null) {
                out.getParentFile().mkdirs();
            }
            try (OutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("saved " + out + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
        }

        /* -------------------------------------------------------------- the screen */

        private void printScreen() {
            Activity top = top();
            System.out.println("== " + (top == null ? "(no activity)" : top.getClass().getName()));
            for (View root : windows()) {
                if (root != top.getWindow().getDecorView()) {
                    System.out.println("  -- window " + windowTitle(root));
                }
                print(root, "  ");
            }
            if (asking != null) {
                System.out.println("  -- system: the app asks for " + String.join(", ", answered.requestedPermissions));
                System.out.println("  button \"" + ALLOW + "\"");
                System.out.println("  button \"" + DENY + "\"");
            }
        }

        private String windowTitle(View root) {
            if (root.getLayoutParams() instanceof WindowManager.LayoutParams) {
                CharSequence title = ((WindowManager.LayoutParams) root.getLayoutParams()).getTitle();
                if (title != null && title.length() > 0) {
                    return title.toString();
                }
            }
            return root.getClass().getSimpleName();
        }

        private void print(View view, String indent) {
            if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0 || view.getHeight() == 0
                    || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
                // hidden, empty, or outside what its parents show
                return;
            }
            String line = describe(view);
            if (line != null) {
                System.out.println(indent + line);
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    print(group.getChildAt(i), indent);
                }
            }
        }

        /**
         * One line for a view worth a line: what it is, its text, its id name, whether a tap does
         * something.
         */
        private String describe(View view) {
            String id = idName(view);
            String kind;
            String text = null;
            if (view instanceof EditText) {
                kind = "field";
                text = ((EditText) view).getText().toString();
                CharSequence hint = ((EditText) view).getHint();
                if (text.isEmpty() && hint != null) {
                    text = "(" + hint + ")";
                }
            } else if (view instanceof CompoundButton) {
                kind = ((CompoundButton) view).isChecked() ? "[x]" : "[ ]";
                text = ((CompoundButton) view).getText().toString();
            } else if (view instanceof TextView) {
                text = ((TextView) view).getText().toString();
                if (text.isEmpty() && id == null) {
                    return null;
                }
                kind = view.isClickable() ? "button" : "text";
            } else if (view instanceof ImageView) {
                if (id == null && !view.isClickable()) {
                    return null;
                }
                kind = "image";
            } else if (view.isClickable() && (id != null || view.getContentDescription() != null)) {
                // an icon's description names it, as a screen reader reads it
                kind = "view";
                text = view.getContentDescription() == null ? null : view.getContentDescription().toString();
            } else {
                return null;
            }
            StringBuilder line = new StringBuilder(kind);
            if (text != null && !text.isEmpty()) {
                line.append(" \"").append(text.replace("\n", "\\n")).append('"');
            }
            if (id != null) {
                line.append(" #").append(id);
            }
            if (view.isClickable() && !(view instanceof TextView && kind.equals("button"))) {
                line.append(" (tap)");
            }
            if (!view.isEnabled()) {
                line.append(" (disabled)");
            }
            return line.toString();
        }

        private String idName(View view) {
            int id = view.getId();
            if (id == View.NO_ID || (id >>> 24) == 0) {
                return null;
            }
            try {
                return view.getResources().getResourceEntryName(id);
            } catch (RuntimeException e) {
                return null;
            }
        }

        /**
         * The view a target names: "#id" (id name), else the text of a text view, or the hint of
         * a field; exact text first, then text that contains it. The topmost window first.
         */
        private View find(String target, boolean field) {
            View view = findOrNull(target, field);
            if (view == null) {
                throw new IllegalArgumentException("nothing on screen matches \"" + target + "\" (try: screen)");
            }
            return view;
        }

        private View findOrNull(String target, boolean field) {
            List<View> windows = windows();
            int colon = target.lastIndexOf(':');
            if (target.startsWith("#") && colon > 0 && target.substring(colon + 1).matches("[0-9]+")) {
                // "#name:N": the Nth view of that id as the screen lists them (a menu's icons, a
                // list's rows share one id)
                List<View> all = new ArrayList<>();
                for (View root : windows) {
                    collect(root, target.substring(1, colon), all);
                }
                int n = Integer.parseInt(target.substring(colon + 1));
                return n >= 1 && n <= all.size() ? all.get(n - 1) : null;
            }
            for (int pass = 0; pass < 2; pass++) {
                for (int i = windows.size() - 1; i >= 0; i--) {
                    View found = search(windows.get(i), target, pass == 1, field);
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }

        private void collect(View view, String id, List<View> found) {
            if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0 || view.getHeight() == 0) {
                return;
            }
            if (id.equals(idName(view))) {
                found.add(view);
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }

        private View search(View view, String target, boolean contains, boolean field) {
            if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0 || view.getHeight() == 0) {
                return null;
            }
            if (!field || view instanceof EditText) {
                if (target.startsWith("#")) {
                    if (!contains && target.substring(1).equals(idName(view))) {
                        return view;
                    }
                } else if (view instanceof TextView) {
                    TextView textView = (TextView) view;
                    String text = textView.getText().toString();
                    String hint = textView.getHint() == null ? "" : textView.getHint().toString();
                    if (contains ? (text.contains(target) || (text.isEmpty() && hint.contains(target)))
                            : (text.equals(target) || (text.isEmpty() && hint.equals(target)))) {
                        return view;
                    }
                } else if (view.isClickable() && view.getContentDescription() != null) {
                    String description = view.getContentDescription().toString();
                    if (contains ? description.contains(target) : description.equals(target)) {
                        return view;
                    }
                }
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    View found = search(group.getChildAt(i), target, contains, field);
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }

        /**
         * The windows of the top activity (its own, then its dialogs and popups), bottom first.
         */
        private List<View> windows() {
            List<View> result = new ArrayList<>();
            Activity top = top();
            if (top == null) {
                return result;
            }
            for (View root : allWindows()) {
                if (root.getVisibility() == View.VISIBLE && root.isAttachedToWindow()
                        && (root == top.getWindow().getDecorView() || viewActivity(root) == top)) {
                    // the activity's own window lies below its dialogs, even those shown before
                    // it was added (in onCreate)
                    result.add(root == top.getWindow().getDecorView() ? 0 : result.size(), root);
                }
            }
            return result;
        }

        @SuppressWarnings("unchecked")
        private List<View> allWindows() {
            try {
                Class<?> global = Class.forName("android.view.WindowManagerGlobal");
                Object instance = global.getMethod("getInstance").invoke(null);
                Field views = global.getDeclaredField("mViews");
                views.setAccessible(true);
                return new ArrayList<>((List<View>) views.get(instance));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        private static Activity viewActivity(View root) {
            Context context = root.getContext();
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
            return null;
        }

        /* -------------------------------------------------------------- running the app */

        private Activity top() {
            return stack.isEmpty() ? null : stack.get(stack.size() - 1).activity();
        }

        /**
         * Lets the app run for about the given time, doing the host's part as it goes.
         */
        private void settle(long millis) throws InterruptedException {
            long end = System.currentTimeMillis() + millis;
            do {
                tick();
                Thread.sleep(20);
            } while (System.currentTimeMillis() < end);
            tick();
        }

        /**
         * Runs the main looper up to now (real time), then starts the activities the app asked
         * for and takes down those that finished, and shows new toasts.
         */
        private void tick() {
            long now = System.nanoTime();
            long elapsed = now - lastTick;
            lastTick = now;
            try {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(Math.max(elapsed, 1_000_000L)));
                for (int round = 0; round < 10 && (startRequested() | finishFinished() | services.run()); round++) {
                    shadowOf(Looper.getMainLooper()).idle();
                }
                DisplayMetrics metrics = app.getResources().getDisplayMetrics();
                screen.draw(windows(), metrics.widthPixels, metrics.heightPixels);
            } catch (RuntimeException e) {
                System.out.println("! the app threw: " + e);
                e.printStackTrace(System.out);
            }
            askPermissions();
            List<Toast> toasts = shadowOf(app).getShownToasts();
            while (toastsSeen < toasts.size()) {
                Toast toast = toasts.get(toastsSeen++);
                System.out.println("toast: " + toastText(toast));
            }
            systemUi.showNotifications();
            Activity top = top();
            if (top != lastTop) {
                lastTop = top;
                System.out.println("-> " + (top == null ? "(no activity: the app has closed)" : top.getClass().getName()));
            }
        }

        /**
         * The system's part in a permission request of the top activity: grant or deny as the
         * option says, or ask the user.
         */
        private void askPermissions() {
            Activity top = top();
            if (top == null || asking != null) {
                return;
            }
            ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
            if (request == null || request == answered) {
                return;
            }
            answered = request;
            asking = top;
            if (permissions.equals("ask")) {
                System.out.println("system: the app asks for " + String.join(", ", request.requestedPermissions)
                        + " (tap " + ALLOW + " / tap " + DENY + ")");
            } else {
                answer(!permissions.equals("deny"));
            }
        }

        private void answer(boolean allow) {
            Activity activity = asking;
            asking = null;
            String[] requested = answered.requestedPermissions;
            int[] results = new int[requested.length];
            java.util.Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            if (allow) {
                shadowOf(app).grantPermissions(requested);
            } else {
                shadowOf(app).denyPermissions(requested);
            }
            System.out.println("system: " + (allow ? "granted " : "denied ") + String.join(", ", requested));
            activity.onRequestPermissionsResult(answered.requestCode, requested, results);
        }

        private static String toastText(Toast toast) {
            View view = toast.getView();
            if (view != null) {
                TextView message = view.findViewById(android.R.id.message);
                if (message != null) {
                    return message.getText().toString();
                }
            }
            try {
                Object shadow = Shadow.extract(toast);
                Field text = ShadowToast.class.getDeclaredField("text");
                text.setAccessible(true);
                return String.valueOf(text.get(shadow));
            } catch (ReflectiveOperationException e) {
                return ShadowToast.getTextOfLatestToast();
            }
        }

        /**
         * Starts every activity the app asked for since the last look, oldest first, as the
         * system does (startActivities: the last of them on top). Robolectric hands them newest
         * first.
         */
        private boolean startRequested() {
            List<ShadowActivity.IntentForResult> started = new ArrayList<>();
            while (shadowOf(app).getNextStartedActivity() != null) {
                started.add(0, shadowOf(app).getNextStartedActivityForResult());
            }
            Activity caller = top();
            for (ShadowActivity.IntentForResult forResult : started) {
                launch(forResult.intent, forResult.requestCode, caller);
            }
            return !started.isEmpty();
        }

        private void launch(Intent intent, int requestCode, Activity caller) {
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                // the system's permission dialog: see askPermissions()
                return;
            }
            PackageManager pm = app.getPackageManager();
            ComponentName component = intent.getComponent();
            if (component == null) {
                ResolveInfo info = pm.resolveActivity(intent, 0);
                if (info != null && info.activityInfo != null) {
                    component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
                }
            }
            if (component == null && picker.ask(intent, requestCode, caller)) {
                // the system's picture picker: the user answers with "pick"
                return;
            }
            if (component == null || !app.getPackageName().equals(component.getPackageName())) {
                // Intent.toString hides most of the data: the whole of it follows
                System.out.println("(outside the app, not opened: " + intent
                        + (intent.getData() == null ? "" : " " + intent.getDataString()) + ")");
                if (requestCode >= 0 && caller != null) {
                    shadowOf(caller).receiveResult(intent, Activity.RESULT_CANCELED, null);
                }
                return;
            }
            int launchMode = ActivityInfo.LAUNCH_MULTIPLE;
            try {
                launchMode = pm.getActivityInfo(component, 0).launchMode;
            } catch (PackageManager.NameNotFoundException e) {
                // not declared: a standard activity
            }
            int flags = intent.getFlags();
            if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
                for (Entry entry : new ArrayList<>(stack)) {
                    entry.activity().finish();
                }
                finishFinished();
            }
            boolean reuse = launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
                    || launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE
                    || (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                    || (launchMode == ActivityInfo.LAUNCH_SINGLE_TOP || (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0)
                    && !stack.isEmpty() && isOf(stack.get(stack.size() - 1), component);
            if (reuse) {
                for (int i = stack.size() - 1; i >= 0; i--) {
                    Entry entry = stack.get(i);
                    if (isOf(entry, component) && !entry.activity().isFinishing()) {
                        for (int j = stack.size() - 1; j > i; j--) {
                            stack.get(j).activity().finish();
                        }
                        finishFinished();
                        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && launchMode == ActivityInfo.LAUNCH_MULTIPLE
                                && (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) == 0) {
                            // a standard activity under CLEAR_TOP is made anew
                            entry.activity().finish();
                            finishFinished();
                            break;
                        }
                        entry.controller.pause();
                        entry.controller.newIntent(intent);
                        bringBack(entry);
                        return;
                    }
                }
            }
            Entry below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            if (below != null && !below.activity().isFinishing()) {
                below.controller.pause();
            }
            Class<? extends Activity> type;
            try {
                type = Class.forName(component.getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("(no such activity: " + component.getClassName() + ")");
                return;
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            Entry entry = new Entry(controller, intent, requestCode, caller);
            stack.add(entry);
            controller.setup();
            // its window is attached at the screen's next frame
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
            controller.windowFocusChanged(true);
            if (below != null && !below.stopped && !below.activity().isFinishing()) {
                below.controller.saveInstanceState(new android.os.Bundle()).stop();
                below.stopped = true;
            }
        }

        private static boolean isOf(Entry entry, ComponentName component) {
            return entry.activity().getClass().getName().equals(component.getClassName());
        }

        /**
         * Takes down the activities that called finish(); the one that comes to the top again is
         * restarted and resumed, and gets the result of the one it started for a result.
         */
        private boolean finishFinished() {
            boolean any = false;
            for (int i = stack.size() - 1; i >= 0; i--) {
                Entry entry = stack.get(i);
                Activity activity = entry.activity();
                if (!activity.isFinishing()) {
                    continue;
                }
                any = true;
                boolean wasTop = i == stack.size() - 1;
                stack.remove(i);
                try {
                    if (!entry.stopped) {
                        entry.controller.pause().stop();
                    }
                    entry.controller.destroy();
                } catch (RuntimeException e) {
                    System.out.println("! the app threw while closing " + activity.getClass().getSimpleName() + ": " + e);
                }
                if (entry.requestCode >= 0 && entry.caller != null && !entry.caller.isFinishing()) {
                    ShadowActivity finished = shadowOf(activity);
                    shadowOf(entry.caller).receiveResult(entry.intent, finished.getResultCode(), finished.getResultIntent());
                }
                if (wasTop && !stack.isEmpty()) {
                    Entry back = stack.get(stack.size() - 1);
                    if (!back.activity().isFinishing()) {
                        bringBack(back);
                    }
                }
            }
            return any;
        }

        private void bringBack(Entry entry) {
            if (entry.stopped) {
                entry.controller.restart();
                entry.stopped = false;
            }
            entry.controller.resume().windowFocusChanged(true);
        }
    }
}
