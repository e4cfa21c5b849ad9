package com.lanbebex.steel.testutil;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Runs before Robolectric creates each test's application (registered in
 * META-INF/services): the stand-in server is started (once per JVM) and its setting applied
 * before the app's first network call, the singletons that still hold the application of
 * the test before (its login, its database) are dropped, and the server goes back to its seed.
 */
public final class StandInPlugin implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        StandIn.start();
        StandIn.forgetLastApplication();
        StandIn.reset();
    }
}
