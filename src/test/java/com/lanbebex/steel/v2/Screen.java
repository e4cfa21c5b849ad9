package com.lanbebex.steel.v2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanbebex.steel.testutil.Views;

import java.util.function.BooleanSupplier;

/**
 * What the mine-tab tests do as a user: find a text on the screen, tap the row that holds it, and
 * wait (idling the main looper) while the stand-in server answers.
 */
final class Screen {

    private Screen() {
    }

    /**
     * Idles the main looper until the condition holds, up to 10 s.
     */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /**
     * The shown text view with exactly this text, or null.
     */
    static TextView text(View root, String text) {
        return Views.first(root, view -> view instanceof TextView && text.equals(((TextView) view).getText().toString())
                && view.getVisibility() == View.VISIBLE);
    }

    /**
     * The shown input field with this hint, or null.
     */
    static EditText field(View root, String hint) {
        return Views.first(root, view -> view instanceof EditText && ((EditText) view).getHint() != null
                && hint.equals(((EditText) view).getHint().toString()));
    }

    /**
     * Taps the text, or the row around it that takes the tap.
     */
    static void tap(View root, String text) {
        View view = text(root, text);
        if (view == null) {
            throw new AssertionError("not on the screen: " + text);
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
