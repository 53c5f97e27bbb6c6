package app.registry;

import note.Note;

/**
 * create is given the Note.NoteListener for the Note it returns.
 */
public interface Registry {

    void unregister(Note note);

    void register(Note note);

    Note create(Note.NoteListener listener);
}
