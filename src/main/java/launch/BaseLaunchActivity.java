package launch;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.base.BaseApplication;

/**
 * The launcher's first screen: checks that the app started whole and hands on to one of three
 * outcomes, then closes. A launch that only brings an already running task to the front is
 * cancelled, as that task already shows its screen.
 */
public abstract class BaseLaunchActivity extends AppCompatActivity {

    protected abstract void onLaunchFailed();

    protected abstract void onLaunchCancelled();

    protected abstract void onLaunchSucceeded();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (!isTaskRoot() && intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                && Intent.ACTION_MAIN.equals(intent.getAction())) {
            onLaunchCancelled();
        } else if (getApplication() instanceof BaseApplication) {
            onLaunchSucceeded();
        } else {
            onLaunchFailed();
        }
        finish();
    }
}
