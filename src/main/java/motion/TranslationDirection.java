package motion;

/** Axis a NoteTranslationAnimation moves its view along; DEFAULT is vertical. */
public enum TranslationDirection {
    DEFAULT
}
