package app.db.sqlite;

import androidx.room.RoomDatabase;

import sqlite.SupportSQLiteStatement;

public abstract class EntityInserter<T> extends app.db.sqlite.SharedSqliteStatement {
    public EntityInserter(RoomDatabase __db) {
        super(__db);
    }

    protected abstract void bind(final SupportSQLiteStatement statement, final T entity);

    /**
     * Binds and inserts one entity on a shared statement; release runs in finally, so the
     * statement is returned even when bind or insert throws.
     */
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
