/*
 * Sends a note's plain text to whichever app the user picks from the system share chooser.
 */
package sharing;

import android.app.Activity;
import android.content.Intent;

import model.Note;

/** Shares a note's text through the system chooser. */
public final class NoteSharer {
    public static final NoteSharer instance = new NoteSharer();

    private NoteSharer() {
    }

    public void share(Activity activity, Note note) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        // The shared string is the text held inside the note's NoteText.
        send.putExtra(Intent.EXTRA_TEXT, note.getText().getText());
        // A null chooser title leaves the system's default heading.
        activity.startActivity(Intent.createChooser(send, null));
    }
}
