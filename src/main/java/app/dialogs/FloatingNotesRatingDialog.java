/*
 * Shows a rating dialog built from an inflated layout and sends the user's star rating to one of
 * two outcomes. onCreateDialog inflates the view, wraps it in an AlertDialog and wires the rating
 * bar, submit button and dismiss button to static handlers that receive the view and the fragment.
 * A rating change enables submit once the rating is above zero and shows the feedback field below
 * four. On submit, ratings of four or more start the review launcher on the host activity, lower
 * ones log the typed feedback under the dialog name, and both paths then dismiss the dialog.
 */
package app.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.fragment.app.FragmentActivity;

import com.fourtwentyfour.noteit.R;
import com.google.android.material.textfield.TextInputLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import logging.ErrorLogger;
import review.ReviewLauncher;

import java.util.LinkedHashMap;
import java.util.Map;

public final class FloatingNotesRatingDialog extends BaseDialogFragment {
    public static final Companion companion = new Companion(null);
    /**
     * clearViewCache below empties this map instead of the inherited viewCache.
     */
    public Map<Integer, View> ratingViews;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final FloatingNotesRatingDialog create() {
            return new FloatingNotesRatingDialog();
        }
    }

    @Override
    public void clearViewCache() {
        this.ratingViews.clear();
    }

    @Override
    public String getDialogName() {
        return "FloatingNotesRatingDialog";
    }

    @Override
    public void onDestroyView() {
        // The superclass onDestroyView already calls this overridden clearViewCache, so ratingViews is
        // cleared twice; clearing an empty map changes nothing.
        super.onDestroyView();
        clearViewCache();
    }

    public FloatingNotesRatingDialog() {
        super();
        this.ratingViews = new LinkedHashMap();
    }

    /**
     * Runs on every rating change; the ratingBar and fromUser arguments are not read, so
     * programmatic changes are handled the same as user ones.
     */
    private static final void onRatingChanged(View view, RatingBar ratingBar, float rating, boolean fromUser) {
        boolean lowRating = true;
        // Submit is enabled only above zero, so clearing the stars back to 0 disables it again.
        boolean hasRating = rating > 0.0f;
        Button button = view.findViewById(R.id.submitButton);
        if (button != null) {
            button.setEnabled(hasRating);
        }
        // The feedback field is only shown for ratings below four
        TextInputLayout textInputLayout = view.findViewById(R.id.feedbackLayout);
        if (textInputLayout != null) {
            if (!(rating < 4.0f)) {
                lowRating = false;
            }
            // A rating of 3.5 shows the field, 4.0 hides it.
            textInputLayout.setVisibility(lowRating ? View.VISIBLE : View.GONE);
        }
    }

    private static final void onSubmitClicked(View view, FloatingNotesRatingDialog floatingNotesRatingDialog, View clickedView) {
        Intrinsics.checkNotNullParameter(floatingNotesRatingDialog, "this$0");
        RatingBar ratingBar = view.findViewById(R.id.ratingBar);
        Integer num = null;
        if (ratingBar != null) {
            // The int cast truncates the float rating, so 3.5 becomes 3 and goes to feedback,
            // while only 4.0 and up reach the review flow.
            num = Integer.valueOf((int) ratingBar.getRating());
        }
        // Throws if the layout has no rating bar, because num then stays null.
        Intrinsics.checkNotNull(num);
        // High ratings go to the review flow, low ones send the written feedback
        if (num.intValue() >= 4) {
            ReviewLauncher reviewLauncher = new ReviewLauncher();
            // requireActivity throws if the fragment is no longer attached to an activity.
            FragmentActivity activity = floatingNotesRatingDialog.requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "this.requireActivity()");
            reviewLauncher.launch(activity);
        } else {
            ErrorLogger errorLogger = ErrorLogger.INSTANCE;
            String dialogName = floatingNotesRatingDialog.getDialogName();
            Editable editable = null;
            // The cast assumes feedbackLayout exists; if it holds no edit text, String.valueOf
            // turns the null editable into the text "null", and an empty field logs an empty
            // string.
            EditText editText = ((TextInputLayout) view.findViewById(R.id.feedbackLayout)).getEditText();
            if (editText != null) {
                editable = editText.getText();
            }
            errorLogger.log(dialogName, String.valueOf(editable));
        }
        // Runs after either branch, so the dialog closes whether the review flow or the logging
        // happened.
        floatingNotesRatingDialog.dismiss();
    }

    /**
     * The clicked view is ignored; cancelling only dismisses, with nothing logged.
     */
    private static final void onCancelClicked(FloatingNotesRatingDialog floatingNotesRatingDialog, View view) {
        Intrinsics.checkNotNullParameter(floatingNotesRatingDialog, "this$0");
        floatingNotesRatingDialog.dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        View view;
        LayoutInflater layoutInflater;
        // With no activity, no view is inflated, and the AlertDialog is built with no content view
        // and no listeners.
        Activity activity = getActivity();
        if (activity == null) {
            layoutInflater = null;
        } else {
            layoutInflater = activity.getLayoutInflater();
        }
        if (layoutInflater == null) {
            view = null;
        } else {
            view = layoutInflater.inflate(R.layout.dialog_floatingnotes_review, null);
        }
        // getActivity is read again here instead of reusing the earlier value.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        // Each listener block repeats the null check on view; the lambdas capture the inflated
        // view so the handlers can find sibling widgets later.
        if (view != null) {
            RatingBar ratingBar = view.findViewById(R.id.ratingBar);
            if (ratingBar != null) {
                ratingBar.setOnRatingBarChangeListener(
                        (changedBar, rating, fromUser) -> onRatingChanged(view, changedBar, rating, fromUser));
            }
        }
        if (view != null) {
            Button button = view.findViewById(R.id.submitButton);
            if (button != null) {
                // The fragment is passed explicitly because the static helper has no instance of
                // its own.
                button.setOnClickListener(clickedView -> onSubmitClicked(view, this, clickedView));
            }
        }
        if (view != null) {
            Button button2 = view.findViewById(R.id.dismissButton);
            if (button2 != null) {
                button2.setOnClickListener(clickedView -> onCancelClicked(this, clickedView));
            }
        }
        // Checks that builder.create() returned non-null before the dialog is handed back to the
        // fragment.
        Intrinsics.checkNotNullExpressionValue(dialog, "dialog");
        return dialog;
    }
}
