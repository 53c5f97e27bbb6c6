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

    /** The flavour of this build: "full" has every feature, "lite" and "free" fewer. */
    private static final String BUILD_FLAVOUR = "full";

    /**
     * Returns if this feature is in this build
     */
    public final boolean isEnabled(FeatureType feature) {
      switch (BUILD_FLAVOUR) {
        case "lite":
          return isAvailableOnLite(feature);
        case "free":
          return isAvailableOnFree(feature);
        default:
          return true;
      }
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
