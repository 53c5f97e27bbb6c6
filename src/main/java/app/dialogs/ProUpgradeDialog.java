/*
 * Shows an upgrade prompt whose buy button opens the purchase screen tagged with where the prompt
 * came from. newInstance stores the DialogType's enum name in the fragment arguments.
 * onCreateDialog reads it back with DialogType.valueOf, keeps it in an ObjectRef captured by the
 * buy listener, and wires buy and dismiss buttons on an inflated layout inside an AlertDialog.
 * Buying starts BuyProActivity with an app origin and the stored type, then dismisses; closing
 * only dismisses.
 */
package app.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.fourtwentyfour.noteit.R;

import analytics.AnalyticsEvents.AnalyticsOrigin;
import analytics.AnalyticsEvents.DialogType;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import com.calrofen.stickynotes.presentation.payment.BuyProActivity;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ProUpgradeDialog extends BaseDialogFragment {
    public static final Companion Companion = new Companion(null);
    /**
     * clearViewCache below empties this map instead of the inherited viewCache.
     */
    public Map<Integer, View> proUpgradeViews;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final ProUpgradeDialog newInstance(DialogType purchaseOrigin) {
            Intrinsics.checkNotNullParameter(purchaseOrigin, "purchaseOrigin");
            Bundle bundle = new Bundle();
            // The enum is stored by name, so onCreateDialog must map it back with valueOf; a
            // stored name that matches no constant makes that call throw.
            bundle.putString("PARAM_PURCHASE_ORIGIN", purchaseOrigin.name());
            ProUpgradeDialog proUpgradeDialog = new ProUpgradeDialog();
            proUpgradeDialog.setArguments(bundle);
            return proUpgradeDialog;
        }
    }

    @Override
    public void clearViewCache() {
        this.proUpgradeViews.clear();
    }

    @Override
    public String getDialogName() {
        return "ProUpgradeDialog";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public ProUpgradeDialog() {
        super();
        this.proUpgradeViews = new LinkedHashMap();
    }

    private static final void onBuyClicked(ProUpgradeDialog proUpgradeDialog, ObjectRef objectRef, View view) {
        Intrinsics.checkNotNullParameter(proUpgradeDialog, "this$0");
        Intrinsics.checkNotNullParameter(objectRef, "$purchaseOrigin");
        // objectRef.element is null when the fragment had no arguments or the key was missing, and
        // that null is passed on as the dialog type.
        BuyProActivity.start(proUpgradeDialog.getContext(), AnalyticsOrigin.app, (DialogType) objectRef.element);
        proUpgradeDialog.dismiss();
    }

    private static final void onCloseClicked(ProUpgradeDialog proUpgradeDialog, View view) {
        Intrinsics.checkNotNullParameter(proUpgradeDialog, "this$0");
        proUpgradeDialog.dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        View view;
        LayoutInflater layoutInflater;
        Activity activity = getActivity();
        if (activity == null) {
            layoutInflater = null;
        } else {
            layoutInflater = activity.getLayoutInflater();
        }
        // This stays null unless the arguments hold an origin name.
        DialogType purchaseOrigin = null;
        if (layoutInflater == null) {
            view = null;
        } else {
            view = layoutInflater.inflate(R.layout.dialog_pro_upgrade, null);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        // A holder that the buy lambda captures; its element stays null when there are no
        // arguments.
        ObjectRef objectRef = new ObjectRef();
        if (getArguments() != null) {
            // requireArguments cannot throw here, because getArguments was just checked non-null.
            String originName = requireArguments().getString("PARAM_PURCHASE_ORIGIN");
            if (originName != null) {
                // valueOf throws IllegalArgumentException for a name matching no DialogType
                // constant.
                purchaseOrigin = DialogType.valueOf(originName);
            }
            objectRef.element = purchaseOrigin;
        }
        // Without an inflated view, neither listener is set and the dialog shows no content.
        if (view != null) {
            Button button = view.findViewById(R.id.buyButton);
            if (button != null) {
                button.setOnClickListener(clickedView -> onBuyClicked(this, objectRef, clickedView));
            }
        }
        if (view != null) {
            Button button2 = view.findViewById(R.id.dismissButton);
            if (button2 != null) {
                button2.setOnClickListener(clickedView -> onCloseClicked(this, clickedView));
            }
        }
        Intrinsics.checkNotNullExpressionValue(dialog, "dialog");
        return dialog;
    }
}
