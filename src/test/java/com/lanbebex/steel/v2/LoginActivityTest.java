/*
 * Drives the login screen under Robolectric and checks that the two-way binding between the phone
 * field and LoginViewModel keeps both in step when the clear icon is tapped. setUp builds the
 * activity, takes the binding from the content view's first child and finds the clear icon by its
 * position beside the phone field. The test idles the main looper between steps so that bound
 * updates reach the other side.
 */
package com.lanbebex.steel.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.lanbebex.steel.databinding.ActivityLoginBinding;
import com.lanbebex.steel.v2.viewmodel.LoginViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The password login screen: its LoginViewModel and the views, bound both ways. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private ActivityLoginBinding binding;
    private LoginViewModel viewModel;
    private View phoneClear;

    @Before
    public void setUp() {
        // setup() runs create, start and resume, so the layout is inflated and bound before the
        // binding is looked up.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        binding = DataBindingUtil.getBinding(content.getChildAt(0));
        viewModel = binding.getViewModel();
        // The clear icon is found by position, as the second child of the phone field's parent, so
        // reordering that layout breaks this lookup.
        phoneClear = ((ViewGroup) binding.loginName.getParent()).getChildAt(1);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void clearIconClickEmptiesThePhone() {
        binding.loginName.setText("13800000000");
        idle();
        // performClick returns true only when a click listener is set, so this fails if the icon
        // has no handler.
        assertTrue(phoneClear.performClick());
        assertEquals("", viewModel.phone.get());
        // The view model is cleared at once, but the field text and the icon's visibility are
        // checked only after idling, so updates the binding posts to the main looper have run.
        idle();
        assertEquals("", binding.loginName.getText().toString());
        assertEquals(View.GONE, phoneClear.getVisibility());
    }
}
