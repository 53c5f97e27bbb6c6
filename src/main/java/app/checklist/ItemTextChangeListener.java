/*
 * Serves as the one-argument Kotlin function that ChecklistItemViewHolder.bind passes to
 * EditTextHelper.setOnDoneAction. When invoked with the row's EditText, it copies the current text
 * into the ChecklistItem. It then calls the row's action listener with onTextChanged and the
 * holder's current adapter position, which makes the adapter insert a blank item below that row.
 * invoke returns Unit because Function1 must return a value.
 */
package app.checklist;

import kotlin.jvm.functions.Function1;

import android.widget.EditText;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import model.ChecklistItem;

import kotlin.Unit;

final class ItemTextChangeListener extends Lambda implements Function1 {
    final ChecklistItem checklistItem;
    final ChecklistItemViewHolder holder;

    ItemTextChangeListener(ChecklistItem checklistItem, ChecklistItemViewHolder holder) {
        super(1);
        this.checklistItem = checklistItem;
        this.holder = holder;
    }

    public final void onTextUpdated(EditText textView) {
        Intrinsics.checkNotNullParameter(textView, "textView");
        String text = textView.getText().toString();
        this.checklistItem.setText(text);
        ChecklistItemViewHolder.getActionListener(this.holder).onTextChanged(this.holder.getAdapterPosition());
    }

    @Override
    public Object invoke(Object editText) {
        onTextUpdated((EditText) editText);
        return Unit.INSTANCE;
    }
}
