/*
 * Tests EntityInserter against an in-memory Room database. The hand-written Db_Impl opens a note
 * table whose text column is unique. Each insert compiles the subclass's query and binds one
 * value; the test checks that a duplicate fails without stopping later inserts.
 */
package app.db.sqlite;

import static org.junit.Assert.*;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EntityInserterTest {
    /** Room finds its implementation, EntityInserterTest_Db_Impl, by name. */
    public abstract static class Db extends RoomDatabase {
    }

    @Test
    public void insertsRowsIntoSqlite() {
        // Room rejects queries on the main thread unless allowed, and this test runs entirely on
        // it.
        Db db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), Db.class)
                .allowMainThreadQueries().build();
        EntityInserter<String> inserter = new EntityInserter<String>(db) {
            @Override
            protected String createQuery() {
                // The single ? placeholder is bound at index 1 in bind.
                return "INSERT INTO note (text) VALUES (?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, String text) {
                statement.bindString(1, text);
            }
        };
        inserter.insert("first");
        inserter.insert("second");
        // A second "first" breaks the UNIQUE constraint on text and throws.
        assertThrows(SQLiteConstraintException.class, () -> inserter.insert("first"));
        // The inserter keeps working after a failed insert.
        inserter.insert("third");

        List<String> texts = new ArrayList<>();
        try (Cursor cursor = db.query("SELECT text FROM note ORDER BY id", null)) {
            while (cursor.moveToNext()) {
                texts.add(cursor.getString(0));
            }
        }
        // Ordered by id, the rows are exactly the three successful inserts; the failed duplicate
        // left no row.
        assertEquals(List.of("first", "second", "third"), texts);
        db.close();
    }
}
