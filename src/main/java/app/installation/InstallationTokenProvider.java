package app.installation;

import com.google.firebase.installations.InstallationTokenResult;

import x5.l_2;

public interface InstallationTokenProvider {

    /**
     * The token result arrives wrapped in l_2, and so does the id from getId.
     */
    l_2<InstallationTokenResult> fetchAuthToken(boolean isForce);

    l_2<String> getId();
}
