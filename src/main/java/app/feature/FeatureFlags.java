package app.feature;

/**
 * Helper for interrogating which features are available
 */
public final class FeatureFlags {
  /**
   * Shared checker; the private constructor leaves this as the only instance.
   */
  public static final FeatureChecker instance = new FeatureChecker();

  /**
   * Helper for interrogating which features are available
   */
  public static final class FeatureChecker {
    private FeatureChecker() {}

    /**
     * Returns if this feature is on in this build, the full one, which has every feature
     */
    public final boolean isEnabled(FeatureType feature) {
      return true;
    }

    /**
     * Returns if this feature is available on the Lite build
     */
    public final boolean isAvailableOnLite(FeatureType feature) {
      // Listed cases fall through to return false; any other feature is available.
      switch (feature) {
        default:
          return true;
        case ScheduleNotes:
        case NoteIcon:
        case FloatingNotes:

          break;
      }
      return false;
    }

    /**
     * Returns if this feature is available on the Free build
     */
    public final boolean isAvailableOnFree(FeatureType feature) {
      switch (feature) {
        default:
          return true;
        case ScheduleNotes:
        case NoteIcon:
        case FloatingNotes:
        // Free also excludes Checklists, making it a subset of Lite.
        case Checklists:

          break;
      }
      return false;
    }
  }
}
