package app.ui.base;

import android.content.Context;

import com.google.firebase.FirebaseApp;

/** App-wide set-up run once from the Application: Firebase, which the app's services stand on. */
public final class AppInitializer {
    public static final AppInitializer instance = new AppInitializer();

    private AppInitializer() {
    }

    public void initialize(Context context) {
        FirebaseApp.initializeApp(context);
    }
}
