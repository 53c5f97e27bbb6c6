/*
 * An immutable holder for the signed-in user's uid and display name, built from a FirebaseUser by
 * AuthManager and GoogleSignInManager.
 */
package app.auth;

/** The signed-in user: uid and display name. */
public class UserInfo {
    private final String uid;
    private final String displayName;

    public UserInfo(String uid, String displayName) {
        this.uid = uid;
        this.displayName = displayName;
    }

    public String getUid() { return uid; }
    public String getDisplayName() { return displayName; }
}
