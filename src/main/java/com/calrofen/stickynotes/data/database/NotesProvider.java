/*
 * Serves note data from SQLite through a ContentProvider, mapping URIs to tables with a static
 * UriMatcher filled in onCreate. Reads go through buildJoinQuery, which for notes joins the text,
 * reminder and schedule tables into one row source. Writes go through buildTableQuery, which
 * targets a single table. An item URI narrows the selection to its row id. Each write enables
 * foreign keys on the connection, logs the call and notifies observers of the notes URI.
 * applyBatch runs a list of operations in one transaction under a lock.
 */
package com.calrofen.stickynotes.data.database;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.ArrayList;

import logging.DatabaseLogger;
import notes.db.NotesDatabaseHelper;

public class NotesProvider extends ContentProvider {
    /**
     * The matcher is static and filled in onCreate, so URIs match only after the provider has been
     * created. Both query builders switch on the codes registered there.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private NotesDatabaseHelper dbHelper;
    /**
     * This lock serializes only applyBatch; insert, update, delete and query do not take it.
     */
    private Object lock = new Object();

    /**
     * Holds the result of resolving a URI: the table source, the selection after any id clause is
     * added, and the match code that insert uses to choose the URI it returns.
     */
    private class UriQuery {
        public String table;
        public String selection;
        public String[] selectionArgs;
        public int matchCode;
    }

    // Resolves the single table that write operations act on.
    private UriQuery buildTableQuery(Uri uri, String selection, String selectionArgs[]) {
        UriQuery query = new UriQuery();
        String table = null;
        int matchCode = uriMatcher.match(uri);
        query.matchCode = matchCode;
        query.selection = selection;
        query.selectionArgs = selectionArgs;

        // Each item case falls through to its collection case, so it first adds the row id clause
        // and then shares the table assignment. For example, notes/42 matches 1, adds rowid = ?
        // with argument 42, then falls through to set table notes.
        switch (matchCode) {
            case 1:
                selectItem(query, uri, "rowid");
            case 0:
                table = "notes";
                break;
            case 101:
                selectItem(query, uri, "rowid");
            case 100:
                table = "note_text";
                break;
            case 201:
                selectItem(query, uri, "rowid");
            case 200:
                table = "note_reminder";
                break;
            case 302:
                selectItem(query, uri, "rowid");
            case 301:
                table = "note_checklist";
                break;
            case 401:
                selectItem(query, uri, "rowid");
            case 400:
                table = "note_schedule";
                break;
            // Unmatched URIs, for which match returns NO_MATCH, throw here instead of producing a
            // null table.
            default:
                throw new IllegalArgumentException("Uri " + uri.toString() + " not found");
        }
        query.table = table;
        return query;
    }

    /** An item uri, as insert returns it (notes/42), narrows the selection to that one row. */
    private static void selectItem(UriQuery query, Uri uri, String idColumn) {
        // concatenateWhere wraps both parts in parentheses and joins them with AND. So a caller
        // selection status = ? becomes (status = ?) AND (rowid = ?); with no caller selection only
        // rowid = ? remains.
        query.selection = DatabaseUtils.concatenateWhere(query.selection, idColumn + " = ?");
        // The id argument goes after the caller's arguments, matching the placeholder added last.
        // The last path segment is the digits that the # pattern accepted.
        query.selectionArgs = DatabaseUtils.appendSelectionArgs(query.selectionArgs, new String[]{uri.getLastPathSegment()});
    }

    // Resolves the table source for reads; notes are joined with their text, reminder and schedule.
    private UriQuery buildJoinQuery(Uri uri, String selection, String[] selectionArgs) {
        UriQuery query = new UriQuery();
        String table = null;
        int matchCode = uriMatcher.match(uri);
        query.matchCode = matchCode;
        query.selection = selection;
        query.selectionArgs = selectionArgs;

        // Only notes and checklist URIs can be read here; text, reminder and schedule URIs throw,
        // although writes accept them.
        switch (matchCode) {
            case 1:
                // notes.id is qualified because note_text also has an id column, so a bare id
                // would be ambiguous in the join.
                selectItem(query, uri, "notes.id");
            case 0:
                // The INNER JOIN drops any note without a note_text row of the same id. The outer
                // joins keep notes that have no reminder or schedule, returning those columns as
                // NULL, which NoteMapper checks.
                table = "notes INNER JOIN note_text ON " +
                        "notes.id = note_text.id" +
                        " LEFT OUTER JOIN note_reminder ON " +
                        "notes.id = note_reminder.note_id" +
                        " LEFT OUTER JOIN note_schedule ON " +
                        "notes.id = note_schedule.note_id";
                break;
            case 302:
                selectItem(query, uri, "rowid");
            case 301:
                table = "note_checklist";
                break;
            default:
                throw new IllegalArgumentException("Uri " + uri.toString() + " not found");
        }
        query.table = table;
        return query;
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        // Foreign key enforcement is a per-connection SQLite setting and is off by default, so it
        // is switched on before each write.
        synchronized (lock) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.execSQL("PRAGMA foreign_keys=ON;");
            // If any operation throws, setTransactionSuccessful is skipped and endTransaction
            // rolls back every earlier operation in the batch.
            db.beginTransaction();
            try {
                final int size = operations.size();
                final ContentProviderResult[] results = new ContentProviderResult[size];
                for (int i = 0; i < size; i++) {
                    // apply receives the results so far and the index i, so an operation can refer
                    // back to an id produced by an earlier insert in the same batch.
                    results[i] = operations.get(i).apply(this, results, i);
                }
                db.setTransactionSuccessful();

                return results;
            } finally {
                db.endTransaction();
            }
        }
    }

    /** Every table holds part of a note, so any write changes what the notes queries return. */
    private void notifyNotesChanged() {
        getContext().getContentResolver().notifyChange(NotesContract.NotesUris.uri, null);
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Because no selection is passed in, query.selection is afterwards non-null only when
        // selectItem ran, and the check below relies on that.
        UriQuery query = buildTableQuery(uri, null, null);
        DatabaseLogger.INSTANCE.log("insert", uri, null, null, values);
        // An item uri gets a selection; nothing is inserted into it.
        if (query.table != null && query.selection == null) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.execSQL("PRAGMA foreign_keys=ON;");
            // insertOrThrow raises an SQLException on failure instead of returning -1, so the URI
            // built below always carries a real row id.
            long id = db.insertOrThrow(query.table, null, values);
            notifyNotesChanged();
            // Returns the item URI for the table written. For example, row 42 inserted via
            // text_notes gives text_notes/42, which buildTableQuery maps back to the same table.
            switch (query.matchCode) {
                case 0:
                    return NotesContract.NotesUris.buildUri(String.valueOf(id));
                case 200:
                    return NotesContract.ReminderUris.buildUri(String.valueOf(id));
                case 100:
                    return NotesContract.TextUris.buildUri(String.valueOf(id));
                case 301:
                    return NotesContract.ChecklistUris.buildUri(String.valueOf(id));
                case 400:
                    return NotesContract.ScheduleUris.buildUri(String.valueOf(id));
                default:
                    throw new IllegalArgumentException("Unknown table for uri: " + uri);
            }
        } else {
            throw new IllegalArgumentException("Unknown table for uri: " + uri);
        }
    }

    @Override
    public boolean onCreate() {
        dbHelper = new NotesDatabaseHelper(getContext());

        // Each collection pattern has an item pattern with #, which matches digits only: notes/42
        // matches, notes/abc does not.
        uriMatcher.addURI("com.fourtwentyfour.noteit", "notes", 0);
        uriMatcher.addURI("com.fourtwentyfour.noteit", "notes/#", 1);

        uriMatcher.addURI("com.fourtwentyfour.noteit", "text_notes", 100);
        uriMatcher.addURI("com.fourtwentyfour.noteit", "text_notes/#", 101);

        uriMatcher.addURI("com.fourtwentyfour.noteit", "reminder_notes", 200);
        uriMatcher.addURI("com.fourtwentyfour.noteit", "reminder_notes/#", 201);

        uriMatcher.addURI("com.fourtwentyfour.noteit", "schedule_notes", 400);
        uriMatcher.addURI("com.fourtwentyfour.noteit", "schedule_notes/#", 401);

        // Checklist codes are 301 and 302, and both builders switch on exactly these values.
        uriMatcher.addURI("com.fourtwentyfour.noteit", "checklist_notes", 301);
        uriMatcher.addURI("com.fourtwentyfour.noteit", "checklist_notes/#", 302);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String orderBy) {
        UriQuery query = buildJoinQuery(uri, selection, selectionArgs);
        if (query.table != null) {
            // Projection and orderBy pass through unchanged to the join source or to
            // note_checklist.
            Cursor cursor = dbHelper.getReadableDatabase().query(query.table, projection, query.selection, query.selectionArgs, null, null, orderBy);
            // The cursor is registered for changes on the request URI, while every write here
            // notifies the notes collection URI.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
            return cursor;
        } else {
            throw new IllegalArgumentException("Unknown table for uri: " + uri);
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // For an item URI the caller's selection is kept and ANDed with the row id. For example,
        // notes/7 with status = ? updates row 7 only if its status matches.
        UriQuery query = buildTableQuery(uri, selection, selectionArgs);
        // Logging happens only after the URI resolves, because an unknown URI throws in
        // buildTableQuery first.
        DatabaseLogger.INSTANCE.log("update", uri, selection, selectionArgs, values);
        if (query.table != null) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.execSQL("PRAGMA foreign_keys=ON;");
            // A null selection on a table uri updates every row in the table.
            int count = db.update(query.table, values, query.selection, query.selectionArgs);
            // Observers are notified even when no row changed and count is 0.
            notifyNotesChanged();
            return count;
        } else {
            throw new IllegalArgumentException("Unknown table for uri: " + uri);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        UriQuery query = buildTableQuery(uri, selection, selectionArgs);
        DatabaseLogger.INSTANCE.log("delete", uri, selection, selectionArgs, null);
        if(query.table != null) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.execSQL("PRAGMA foreign_keys=ON;");
            // A collection URI with a null selection deletes every row of that table. An item URI
            // deletes at most its one row.
            int count = db.delete(query.table, query.selection, query.selectionArgs);
            // As with update, the notification is sent whether or not any row was deleted.
            notifyNotesChanged();
            return count;
        } else {
            throw new IllegalArgumentException("Unknown table for uri: " + uri);
        }
    }
}
