/*
 * Upgrades an existing notes database one schema version at a time. The caller passes each target
 * version in turn, and each step first builds its SQL statements, reading existing rows where it
 * needs per-note values. It then runs them through one transaction, so a step is either fully
 * applied or rolled back. Steps 6 to 13 must run in ascending order, because later steps alter
 * tables and columns that earlier steps create.
 */
package notes.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class NoteSchemaMigrator {
    /**
     * Runs only the step for the given target version. A number with no matching case changes
     * nothing.
     */
    public void migrate(SQLiteDatabase db, int migration){
        switch(migration) {
            case 6:
                // Rebuilds notes through a rename, copy and drop, keeping only the seven listed
                // columns, and moves the rows of text_notes into note_text under the same id,
                // which ties each text row to its note.
                runInTransaction(db, new String[] {
                        "ALTER TABLE notes RENAME TO notes_old;",
                        "CREATE TABLE notes(id integer primary key autoincrement, pos_x integer not null, pos_y integer not null, icon integer not null, docked boolean not null, bg_id integer not null, status integer not null );",
                        "INSERT INTO notes(id,pos_x,pos_y,icon,docked,bg_id,status) SELECT id,pos_x,pos_y,icon,docked,bg_id,status FROM notes_old;",
                        "DROP TABLE notes_old;",
                        "CREATE TABLE note_text(id integer primary key, text text not null,font_type integer not null, text_color integer not null, FOREIGN KEY(id) REFERENCES notes(id)  ON DELETE CASCADE );",
                        "INSERT INTO note_text(id,text,font_type,text_color) SELECT id,text,font_type,text_color FROM text_notes;",
                        "DROP TABLE text_notes;"
                });
                break;
            case 7:
                runInTransaction(db, new String[] {
                        "ALTER TABLE notes ADD COLUMN modified_date " + " integer not null default 0;"
                });
                break;
            case 8:
                // Reads every note once: the row count sizes the statement array (one ALTER plus
                // one UPDATE per note), then the rows supply the ids.
                Cursor cursorVersion8 = db.query("notes", null, null, null, null, null, null);
                String[] statementsVersion8 = new String[cursorVersion8.getCount()+1];
                statementsVersion8[0] = "ALTER TABLE notes ADD COLUMN remote_id " + " string;";

                int index = 1;
                String sql;
                if(cursorVersion8.moveToFirst()) {
                    do {
                        long noteId = cursorVersion8.getLong(cursorVersion8.getColumnIndex("id"));
                        // The remote id is the current milliseconds followed by the row's index,
                        // and the time is read again for each row. For example, a clock reading of
                        // 1000 with index 3 gives "10003". The index suffix keeps ids apart when
                        // two rows share a millisecond.
                        sql = "UPDATE notes SET remote_id = '" + String.valueOf(System.currentTimeMillis()) + String.valueOf(index) + "' WHERE id = '" + noteId + "';";
                        statementsVersion8[index] = sql;
                        ++index;
                    } while(cursorVersion8.moveToNext());
                }
                cursorVersion8.close();
                runInTransaction(db, statementsVersion8);
                break;
            case 9:
                // This query is used only for its total count, which sizes the array as one ALTER
                // plus one slot per note. It is closed before the per-status queries run.
                Cursor cursorVersion9_1 = db.query("notes", null, null, null, null, null, null);
                String[] statementsVersion9 = new String[1 + cursorVersion9_1.getCount()];
                statementsVersion9[0] = "ALTER TABLE notes ADD COLUMN user_order " + " integer not null default 0;";
                int index9 = 1;

                cursorVersion9_1.close();

                Cursor cursorVersion9_normal = db.query("notes", null, "status=?", new String[]{"0"}, null, null, null);
                String sql9;

                if(cursorVersion9_normal.moveToFirst()) {
                    do {
                        long noteId = cursorVersion9_normal.getLong(cursorVersion9_normal.getColumnIndex("id"));
                        // Notes with status 0 get user_order 0, 1, 2 and so on, in query order.
                        sql9 = "UPDATE notes SET user_order = '" + (index9 - 1) + "' WHERE id = '" + noteId + "';";
                        statementsVersion9[index9] = sql9;
                        ++index9;
                    } while (cursorVersion9_normal.moveToNext());
                }
                cursorVersion9_normal.close();

                cursorVersion9_normal = db.query("notes", null, "status=?", new String[]{ "1" }, null, null, null);
                if(cursorVersion9_normal.moveToFirst()) {
                    do {
                        long noteId = cursorVersion9_normal.getLong(cursorVersion9_normal.getColumnIndex("id"));
                        // The status-1 order is count1 + (index9 - length). With 3 status-0 and 2
                        // status-1 notes, length is 6 and index9 starts at 4, giving 2+(4-6)=0 and
                        // then 2+(5-6)=1. So when all notes have status 0 or 1, each status group
                        // is numbered from 0.
                        sql9 = "UPDATE notes SET user_order = '" + (cursorVersion9_normal.getCount() + (index9 - statementsVersion9.length)) + "' WHERE id = '" + noteId + "';";
                        statementsVersion9[index9] = sql9;
                        ++index9;
                    } while (cursorVersion9_normal.moveToNext());
                }
                cursorVersion9_normal.close();


                runInTransaction(db, statementsVersion9);
                break;
            case 10:
                runInTransaction(db, new String[] {
                        "CREATE TABLE note_reminder(reminder_id integer primary key autoincrement, datetime integer,note_id integer,FOREIGN KEY(note_id) REFERENCES notes(id)  ON DELETE CASCADE );"
                });
                break;
            case 11:
                runInTransaction(db, new String[] {
                        "CREATE TABLE note_checklist(id integer primary key autoincrement, " +
                                "text  text not null," +
                                "status integer not null, " +
                                "user_order integer default 0, " +
                                "note_id integer,FOREIGN KEY(note_id) " +
                                "REFERENCES notes(id)  ON DELETE CASCADE );"
                });
                break;
            case 12:
                runInTransaction(db, new String[] {
                        "CREATE TABLE note_schedule(scheduler_id integer primary key autoincrement, schedule_datetime integer,note_id integer,FOREIGN KEY(note_id) REFERENCES notes(id)  ON DELETE CASCADE );"
                });
                break;
            case 13:
                // The new column defaults to 1 and must stay above 0. The UPDATE also sets every
                // existing row to 1.
                runInTransaction(db, new String[]{
                        "ALTER TABLE notes ADD COLUMN model_version " + " integer not null default " + 1 + " check (model_version > 0);",
                        "UPDATE notes SET model_version = '" + 1 + "';"
                });
                break;
        }
    }

    /**
     * Any RuntimeException from a statement skips setTransactionSuccessful, so endTransaction
     * rolls back all of this step's statements. The exception is held and rethrown only after the
     * transaction has ended, which leaves the database out of the transaction when the caller sees
     * the failure.
     */
    private void runInTransaction(SQLiteDatabase db, String[] statements) {
        RuntimeException exception = null;
        db.beginTransaction();
        try {
            for(String statement : statements) {
                db.execSQL(statement);
            }
            db.setTransactionSuccessful();
        } catch (RuntimeException e) {
            exception = e;
        } finally {
            db.endTransaction();
        }
        if(exception != null){
            throw exception;
        }
    }
}
