/*
 * Sets up an EditText so the keyboard offers Done while the text still wraps over many lines, and
 * sends the Done action to a callback. setOnDoneAction applies makeMultiline first and then
 * installs an editor-action listener that forwards to onEditorActionDone.
 */
package app.editor

import android.text.InputType
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

object EditTextHelper {
    fun setOnDoneAction(view: EditText?, onDone: ((EditText) -> Unit)?) {
        view?.let {
            it.makeMultiline(EditorInfo.IME_ACTION_DONE)
        }
        view?.setOnEditorActionListener { v, actionId, event ->
            onEditorActionDone(EditorInfo.IME_ACTION_DONE, onDone, v, actionId, event)
        }
    }

    private fun onEditorActionDone(
        doneAction: Int, onDone: ((EditText) -> Unit)?, v: TextView, actionId: Int,
        event: KeyEvent?
    ): Boolean {
        if (doneAction == actionId && onDone != null) {
            // The cast holds because this listener is only installed on an EditText.
            onDone.invoke(v as EditText)
            // Both branches return false, so the action is never consumed and TextView's own
            // handling still runs.
            return false
        }
        return false
    }

    fun EditText.makeMultiline(doneAction: Int) {
        // Plain text with the done action: the keyboard shows Done, and the text still wraps.
        imeOptions = doneAction
        // The class has no multi-line flag, so the keyboard offers the action key instead of a
        // newline key.
        setRawInputType(InputType.TYPE_CLASS_TEXT)
        setHorizontallyScrolling(false)
        maxLines = Int.MAX_VALUE
    }
}
