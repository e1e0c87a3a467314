package com.dralador.kdds.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The app's own list of open screens: activities push themselves in onCreate and pop in
 * onDestroy. ScreenService reads the top one; quitting finishes them all.
 */
public class ActivityStackManager {

    private static ActivityStackManager instance;

    /**
     * Oldest first; the last element is the newest screen.
     */
    public Stack<Activity> activityStack = new Stack<>();

    private ActivityStackManager() {
    }

    public static synchronized ActivityStackManager getInstance() {
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        return instance;
    }

    public void pushOneActivity(Activity activity) {
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * Removes the activity from the stack; it does not finish it.
     */
    public void popOneActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
        }
    }

    /**
     * The newest pushed activity, or null when the stack is empty.
     */
    public Activity getLastActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * Finishes every pushed activity and empties the stack.
     */
    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }
}
