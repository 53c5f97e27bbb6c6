/*
 * Opens the "StickyNotes" database at schema version 13. A fresh install gets every table from
 * onCreate. An older database is upgraded by passing each version from old+1 to new, in order, to
 * the schema migrator. Any failed step is logged and then rethrown as an SQLException, which ends
 * the upgrade.
 */
package notes.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import logging.ErrorLogger;

public class NotesDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Static, so it counts onUpgrade calls across all helper instances in the process.
     */
    private static int upgradeCount = 0;

    public NotesDatabaseHelper(Context context) {
        // The version passed here is the newVersion that onUpgrade later receives, so raising it
        // needs a matching migrator case.
        super(context, "StickyNotes", null, 13);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Creates the notes table with the columns that migrations 6 to 13 produce, so a new
        // install never runs any migration step.
        db.execSQL("CREATE TABLE notes(id integer primary key autoincrement, " +
                "remote_id string, " +
                "user_order integer default 0, " +
                "pos_x integer not null, " +
                "pos_y integer not null, " +
                "icon integer not null, " +
                "docked boolean not null, " +
                "bg_id integer not null, " +
                "status integer not null, " +
                "modified_date integer not null default 0, " +
                "model_version" + " integer not null default " + 1 + " check (model_version > 0) );");
        // Each of these tables references notes(id) with ON DELETE CASCADE, so its rows are tied
        // to a parent note.
        db.execSQL("CREATE TABLE note_text(id integer primary key, text text not null,font_type integer not null, text_color integer not null, FOREIGN KEY(id) REFERENCES notes(id)  ON DELETE CASCADE );");
        db.execSQL("CREATE TABLE note_reminder(reminder_id integer primary key autoincrement, datetime integer,note_id integer,FOREIGN KEY(note_id) REFERENCES notes(id)  ON DELETE CASCADE );");

        db.execSQL("CREATE TABLE note_schedule(scheduler_id integer primary key autoincrement, schedule_datetime integer,note_id integer,FOREIGN KEY(note_id) REFERENCES notes(id)  ON DELETE CASCADE );");

        db.execSQL("CREATE TABLE note_checklist(id integer primary key autoincrement, " +
                "text  text not null," +
                "status integer not null, " +
                "user_order integer default 0, " +
                "note_id integer,FOREIGN KEY(note_id) " +
                "REFERENCES notes(id)  ON DELETE CASCADE );");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        ++upgradeCount;
        // Kept separately from migrationStep so the failure log reports the starting version.
        int version = oldVersion;
        NoteSchemaMigrator noteSchemaMigrator = new NoteSchemaMigrator();

        ErrorLogger.INSTANCE.log("NotesDatabase", "Starting database migration from " + version + " to " + newVersion);

        // Declared outside the loop so the catch can name the failing step. For example, going
        // from 8 to 13 runs steps 9, 10, 11, 12 and 13. A failure in step 11 reports "Migration
        // step 11 failed".
        int migrationStep = oldVersion + 1;
        // A failed step stops the remaining migrations. It is rethrown, so the open fails and the
        // old version stays recorded instead of 13.
        try {
            for (; migrationStep <= newVersion; ++migrationStep) {
                ErrorLogger.INSTANCE.log("NotesDatabase", "Migration step for version " + migrationStep);
                noteSchemaMigrator.migrate(db, migrationStep);
            }
        } catch (Exception e) {
            // A failure while logging is caught too, so the step's own error is the one rethrown.
            try {
                ErrorLogger.INSTANCE.log("NotesDatabase", "Migration from " + version + " to " + newVersion + " failed");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // Keeps the original failure as the cause.
            throw new SQLException("Migration step " + migrationStep + " failed", e);
        }
    }
}
