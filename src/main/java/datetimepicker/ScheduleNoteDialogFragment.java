package datetimepicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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

/**
 * Confirmation dialog whose checkbox stops it from being shown again.
 */
public final class ScheduleNoteDialogFragment extends DialogFragment {

  private final String message;
  public static final Companion companion = new Companion();
  private AppSettings reminder;
  private CheckBox checkBox;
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

  /**
   * setListener must have been called before the confirm button can be clicked.
   */
  private void onConfirmClick(View view) {
    OnConfirmListener onConfirmListener = this.listener;
    onConfirmListener.onConfirm();
    dismiss();
  }

  public interface OnConfirmListener {

    void onConfirm();
  }

  // The preference is "show the dialog again", the opposite of the checkbox.
  private void setReminderEnabled(boolean checked) {
    AppSettings appSettings = this.reminder;
    if (appSettings != null) {
      appSettings.setShowDialogWhenCreatingScheduleNote(checked ^ true);
    }
  }

  public void _$_clearFindViewByIdCache() {
    this.views.clear();
  }

  @Override
  public void onDestroy() {
    Unbinder unbinder2 = this.unbinder;
    unbinder2.unbind();
    super.onDestroy();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    this._$_clearFindViewByIdCache();
  }

  @Override
  public void dismiss() {
    super.dismiss();
    CheckBox checkBox2 = this.checkBox;
    boolean z = false;
    if (checkBox2 != null) {
      z = checkBox2.isChecked();
    }
    setReminderEnabled(z);
  }

  @Override
  public Dialog onCreateDialog(Bundle bundle) {
    View inflate = requireActivity().getLayoutInflater().inflate(R.layout.dialog_new_schedule_note, null);
    ((TextView) inflate.findViewById(ViewIds.messageText)).setText(this.message);
    this.checkBox = (CheckBox) inflate.findViewById(ViewIds.reminderCheckBox);
    ((Button) inflate.findViewById(ViewIds.cancelButton)).setOnClickListener(
        view -> {
          onCancelClick(
              view);
        });
    ((Button) inflate.findViewById(ViewIds.confirmButton)).setOnClickListener(
        view ->
            onConfirmClick(
                view));
    // Until this runs, reminder is null and setReminderEnabled writes nothing.
    reminder = new AppSettings(requireContext(), new PreferenceStore());
    // S0 unbinds this without a null check, so it depends on onCreateDialog having run.
    this.unbinder = ButterKnife.bind(this, inflate);
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle);
    builder.setView(inflate);
    AlertDialog create = builder.create();
    return create;
  }

  public static final class Companion {

    private Companion() {
    }

  }
}
