package com.lanbebex.steel.libutils.thread;

import static org.junit.Assert.assertTrue;

import com.lanbebex.steel.im.contact.Ui;
import com.lanbebex.steel.testutil.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The app's thread pools: after they are all cleared, the next task gets a pool of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class ConcurrentManagerTest {

    @Test
    public void aTaskRunsAfterThePoolsAreCleared() throws Exception {
        // the application's start tasks end first, so that the clearing stops none of them
        Ui.await(() -> !StandIn.callsRunning());
        ConcurrentManager.getInsance().clearAllThreadPool();

        CountDownLatch ran = new CountDownLatch(1);
        ConcurrentManager.getInsance().execute(ran::countDown);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }
}
