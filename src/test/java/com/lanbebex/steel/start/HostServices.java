package com.lanbebex.steel.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * The system's part in the app's services for the start command. A started service
 * (startService) is made once: onCreate, then onStartCommand for each start, and onDestroy when
 * stopService or its own stopSelf ends it, as Android runs it. A bound service (bindService) is
 * made, bound and unbound by Robolectric's real bound services, which this turns on: the caller's
 * onServiceConnected gets the binder that the service's onBind returns, on the main looper.
 */
final class HostServices {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Map<ComponentName, ServiceController<? extends Service>> running = new LinkedHashMap<>();
    private int startId;

    HostServices() {
        System.setProperty("robolectric.bindRealServices", "true");
    }

    /**
     * Runs the starts and stops the app asked for since the last look; true when there were any.
     */
    boolean run() {
        boolean any = false;
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            start(intent);
            any = true;
        }
        while ((intent = shadowOf(app).getNextStoppedService()) != null) {
            any |= stop(intent.getComponent());
        }
        for (Map.Entry<ComponentName, ServiceController<? extends Service>> entry : new ArrayList<>(running.entrySet())) {
            if (shadowOf(entry.getValue().get()).isStoppedBySelf()) {
                any |= stop(entry.getKey());
            }
        }
        return any;
    }

    private void start(Intent intent) {
        // as Android, only a service that the app's manifest declares
        ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
        if (info == null || info.serviceInfo == null || !app.getPackageName().equals(info.serviceInfo.packageName)) {
            System.out.println("(a service not in the app's manifest, not started: " + intent + ")");
            return;
        }
        ComponentName name = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
        if (bound(name)) {
            // Robolectric lists a bindService among the started services too: it is that bind
            return;
        }
        ServiceController<? extends Service> service = running.get(name);
        if (service == null) {
            try {
                service = Robolectric.buildService(Class.forName(name.getClassName()).asSubclass(Service.class), intent);
            } catch (ClassNotFoundException e) {
                System.out.println("(no such service: " + name.getClassName() + ")");
                return;
            }
            running.put(name, service);
            service.create();
        }
        service.withIntent(intent).startCommand(0, ++startId);
    }

    /**
     * Whether Robolectric's real bound services hold this service bound now.
     */
    private static boolean bound(ComponentName name) {
        try {
            Field services = ShadowInstrumentation.class.getDeclaredField("realBoundServices");
            services.setAccessible(true);
            Object real = services.get(Shadow.extract(ShadowInstrumentation.getInstrumentation()));
            Field records = real.getClass().getDeclaredField("records");
            records.setAccessible(true);
            return ((Map<?, ?>) records.get(real)).containsKey(name);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private boolean stop(ComponentName name) {
        ServiceController<? extends Service> service = name == null ? null : running.remove(name);
        if (service != null) {
            service.destroy();
        }
        return service != null;
    }
}
