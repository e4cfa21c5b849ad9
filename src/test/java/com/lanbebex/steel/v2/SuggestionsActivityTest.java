/*
 * Opens the feedback page and taps submit three times. Without a type it asks for one. With a type
 * but no description it asks for the description and stays open. With both it sends, closes and
 * shows the success toast. Each step reads the latest toast, so the order of steps matters.
 */
package com.lanbebex.steel.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.lanbebex.steel.testutil.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Feedback is sent with a chosen type and a description, each asked for when missing.
 */
@RunWith(RobolectricTestRunner.class)
public class SuggestionsActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void sendsFeedbackOnceTypeAndDescriptionAreGiven() throws Exception {
        StandIn.login(app, "wangqiang", "steel123");
        SuggestionsActivity activity = Robolectric.buildActivity(SuggestionsActivity.class,
                new Intent(app, SuggestionsActivity.class)).setup().get();
        View root = Screen.root(activity);

        Screen.tap(root, "提交");
        assertEquals("请选择反馈类型", ShadowToast.getTextOfLatestToast());
        // The type label is clicked directly, because Screen.tap would climb to a parent when the
        // label itself has no listener.
        Screen.text(root, "功能异常").performClick();
        Screen.tap(root, "提交");
        assertEquals("请选择输入问题描述", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // The field starts empty, so it is found by its hint rather than by its text.
        Screen.field(root, "请输入问题描述，500字以内").setText("消息偶尔延迟几秒才到");
        Screen.tap(root, "提交");
        // Sending ends when the server answers, so the closing of the page is polled.
        assertTrue(Screen.waitFor(activity::isFinishing));
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
    }
}
