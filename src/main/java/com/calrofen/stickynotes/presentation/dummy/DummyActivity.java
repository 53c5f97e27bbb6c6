/*
 * Short-lived activity that finishes its whole task as soon as it resumes. On destroy, it either
 * sends the floating notes service the launching intent's action or opens the main activity. The
 * main activity is chosen only when the activity was launched from the recent tasks list. Any
 * other launch starts the service.
 */
package com.calrofen.stickynotes.presentation.dummy;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import navigation.FloatingNotesService;

import com.calrofen.stickynotes.presentation.MainActivity;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DummyActivity extends AppCompatActivity {
    public Map<Integer, View> viewCache;
    private boolean shouldRestart = true;

    protected void onCreate(Bundle state) {
        super.onCreate(state);
        Intent intent = this.getIntent();
        // Started from the recent tasks list
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
            this.shouldRestart = false;
        }

    }

    protected void onDestroy() {
        try {
            if (shouldRestart) {
                Intent serviceIntent = new Intent(this, FloatingNotesService.class);
                serviceIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                serviceIntent.setAction(getIntent().getAction());
                // The pending intent is sent at once. A cancelled intent is rethrown unchecked,
                // and super.onDestroy is then skipped.
                PendingIntent.getService(this, 0, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE).send();
            } else
                MainActivity.start(this);
            super.onDestroy();
        } catch (PendingIntent.CanceledException e) {
            throw rethrow(e);
        }

    }

    protected void onResume() {
        super.onResume();
        // Finishing here leads to onDestroy and the restart choice made there.
        finishAffinity();
    }

    public DummyActivity() {
        this.viewCache = new LinkedHashMap<>();
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
