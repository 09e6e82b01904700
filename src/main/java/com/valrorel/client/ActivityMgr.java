/*
 * Keeps one app-wide list of the screens that are alive, so that they can all be finished
 * together. Screens add themselves when they are created and remove themselves when they are
 * destroyed. finishAllActivities() finishes each screen on the list and then empties the list.
 */
package com.valrorel.client;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every live screen, so that sign-out and exit can close them all.
 */
public class ActivityMgr {

    private static ActivityMgr sInstance;

    private final List<Activity> mActivities = new ArrayList<>();

    public static ActivityMgr getInstance() {
        if (sInstance == null) {
            sInstance = new ActivityMgr();
        }
        return sInstance;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    public void finishAllActivities() {
        // The loop runs over a copy, so a removeActivity call made while the loop runs cannot
        // change the list being iterated.
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
        // Clearing here leaves the list empty before any screen's onDestroy runs. The later
        // removeActivity calls then find nothing to remove.
        mActivities.clear();
    }
}
