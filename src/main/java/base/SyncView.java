package base;

/**
 * MINIMAL VERSION written by helper C for the Backups and Note sync screens; helper A owns the
 * unified SyncView and A's version replaces this one on merge. What the hosting screen shows
 * around a fragment.
 */
public interface SyncView {
    default boolean isSearchable() { return false; }

    default boolean isRefreshable() { return false; }

    default boolean isScrollable() { return false; }

    default boolean isBackupFeatureEnabled() { return false; }

    default boolean hasToolbar() { return true; }

    default boolean hasFab() { return false; }

    default boolean hasBottomNav() { return false; }
}
