package base;

/**
 * What a screen shown in MainActivity offers; MainActivity reads it when the screen is shown. Each
 * screen overrides what it has; the defaults are those of a plain screen.
 */
public interface SyncView {
    default boolean hasToolbar() { return true; }

    default boolean hasFab() { return false; }

    default boolean hasSearch() { return false; }

    default boolean isSearchable() { return false; }

    default boolean hasOptionsMenu() { return false; }

    default boolean hasBottomNav() { return false; }

    /** Shown over the home screen, so Back returns to it. */
    default boolean supportsBackStack() { return false; }

    default boolean isPersistent() { return false; }

    default boolean hasDefaultBack() { return true; }

    default boolean isRefreshable() { return false; }

    default boolean isScrollable() { return true; }

    default boolean isBackupFeatureEnabled() { return false; }

    default boolean isDragEnabled() { return false; }
}
