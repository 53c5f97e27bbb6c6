package app.feature;

/**
 * Enumeration of features
 */
public enum FeatureType {
  /**
   * FeatureFlags switches on these; a new constant defaults to available everywhere.
   */
  NoteIcon,
  Checklists,
  Reminders,
  FloatingNotes,
  ScheduleNotes
}
