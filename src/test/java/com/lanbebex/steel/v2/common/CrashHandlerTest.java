package com.lanbebex.steel.v2.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** An uncaught exception is written to a crash log, then handed to the previous default handler. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    private final Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(original);
    }

    @Test
    public void writesTheCrashLogAndPassesTheExceptionOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Throwable[] passedOn = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn[0] = e);

        CrashHandler.getInstance().init(app);
        RuntimeException crash = new RuntimeException("boom", new IllegalStateException("root cause"));
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        assertSame(crash, passedOn[0]);
        File[] logs = new File(app.getExternalFilesDir(null), "crash").listFiles();
        assertNotNull(logs);
        assertEquals(1, logs.length);
        String log = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(log, log.contains("java.lang.RuntimeException: boom"));
        assertTrue(log, log.contains("Caused by: java.lang.IllegalStateException: root cause"));
        assertTrue(log, log.contains("versionName=1.0.0.4"));
    }
}
