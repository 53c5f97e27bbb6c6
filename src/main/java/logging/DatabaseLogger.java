/*
 * Writes one debug line for each note-provider write under the tag "NotesProvider", through the
 * shared INSTANCE.
 */
package logging;

import android.content.ContentValues;
import android.net.Uri;
import android.util.Log;

import java.util.Arrays;

/** Debug log of the note provider's writes. */
public class DatabaseLogger {
    public static final DatabaseLogger INSTANCE = new DatabaseLogger();

    public void log(String operation, Uri uri, String selection, String[] selectionArgs, ContentValues values) {
        // String concatenation and Arrays.toString print null arguments as "null", so any argument
        // may be null.
        Log.d("NotesProvider", operation + " " + uri + " where " + selection + " "
                + Arrays.toString(selectionArgs) + " values " + values);
    }
}
