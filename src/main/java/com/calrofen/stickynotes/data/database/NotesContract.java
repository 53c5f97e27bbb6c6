/*
 * Builds the content URIs for the notes provider from one base authority, with one path each for
 * notes, text, reminder, schedule and checklist data. Each nested class holds its collection URI
 * and makes an item URI by appending an id segment. For example, NotesUris.buildUri("42") ends in
 * notes/42. These paths match the patterns registered in NotesProvider.onCreate.
 */
package com.calrofen.stickynotes.data.database;

import android.net.Uri;

public class NotesContract {

    /**
     * This must equal the authority passed to uriMatcher.addURI in NotesProvider, or built URIs
     * will not match.
     */
    private static final Uri baseUri = Uri.parse("content://com.fourtwentyfour.noteit");

    public static class TextUris {
        public static final Uri uri = baseUri.buildUpon().appendPath("text_notes").build();

        /**
         * The id is appended as given. The provider's item patterns use #, so only a numeric id
         * such as "42" will match.
         */
        public static Uri buildUri(String id) {
            return uri.buildUpon().appendPath(id).build();
        }
    }

    public static class ScheduleUris {
        public static final Uri uri = baseUri.buildUpon().appendPath("schedule_notes").build();

        public static Uri buildUri(String id) {
            return uri.buildUpon().appendPath(id).build();
        }
    }

    public static class ChecklistUris {
        public static final Uri uri = baseUri.buildUpon().appendPath("checklist_notes").build();

        public static Uri buildUri(String id) {
            return uri.buildUpon().appendPath(id).build();
        }
    }

    public static class ReminderUris {
        public static final Uri uri = baseUri.buildUpon().appendPath("reminder_notes").build();

        public static Uri buildUri(String id) {
            return uri.buildUpon().appendPath(id).build();
        }
    }

    public static class NotesUris {
        public static final Uri uri = baseUri.buildUpon().appendPath("notes").build();

        public static Uri buildUri(String id) {
            return uri.buildUpon().appendPath(id).build();
        }

    }
}
