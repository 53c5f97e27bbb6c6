package app.auth;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import app.preferences.AppSettings;

/** The current Firebase user, and whether note sync is turned on for it. */
public class AuthManager {
    private final AppSettings settings;

    public AuthManager(AppSettings settings) {
        this.settings = settings;
    }

    /** Null when nobody is signed in. */
    public UserInfo getCurrentUser() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        return user == null ? null : new UserInfo(user.getUid(), user.getDisplayName());
    }

    public boolean isSignedIn() {
        return FirebaseAuth.getInstance().getCurrentUser() != null;
    }

    public boolean isSyncEnabled() {
        return settings.isSyncEnabled();
    }

    public void setSyncEnabled(boolean enabled) {
        settings.setSyncEnabled(enabled);
    }
}
