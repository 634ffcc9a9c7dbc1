/*
 * Holds one process-wide Activity reference, which is null until set; each setCurrentActivity call
 * replaces the previous one.
 */
package util;

import android.app.Activity;

/**
 * Remembers the Activity that the app last handed the library.
 */
public class ActivityTracker {
    private static final ActivityTracker sInstance = new ActivityTracker();
    public Activity currentActivity;

    public static ActivityTracker getInstance() {
        return sInstance;
    }

    public void setCurrentActivity(Activity activity) {
        this.currentActivity = activity;
    }
}
