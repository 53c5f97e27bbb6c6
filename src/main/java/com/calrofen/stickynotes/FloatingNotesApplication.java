package com.calrofen.stickynotes;

import app.ui.base.BaseApplication;

/**
 * All BaseApplication lifecycle hooks are left empty here.
 */
public class FloatingNotesApplication extends BaseApplication {

    public void onInitialize() {
    }

    public void onConfigure() {
    }

    public void onCleanup() {
    }
}
