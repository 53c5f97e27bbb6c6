/*
 * Builds a database in the old version 5 layout by hand under the helper's file name, then opens
 * it through NotesDatabaseHelper so the upgrade runs up to version 13. Each note must keep its
 * text and status, get a user order within its status and carry model version 1.
 */
package notes.db;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotesDatabaseHelperTest {

    @Test
    public void upgradesAVersion5DatabaseTo13KeepingItsNotes() {
        Context context = RuntimeEnvironment.getApplication();
        // The helper's file name, so the helper opens this file instead of creating an empty one.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("StickyNotes"), null);
        old.execSQL("CREATE TABLE notes(id integer primary key autoincrement, pos_x integer not null, pos_y integer not null, icon integer not null, docked boolean not null, bg_id integer not null, status integer not null, text text, font_type integer, text_color integer)");
        old.execSQL("CREATE TABLE text_notes(id integer primary key, text text not null, font_type integer not null, text_color integer not null)");
        String[][] notes = {{"1", "0", "one"}, {"2", "1", "two"}, {"3", "0", "three"}, {"4", "1", "four"}, {"5", "1", "five"}};
        for (String[] n : notes) {
            old.execSQL("INSERT INTO notes(id,pos_x,pos_y,icon,docked,bg_id,status) VALUES(?,1,2,3,0,4,?)", new Object[]{n[0], n[1]});
            old.execSQL("INSERT INTO text_notes(id,text,font_type,text_color) VALUES(?,?,0,0)", new Object[]{n[0], n[2]});
        }
        // A stored version of 5 makes the helper upgrade from 5 rather than create the tables
        // anew.
        old.setVersion(5);
        old.close();

        SQLiteDatabase db = new NotesDatabaseHelper(context).getReadableDatabase();
        assertEquals(13, db.getVersion());
        // user_order counts from 0 within each status in id order: ids 1 and 3 (status 0) get 0
        // and 1; ids 2, 4 and 5 (status 1) get 0, 1 and 2.
        assertEquals(List.of("one:0:0", "three:0:1"), rows(db, 0));
        assertEquals(List.of("two:1:0", "four:1:1", "five:1:2"), rows(db, 1));
    }

    private List<String> rows(SQLiteDatabase db, int status) {
        List<String> result = new ArrayList<>();
        // The query fails unless the upgrade created note_text and the user_order, model_version
        // and remote_id columns.
        try (Cursor c = db.rawQuery("SELECT text, status, user_order, model_version, remote_id FROM notes"
                + " JOIN note_text ON notes.id = note_text.id WHERE status = ? ORDER BY user_order",
                new String[]{String.valueOf(status)})) {
            while (c.moveToNext()) {
                // Every migrated row must carry model_version 1.
                assertEquals(1, c.getInt(3));
                result.add(c.getString(0) + ":" + c.getInt(1) + ":" + c.getInt(2));
            }
        }
        return result;
    }
}
