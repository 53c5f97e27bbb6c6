/*
 * Confirmation dialog shown before a scheduled note is created, with the given message, a
 * checkbox, and cancel and confirm buttons inflated from a layout. Confirm calls the registered
 * OnConfirmListener and then dismisses; cancel only dismisses. dismiss() stores the checkbox
 * state, inverted, as the setting for showing this dialog again. onCreateDialog creates the
 * settings and ButterKnife binding that dismiss and onDestroy rely on.
 */
package datetimepicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fourtwentyfour.noteit.R;

import java.util.LinkedHashMap;
import java.util.Map;

import app.preferences.AppSettings;
import app.preferences.PreferenceStore;
import app.ui.base.ViewIds;

public final class ScheduleNoteDialogFragment extends DialogFragment {

  /**
   * This comes in through the constructor rather than fragment arguments, and is put on the
   * message view when the dialog is built.
   */
  private final String message;
  public static final Companion companion = new Companion();
  private AppSettings settings;
  private CheckBox checkBox;
  /**
   * Public view cache, emptied in onDestroyView.
   */
  public Map<Integer, View> views;
  private Unbinder unbinder;
  private OnConfirmListener listener;

  public final void setListener(
      OnConfirmListener onConfirmListener) {

    this.listener = onConfirmListener;
  }

  public ScheduleNoteDialogFragment(String message) {
    super();

    this.views = new LinkedHashMap<>();
    this.message = message;
  }

  private void onCancelClick(View view) {
    dismiss();
  }

  private void onConfirmClick(View view) {
    // setListener must be called before the user can confirm, since the listener is used here
    // without a null check.
    this.listener.onConfirm();
    dismiss();
  }

  public interface OnConfirmListener {

    void onConfirm();
  }

  // The preference is "show the dialog again", the opposite of the checkbox.
  private void saveDontShowAgain(boolean checked) {
    if (this.settings != null) {
      this.settings.setShowDialogWhenCreatingScheduleNote(!checked);
    }
  }

  public void clearFindViewByIdCache() {
    this.views.clear();
  }

  @Override
  public void onDestroy() {
    this.unbinder.unbind();
    super.onDestroy();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    this.clearFindViewByIdCache();
  }

  @Override
  public void dismiss() {
    // The fragment is dismissed first, then the choice is saved. With no checkbox the dialog stays
    // enabled, while a ticked box stores false for showing it again.
    super.dismiss();
    boolean dontShowAgain = false;
    if (this.checkBox != null) {
      dontShowAgain = this.checkBox.isChecked();
    }
    saveDontShowAgain(dontShowAgain);
  }

  @Override
  public Dialog onCreateDialog(Bundle bundle) {
    // Inflated with no parent because AlertDialog.Builder.setView attaches it.
    View inflate = requireActivity().getLayoutInflater().inflate(R.layout.dialog_new_schedule_note, null);
    ((TextView) inflate.findViewById(ViewIds.messageText)).setText(this.message);
    this.checkBox = inflate.findViewById(ViewIds.reminderCheckBox);
    inflate.findViewById(ViewIds.cancelButton).setOnClickListener(
        view -> {
          onCancelClick(
              view);
        });
    inflate.findViewById(ViewIds.confirmButton).setOnClickListener(
        view ->
            onConfirmClick(
                view));
    // Until this runs, settings is null and saveDontShowAgain writes nothing.
    settings = new AppSettings(requireContext(), new PreferenceStore());
    // onDestroy unbinds this without a null check, so it depends on onCreateDialog having run.
    this.unbinder = ButterKnife.bind(this, inflate);
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle);
    builder.setView(inflate);
    return builder.create();
  }

  public static final class Companion {

    private Companion() {
    }

  }
}
