package app.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

/**
 * Google sign-in: the user picks one of this device's Google accounts, which Firebase Auth then
 * signs in; sign-out ends it.
 */
public class GoogleSignInManager {
    private static final String GOOGLE_ACCOUNT_TYPE = "com.google";
    private final Context context;

    public GoogleSignInManager(Context context) {
        this.context = context;
    }

    public interface SignInCallback {
        void onFirebaseError();

        void onSuccess(UserInfo userInfo);

        void onGoogleError();
    }

    public interface SignOutCallback {
        void onSignedOut();
    }

    /** Opens the account picker; its answer comes to the activity's onActivityResult with requestCode. */
    public void signIn(Activity activity, int requestCode) {
        Intent picker = AccountManager.newChooseAccountIntent(null, null, new String[]{GOOGLE_ACCOUNT_TYPE},
                null, null, null, null);
        activity.startActivityForResult(picker, requestCode);
    }

    /** A cancelled pick, or an account not on this device, is a Google error. */
    public void onSignInResult(Activity activity, Intent data, SignInCallback callback) {
        String name = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        boolean onDevice = false;
        for (Account account : AccountManager.get(context).getAccountsByType(GOOGLE_ACCOUNT_TYPE)) {
            onDevice |= account.name.equals(name);
        }
        if (!onDevice) {
            callback.onGoogleError();
            return;
        }
        FirebaseUser user = FirebaseAuth.getInstance().signInWithGoogleAccount(name);
        if (user == null) {
            callback.onFirebaseError();
            return;
        }
        callback.onSuccess(new UserInfo(user.getUid(), user.getDisplayName()));
    }

    public void signOut(SignOutCallback callback) {
        FirebaseAuth.getInstance().signOut();
        callback.onSignedOut();
    }
}
