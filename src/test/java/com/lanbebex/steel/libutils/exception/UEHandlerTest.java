/*
 * Calls UEHandler.uncaughtException directly instead of crashing a thread, and swaps in a
 * recording default handler so the pass-on can be seen, restoring the old one in finally. Results
 * are read from the crash file under Utils.getSDPath() and from ShadowLog by tag. For the log
 * upload they are read from System.out, which is redirected around the call and restored
 * afterwards.
 */
package com.lanbebex.steel.libutils.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.lanbebex.steel.im.contact.Ui;
import com.lanbebex.steel.im.utils.TrackUtil;
import com.lanbebex.steel.libutils.utils.LogClientUtil;
import com.lanbebex.steel.libutils.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * A crash is written to the crash log, reported to analytics and passed on to the handler
 * before; analytics events go to the Umeng stand-in and the robot; an HTTP business failure is
 * uploaded to the log server.
 */
@RunWith(RobolectricTestRunner.class)
public class UEHandlerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aCrashIsLoggedReportedAndPassedOn() throws Exception {
        // Mounted storage lets the crash log be written under the SD path read below.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> passedOn = new ArrayList<>();
        // The recording lambda is installed before UEHandler is built, so it is the handler that
        // receives the exception passed on.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
        try {
            IllegalStateException crash = new IllegalStateException("测试崩溃");
            new UEHandler(app).uncaughtException(Thread.currentThread(), crash);
            String log = new String(Files.readAllBytes(new File(Utils.getSDPath() + "/steel/crash/crash.log").toPath()),
                    StandardCharsets.UTF_8);
            assertTrue(log.contains("Thread Name:" + Thread.currentThread().getName()));
            assertTrue(log.contains("java.lang.IllegalStateException: 测试崩溃"));
            assertTrue(ShadowLog.getLogsForTag("Umeng").stream().anyMatch(l -> l.msg.contains("测试崩溃")));
            assertEquals(crash, passedOn.get(0));
        } finally {
            // Restored even when an assertion fails, so later tests keep the runner's handler.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void eventsAndFailuresAreSent() {
        TrackUtil.track("闪屏广告页-跳过-点击");
        assertTrue(ShadowLog.getLogsForTag("Umeng").stream().anyMatch(l -> l.msg.startsWith("track 闪屏广告页-跳过-点击")));
        assertTrue(ShadowLog.getLogsForTag("RobotUtils").stream().anyMatch(l -> l.msg.equals("闪屏广告页-跳过-点击")));

        // the stand-in server prints each log it receives
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush is on, so each printed line is visible at once to the polling check below.
        System.setOut(new PrintStream(printed, true));
        try {
            LogClientUtil.logHttpBusinessFail("https://cloud.imhub.example/im/app/updataimautoreply", "4", "敏感字符");
            // The upload completes later, so this polls until the topic appears before System.out
            // is restored.
            Ui.await(() -> printed.toString().contains("\"topic\":\"http_business_fail\""));
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("\"msg\":\"敏感字符\""));
    }
}
