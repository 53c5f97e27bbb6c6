/*
 * Inserts one entity per call through a statement that Room shares. Subclasses fill the parameters
 * in bind. insert acquires the statement, binds and executes it, and releases it in finally, so
 * the statement is returned even when binding or execution throws.
 */
package app.db.sqlite;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class EntityInserter<T> extends SharedSQLiteStatement {
    public EntityInserter(RoomDatabase __db) {
        super(__db);
    }

    protected abstract void bind(final SupportSQLiteStatement statement, final T entity);

    public final void insert(final T entity) {
        final SupportSQLiteStatement stmt = acquire();
        try {
            bind(stmt, entity);
            stmt.executeInsert();
        } finally {
            release(stmt);
        }
    }
}
