/*
 * Holds one backup: the notes with their text encoded, a creation time in milliseconds and a
 * format version. Gson writes these under the short keys "n", "d" and "v". The constructor builds
 * encoded copies of the notes, and getFormattedDate renders the creation time for display.
 */
package app.backup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.notes.Base64Utils;
import model.Note;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class NoteBackup {

    public NoteBackup(List<Note> noteList) {
        // note contents are stored encoded inside the backup, in copies, so the caller's notes keep
        // their plain text
        Gson gson = new Gson();
        this.notes = new ArrayList<>();
        for (Note note : noteList) {
            // The Gson round trip yields a separate Note, so setText below changes only the copy.
            Note copy = gson.fromJson(gson.toJson(note), Note.class);
            copy.getText().setText(Base64Utils.encodeBase64(copy.getText().getText()));
            this.notes.add(copy);
        }
        this.version = 1;
    }

    @SerializedName("n")
    public List<Note> notes;

    @SerializedName("d")
    public long createdAt = System.currentTimeMillis();

    @SerializedName("v")
    public int version;

    public String getFormattedDate() {
        // The pattern gives day, full month name and four-digit year, with month names in the
        // device's default locale.
        return new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()).format(new Date(createdAt));
    }
}
