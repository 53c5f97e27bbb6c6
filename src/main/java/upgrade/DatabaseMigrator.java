package upgrade;

import android.content.Context;

import notes.db.NotesDatabaseHelper;

/** Brings the notes database up to this build's schema now, rather than on its next use. */
public class DatabaseMigrator {

    private final Context context;

    public DatabaseMigrator(Context context) {
        this.context = context;
    }

    public void migrate() {
        // Opening for writing runs NotesDatabaseHelper.onUpgrade for every step still missing.
        new NotesDatabaseHelper(context).getWritableDatabase().close();
    }
}
