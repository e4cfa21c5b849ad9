package com.lanbebex.steel.testutil;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

/**
 * Runs before Robolectric creates each test's application (registered in
 * META-INF/services): the stand-in server is started (once per JVM) and its setting applied
 * before the app's first network call, the singletons that still hold the application of
 * the test before (its login, its database) are dropped once its calls are done, and the server
 * goes back to its seed.
 *
 * External storage is one folder for the JVM, emptied before each test: the app keeps paths under
 * it in static finals (DownloadUtil, MediaManager, Constants), taken once per process, which
 * Robolectric's own folder (a new one each test) would leave behind.
 */
public final class StandInPlugin implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        StandIn.start();
        StandIn.forgetLastApplication();
        StandIn.reset();
        ShadowEnvironment.setExternalStorageDirectory(emptyExternalStorage());
    }

    private static Path emptyExternalStorage() {
        String name = System.getProperty("standin.externalStorage");
        try {
            if (name == null) {
                name = Files.createTempDirectory("external-storage").toString();
                System.setProperty("standin.externalStorage", name);
            }
            Path root = Paths.get(name);
            try (Stream<Path> paths = Files.walk(root)) {
                for (Path path : (Iterable<Path>) paths.sorted(Comparator.reverseOrder())::iterator) {
                    if (!path.equals(root)) {
                        try {
                            Files.deleteIfExists(path);
                        } catch (IOException e) {
                            // a folder the test before still writes into
                        }
                    }
                }
            } catch (UncheckedIOException e) {
                // a file the test before removed meanwhile
            }
            return root;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
