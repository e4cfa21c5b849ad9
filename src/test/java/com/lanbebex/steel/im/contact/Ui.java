package com.lanbebex.steel.im.contact;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanbebex.imcore.IMAccount;
import com.lanbebex.imcore.channel.event.IWxCallback;
import com.lanbebex.steel.R;
import com.lanbebex.steel.im.login.ImLoginHelper;
import com.lanbebex.steel.testutil.StandIn;
import com.lanbebex.steel.testutil.Views;

import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

/**
 * What the contacts tests do on a screen: run the main looper until the stand-in server's answer
 * has been shown, find a text on the screen, take the activity a tap started.
 */
public final class Ui {

    private Ui() {
    }

    /**
     * Logs the member in as the app stores a login, and signs in to the IM server as the app does
     * at its start (ImLoginHelper), after signing out whoever the engine held from a test before.
     */
    public static StandIn.Member signIn(Application app, String loginName) throws IOException {
        StandIn.Member member = StandIn.login(app, loginName, "steel123");
        IMAccount.getInstance().logout(null);
        AtomicReference<String> result = new AtomicReference<>();
        ImLoginHelper.loginToImServer(app, new IWxCallback() {
            @Override
            public void onSuccess(Object... objects) {
                result.set("ok");
            }

            @Override
            public void onError(int code, String info) {
                result.set("error " + code + " " + info);
            }

            @Override
            public void onProgress(int progress) {
            }
        });
        if (!"ok".equals(await(result::get))) {
            throw new IOException("IM login of " + loginName + ": " + result.get());
        }
        return member;
    }

    /**
     * A call of the IM HTTP API (path after /im, with its query) as the member holding token.
     */
    public static JsonObject im(String pathAndQuery, String token) throws IOException {
        JsonObject reply = StandIn.call("https://cloud.im-service.example/im" + pathAndQuery, null, token);
        if (!reply.get("success").getAsBoolean()) {
            throw new IOException(pathAndQuery + ": " + reply);
        }
        return reply;
    }

    /**
     * Taps the confirming button of the dialog shown last (CommonDialogUtils).
     */
    public static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.positive_tv).performClick();
        idle();
    }

    /**
     * The first text field under root.
     */
    public static EditText editText(View root) {
        return Views.first(root, view -> view instanceof EditText);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until what returns non-null (and not false), for up to 10 s.
     */
    public static <T> T await(Supplier<T> what) {
        for (int i = 0; i < 200; i++) {
            idle();
            T value = what.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("not shown within 10 s");
    }

    /**
     * The shown text view under root whose text is text, or null.
     */
    public static TextView text(View root, String text) {
        return Views.first(root, view -> view instanceof TextView && view.isShown()
                && text.equals(((TextView) view).getText().toString()));
    }

    /**
     * Waits for text to show in the activity and returns its view.
     */
    public static TextView awaitText(Activity activity, String text) {
        return await(() -> text(activity.getWindow().getDecorView(), text));
    }

    /**
     * Waits for the activity to start another one and returns that intent.
     */
    public static Intent awaitStarted(Activity activity) {
        return await(() -> shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Taps the view, or the nearest clickable view holding it, as a finger on the text would.
     */
    public static void tap(View view) {
        View v = view;
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }
}
