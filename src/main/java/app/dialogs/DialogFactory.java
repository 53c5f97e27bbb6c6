/*
 * Maps a dialog id to a dialog fragment: id 4 yields a new rating dialog and every other id yields
 * null, so callers must handle null.
 */
package app.dialogs;

import android.content.Context;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DialogFactory {
    public static final Companion companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public final BaseDialogFragment createDialog(Context context, int dialogId) {
        // The context is only null-checked and not otherwise used.
        Intrinsics.checkNotNullParameter(context, "context");
        if (dialogId != 4) {
            return null;
        }
        return FloatingNotesRatingDialog.companion.create();
    }
}
