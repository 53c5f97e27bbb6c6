package upgrade;

/** The version of the note store this build ships with; an upgrade migrates older stores to it. */
public class VersionProvider {

    private static final int CURRENT_VERSION = 13;

    public int getCurrentVersion() {
        return CURRENT_VERSION;
    }
}
