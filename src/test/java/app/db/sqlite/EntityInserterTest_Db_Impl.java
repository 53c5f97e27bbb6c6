/*
 * Opens EntityInserterTest.Db at schema version 1 with one note table, tracks changes to that
 * table, and leaves clearAllTables empty.
 */
package app.db.sqlite;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/** What Room's annotation processor would generate for EntityInserterTest.Db: one table, note. */
public class EntityInserterTest_Db_Impl extends EntityInserterTest.Db {
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Uses the factory and name from Room's configuration, so an in-memory builder gets an
        // in-memory database.
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(new SupportSQLiteOpenHelper.Callback(1) {
                    @Override
                    public void onCreate(SupportSQLiteDatabase db) {
                        // AUTOINCREMENT ids keep insert order, and UNIQUE text makes duplicate
                        // inserts fail.
                        db.execSQL("CREATE TABLE note (id INTEGER PRIMARY KEY AUTOINCREMENT, text TEXT UNIQUE)");
                    }

                    // Only version 1 exists, so there is nothing to migrate.
                    @Override
                    public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                    }
                }).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only the note table is tracked for invalidation.
        return new InvalidationTracker(this, "note");
    }

    @Override
    public void clearAllTables() {
    }
}
