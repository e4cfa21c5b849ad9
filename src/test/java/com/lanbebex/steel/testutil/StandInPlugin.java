package com.lanbebex.steel.testutil;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.TempDirectory;

import java.nio.file.Path;

/**
 * Runs before Robolectric creates each test's application (registered in
 * META-INF/services): the stand-in server is started (once per JVM) and its setting applied
 * before the app's first network call, the singletons that still hold the application of
 * the test before (its login, its database) are dropped, and the server goes back to its seed.
 *
 * The external storage stays one folder for all tests of a sandbox, as a device's does for the
 * app's process: the app keeps paths under it in static fields (DownloadUtil, ImageFileManager)
 * and FileProvider keeps its roots, all taken in the first test that asks.
 */
public final class StandInPlugin implements TestEnvironmentLifecyclePlugin {

    private static Path externalStorage;

    @Override
    public void onSetupApplicationState() {
        StandIn.start();
        StandIn.forgetLastApplication();
        StandIn.reset();
        if (externalStorage == null) {
            externalStorage = new TempDirectory("external-storage").create("sdcard");
        }
        ShadowEnvironment.setExternalStorageDirectory(externalStorage);
    }
}
