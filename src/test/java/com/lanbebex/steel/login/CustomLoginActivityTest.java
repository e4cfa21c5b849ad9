package com.lanbebex.steel.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.lanbebex.steel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The OpenAccount password sign-in screen starts on its layout, and a sign-in is refused by
 * the stand-in (there is no OpenAccount server), its message shown.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomLoginActivityTest {

    @Test
    public void aSignInIsRefusedWithItsMessage() {
        CustomLoginActivity login = Robolectric.buildActivity(CustomLoginActivity.class).setup().get();
        login.phoneEt.setText("13800000001");
        login.passwordEt.setText("steel123");
        login.findViewById(R.id.next).performClick();
        assertEquals("登录服务不可用", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }
}
