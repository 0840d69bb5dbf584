/*
 * Counts started activities through the application's lifecycle callbacks and reports background
 * when the count is zero. getInstance always returns the same shared instance. init attaches that
 * instance to an application, detaching it from any earlier one and resetting the count. Only
 * start and stop events change the count; every other callback is empty.
 */
package com.alnovex.emkitmanager.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells whether any activity of the app is started, counted from the activity lifecycle.
 */
public class EmkitForegroundMaster implements Application.ActivityLifecycleCallbacks {
    private static EmkitForegroundMaster instance;
    private Application application;
    /**
     * Activities started minus activities stopped since init. Activities already started before
     * init are not counted.
     */
    private int started;

    /** Counts the activities of this application from now on (also when getInstance ran first). */
    public static synchronized EmkitForegroundMaster init(Application application) {
        EmkitForegroundMaster master = getInstance();
        // Calling init again with the same application changes nothing, so the callbacks are never
        // registered twice.
        if (master.application != application) {
            if (master.application != null) master.application.unregisterActivityLifecycleCallbacks(master);
            master.application = application;
            // Resetting on a switch keeps the old application's count out of the new one.
            master.started = 0;
            application.registerActivityLifecycleCallbacks(master);
        }
        return master;
    }

    /** Before init every state reads as background. */
    public static synchronized EmkitForegroundMaster getInstance() {
        if (instance == null) instance = new EmkitForegroundMaster();
        return instance;
    }

    public boolean isBackground() {
        // For example, A started, B started and A stopped leaves 1, which is not background. B
        // stopping then leaves 0.
        return started == 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // A stop for an activity started before init would drive the count below zero, so the
        // guard holds it at 0.
        if (started > 0) started--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
