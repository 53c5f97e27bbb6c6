package com.calrofen.stickynotes;

import android.app.Activity;

import java.lang.ref.WeakReference;

import app.ui.base.BaseApplication;

/**
 * Remembers the resumed activity, so a toolbar theme change can redraw it; the other lifecycle
 * hooks are left empty here.
 */
public class FloatingNotesApplication extends BaseApplication {

    private WeakReference<Activity> resumedActivity = new WeakReference<>(null);

    public void onInitialize() {
    }

    public void onConfigure() {
    }

    public void onCleanup() {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedActivity = new WeakReference<>(activity);
    }

    /** The toolbar setting changed: the screen in front is drawn again with it. */
    public void applyToolbarTheme() {
        Activity activity = resumedActivity.get();
        if (activity != null) activity.recreate();
    }
}
