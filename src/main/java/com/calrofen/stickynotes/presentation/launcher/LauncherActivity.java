package com.calrofen.stickynotes.presentation.launcher;

import com.calrofen.stickynotes.presentation.MainActivity;

import launch.BaseLaunchActivity;

/**
 * Failure and success both lead to MainActivity. Only a cancelled launch starts no screen.
 */
public class LauncherActivity extends BaseLaunchActivity {
    @Override
    protected void onLaunchFailed() {
        // Send the user to the main screen
        MainActivity.start(this);
    }

    @Override
    protected void onLaunchCancelled() {
        // Nothing to handle
    }

    @Override
    protected void onLaunchSucceeded() {
        // Send the user to the main screen
        MainActivity.start(this);
    }
}
