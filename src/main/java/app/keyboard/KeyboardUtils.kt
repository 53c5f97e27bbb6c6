/*
 * Moves focus to an EditText and shows the soft keyboard, and also hides the keyboard and reads a
 * tablet flag. focusAndShowKeyboard requests focus first. If the window already has focus, the
 * keyboard is shown at once. Otherwise a WindowFocusListener waits for window focus, shows the
 * keyboard, and then unregisters itself. Every show request is posted to the view and only made
 * while the view still holds focus.
 */
package app.keyboard

import android.content.Context
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.fourtwentyfour.noteit.R

class KeyboardUtils {
    companion object {
        private fun showKeyboardIfFocused(editTextView: EditText) {
            if (editTextView.isFocused) {
                // Posting runs the show request after the current work on the view's queue, not in
                // the middle of the focus change.
                editTextView.post { showKeyboardNow(editTextView) }
            }
        }

        private fun showKeyboardNow(editTextView: EditText) {
            val imm =
                editTextView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(editTextView, InputMethodManager.SHOW_IMPLICIT)
        }

        fun hideKeyboard(context: Context, editTextView: EditText) {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(editTextView.windowToken, 0)
        }

        fun isTablet(context: Context?): Boolean {
            val isTabletId = R.bool.is_tablet
            // A null context gives false and never reads resources.
            return context != null && context.resources.getBoolean(isTabletId)
        }

        fun focusAndShowKeyboard(context: Context, editTextView: EditText) {
                // Focus must be requested before the checks, because showKeyboardIfFocused does
                // nothing for an unfocused view.
                editTextView.requestFocus()
            if (editTextView.hasWindowFocus()) {
                showKeyboardIfFocused(editTextView)
            } else {
                // Waits for view to have window focus
                editTextView.viewTreeObserver.addOnWindowFocusChangeListener(
                    WindowFocusListener(editTextView))
            }
        }

        class WindowFocusListener(private val editText: EditText) : ViewTreeObserver.OnWindowFocusChangeListener {

            override fun onWindowFocusChanged(hasFocus: Boolean) {
                if (hasFocus) {
                    showKeyboardIfFocused(editText)
                    // The listener is removed only when focus is gained, so the keyboard shows
                    // once; focus-loss events leave it in place.
                    editText.viewTreeObserver.removeOnWindowFocusChangeListener(this)
                }
            }
        }

    }

}
