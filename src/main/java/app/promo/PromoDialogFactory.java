/*
 * Builds feature promo dialogs. Companion.newInstance stores a PromoSpec's title and message
 * resource ids in the fragment arguments, and PromoDialog reads them back to build an AlertDialog
 * whose only button, OK, closes it. The spec's version is not passed on.
 */
package app.promo;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.fourtwentyfour.noteit.R;

/** Makes the dialog that presents a feature promo. */
public final class PromoDialogFactory {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public DialogFragment newInstance(PromoSpec spec) {
            // The ids travel in the arguments Bundle rather than in fields, so a dialog that the
            // fragment manager recreates, for example after rotation, still shows the same texts.
            Bundle args = new Bundle();
            args.putInt("title", spec.getTitleRes());
            args.putInt("message", spec.getMessageRes());
            PromoDialog dialog = new PromoDialog();
            dialog.setArguments(args);
            return dialog;
        }
    }

    public static final class PromoDialog extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // requireArguments throws IllegalStateException for a PromoDialog that was not built
            // through newInstance.
            return new AlertDialog.Builder(requireActivity(), R.style.MyAlertDialogStyle)
                    .setTitle(requireArguments().getInt("title"))
                    .setMessage(requireArguments().getInt("message"))
                    .setPositiveButton(android.R.string.ok, null)
                    .create();
        }
    }
}
