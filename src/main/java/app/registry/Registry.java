/*
 * Creates notes bound to a listener and registers or unregisters them.
 */
package app.registry;

import model.Note;

public interface Registry {

    void unregister(Note note);

    void register(Note note);

    Note create(Note.NoteListener listener);
}
