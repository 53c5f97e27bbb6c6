package app.installation;

import com.google.firebase.installations.InstallationTokenResult;

import com.google.android.gms.tasks.Task;

public interface InstallationTokenProvider {

    /**
     * The token result arrives wrapped in Task, and so does the id from getId.
     */
    Task<InstallationTokenResult> fetchAuthToken(boolean isForce);

    Task<String> getId();
}
