package app.dialogs;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import analytics.AnalyticsEvents.DialogType;

/**
 * Placeholder written by helper B only so that the editor compiles in its worktree (the Pro
 * upgrade dialog is helper D's): keeps the factory and dialog name the editor uses. Helper D's
 * ProUpgradeDialog replaces it on merge.
 */
public final class ProUpgradeDialog extends DialogFragment {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public final ProUpgradeDialog newInstance(DialogType purchaseOrigin) {
            Bundle bundle = new Bundle();
            bundle.putString("PARAM_PURCHASE_ORIGIN", purchaseOrigin.name());
            ProUpgradeDialog proUpgradeDialog = new ProUpgradeDialog();
            proUpgradeDialog.setArguments(bundle);
            return proUpgradeDialog;
        }
    }

    public String getDialogName() {
        return "ProUpgradeDialog";
    }
}
