package com.calrofen.stickynotes;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import app.ui.base.BaseApplication;

/**
 * All BaseApplication lifecycle hooks are left empty here. It keeps the started screens so that a
 * new toolbar theme can be applied to them.
 */
public class FloatingNotesApplication extends BaseApplication {

    private final Set<Activity> startedActivities = Collections.newSetFromMap(new WeakHashMap<>());

    public void onInitialize() {
    }

    public void onConfigure() {
    }

    public void onCleanup() {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        super.onActivityStarted(activity);
        startedActivities.add(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        super.onActivityStopped(activity);
        startedActivities.remove(activity);
    }

    /** Recreates the screens in view, so that each reads the toolbar theme anew. */
    public void applyToolbarTheme() {
        for (Activity activity : new ArrayList<>(startedActivities)) {
            activity.recreate();
        }
    }
}
