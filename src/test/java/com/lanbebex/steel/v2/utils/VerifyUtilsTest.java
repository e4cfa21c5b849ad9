package com.lanbebex.steel.v2.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The login and register screens' input checks. */
@RunWith(RobolectricTestRunner.class)
public class VerifyUtilsTest {

    @Test
    public void phoneNumberMustBeElevenDigitsStartingWithOneThenThreeToNine() {
        assertTrue(VerifyUtils.checkPhoneNum("13800138000"));
        assertTrue(VerifyUtils.checkPhoneNum("19912345678"));
        assertFalse(VerifyUtils.checkPhoneNum("12800138000"));
        assertFalse(VerifyUtils.checkPhoneNum("1380013800"));
        assertFalse(VerifyUtils.checkPhoneNum("138001380001"));
        assertFalse(VerifyUtils.checkPhoneNum("1380013800a"));
        assertFalse(VerifyUtils.checkPhoneNum(" 13800138000"));
        assertFalse(VerifyUtils.checkPhoneNum(null));
    }

    @Test
    public void blankAccountOrPasswordCountsAsEmpty() {
        assertTrue(VerifyUtils.checkStrIsEmpty(null));
        assertTrue(VerifyUtils.checkStrIsEmpty(""));
        assertTrue(VerifyUtils.checkStrIsEmpty("   "));
        assertFalse(VerifyUtils.checkStrIsEmpty(" a "));
    }
}
