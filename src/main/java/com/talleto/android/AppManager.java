package com.talleto.android;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of live activities: each BaseActivity adds itself when created and is removed when
 * destroyed, so the top is the activity in front.
 */
public class AppManager {

    /**
     * Stack extends Vector, so each call on it is synchronized on its own; a sequence of calls is
     * not atomic.
     */
    private static final AppManager instance = new AppManager();

    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * The most recently added live activity, or null when there is none.
     */
    public Activity currentActivity() {
        // lastElement throws on an empty stack, hence the check.
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * Removes the activity from the stack and finishes it if it is not finishing already.
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            // Removing an activity that is not on the stack does nothing, so calling this twice
            // for one activity is harmless.
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
