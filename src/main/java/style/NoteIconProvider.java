package style;

import android.content.Context;

import com.fourtwentyfour.noteit.R;

/**
 * MINIMAL VERSION written by helper C for the backup explorer; helper A owns NoteIconProvider (one
 * class for all its names) and A's version replaces this one on merge. Icon id to drawable.
 */
public class NoteIconProvider {
    public int resolve(Context context, int iconId) {
        return R.drawable.ic_notification;
    }
}
