/*
 * Tracks activities for the whole app through one set of lifecycle callbacks that init registers.
 * It keeps the list of created activities, a weak reference to the most recently resumed activity,
 * and a count of started activities. When that count moves from 0 to 1 or from 1 to 0, listeners
 * get onForeground or onBackground, and every destroyed activity triggers onDestroy. Nothing is
 * tracked until init is called with the Application.
 */
package com.lanbebex.steel.libutils.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ActivityLifeCycleManager {

    /**
     * Weak, so this singleton does not keep a resumed activity alive; getCurrentActivity returns
     * null once it is collected. It is not cleared on pause, so it may point at an activity that
     * is no longer in front.
     */
    private WeakReference<Activity> mCurrentActivityWeakRef;

    /**
     * Strong references, added on create and removed on destroy.
     */
    private ArrayList<Activity> activities = new ArrayList<Activity>();

    /**
     * Started activities minus stopped ones. inForeground treats any positive value as foreground.
     */
    private int startedActivityCount = 0;

    private ArrayList<AppStateListener> appStateListeners = new ArrayList<AppStateListener>();

    private static final ActivityLifeCycleManager INSTANCE = new ActivityLifeCycleManager();

    private ActivityLifeCycleManager() {
    }

    public Activity getCurrentActivity() {

        if (mCurrentActivityWeakRef != null) {
            return mCurrentActivityWeakRef.get();
        }
        return null;
    }

    private void setCurrentActivity(Activity activity) {
        this.mCurrentActivityWeakRef = new WeakReference<Activity>(activity);
    }

    public static ActivityLifeCycleManager getInstance() {
        return INSTANCE;
    }

    private boolean inited;
    private Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivityCount--;
            // Only the step from 1 to 0 notifies. When switching screens the new activity starts
            // before the old one stops, so the count goes 1, 2, 1 and never reaches 0.
            if (startedActivityCount == 0) {
                // last back
                ArrayList<AppStateListener> temp = new ArrayList<AppStateListener>(appStateListeners);
                // Listeners are iterated over a copy, so a callback can add or remove listeners
                // without breaking the loop.
                for (AppStateListener appStateListener : temp) {
                    appStateListener.onBackground();
                }
            }

        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedActivityCount++;
            if (startedActivityCount == 1) {
                // first start
                ArrayList<AppStateListener> temp = new ArrayList<AppStateListener>(appStateListeners);
                for (AppStateListener appStateListener : temp) {
                    appStateListener.onForeground();
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            setCurrentActivity(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // onDestroy fires for each destroyed activity, not only the last one.
            ArrayList<AppStateListener> temp = new ArrayList<AppStateListener>(appStateListeners);
            for (AppStateListener appStateListener : temp) {
                appStateListener.onDestroy();
            }
            activities.remove(activity);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
        }
    };

    public void init(Application application) {

        // Prevents registering the callbacks twice, which would double every count.
        if (inited) {
            return;
        }

        inited = true;

        application.registerActivityLifecycleCallbacks(callbacks);
    }

    public List<Activity> getActivities() {
        // Returns a copy, so callers cannot change the tracked list.
        return new ArrayList<Activity>(activities);
    }

    public boolean inForeground() {

        return startedActivityCount > 0;
    }

    /**
     * Throws on null. Returns false when an equal listener is already registered, so each listener
     * is notified once.
     */
    public boolean addAppStateListener(AppStateListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener is null");
        }

        if (!appStateListeners.contains(listener)) {
            appStateListeners.add(listener);
            return true;
        }

        return false;
    }

    /**
     * Throws on null. Returns true only if the listener was registered.
     */
    public boolean removeAppStateListener(AppStateListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener is null");
        }

        return appStateListeners.remove(listener);
    }

    public interface AppStateListener {

        /**
         * called when app is in foreground
         */
        public void onForeground();

        /**
         * called when app is in background
         */
        public void onBackground();

        /**
         * called when an activity is destroyed
         */
        public void onDestroy();
    }
}
