/*
 * An overlay window that shows one note and turns touches into moves, taps and long presses. bind
 * stores the note, copies its position into the window's layout params and paints its text, icon
 * and colour from ColorPalette and NoteIconProvider. A GestureDetector saves the window position
 * on touch-down and moves the window by the raw finger offset while scrolling. The touch listener
 * reports the final position through onMoved once the finger lifts after a drag. Every callback
 * passes the stored note, which is null until bind has run.
 */
package app.overlay;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fourtwentyfour.noteit.R;

import app.palette.ColorPalette;
import app.palette.NoteIconProvider;
import model.Note;

/**
 * One floating note as a window over other apps, at the note's stored position: its text, colour
 * and icon. Dragging moves the window; the listener hears of a drop, a tap and a long press.
 */
public class FloatingNoteView extends OverlayView {

    public interface Listener {
        void onMoved(Note note, int x, int y);

        void onTapped(Note note);

        void onLongPressed(Note note);
    }

    private final WindowManager windowManager;
    private final GestureDetector gestures;
    private Note note;
    private boolean moved;
    private int startX, startY;

    public FloatingNoteView(Context context, final Listener listener) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.overlay_floating_note, this, true);
        // The window wraps its content and sits over other apps, using TYPE_APPLICATION_OVERLAY
        // from API 26 and TYPE_PHONE before that. FLAG_NOT_FOCUSABLE leaves key input to the app
        // underneath.
        params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // Top-start gravity makes params.x and params.y offsets from the screen's top-left corner,
        // which matches how note positions are stored.
        params.gravity = Gravity.TOP | Gravity.START;
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Each gesture starts by clearing the drag flag and saving the window position, so
                // later scroll offsets are added to where the window was at touch-down.
                moved = false;
                startX = params.x;
                startY = params.y;
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                listener.onTapped(note);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                listener.onLongPressed(note);
            }

            @Override
            public boolean onScroll(MotionEvent down, MotionEvent e, float dx, float dy) {
                moved = true;
                // Raw screen coordinates are used because the view itself moves under the finger.
                // For example, a window at x 100 dragged from raw x 300 to raw x 340 lands at x
                // 140.
                params.x = startX + Math.round(e.getRawX() - down.getRawX());
                params.y = startY + Math.round(e.getRawY() - down.getRawY());
                // updateViewLayout needs a view that has been added to the window manager, so
                // detached views only have their params updated.
                if (isAttachedToWindow()) windowManager.updateViewLayout(FloatingNoteView.this, params);
                return true;
            }
        });
        gestures.setIsLongpressEnabled(true);
        setOnTouchListener((v, event) -> {
            boolean handled = gestures.onTouchEvent(event);
            // This is checked after the detector has seen the event, so onMoved fires only for the
            // lift that ends a drag. Clearing moved stops a later lift from reporting the same
            // move again.
            if (event.getActionMasked() == MotionEvent.ACTION_UP && moved) {
                moved = false;
                listener.onMoved(note, getPosX(), getPosY());
            }
            return handled;
        });
    }

    public Note getNote() {
        return note;
    }

    /** Shows the note; the window goes to the note's stored position. */
    public void bind(Note note) {
        this.note = note;
        // Only the params change here, with no updateViewLayout call, so an already attached
        // window does not jump to the new position.
        params.x = note.getPosX();
        params.y = note.getPosY();
        Context context = getContext();
        ColorPalette palette = new ColorPalette(context, false);
        TextView text = findViewById(R.id.noteTextView);
        // A note with no text object shows an empty string.
        text.setText(note.getText() != null ? note.getText().getText() : "");
        // The text and the icon tint share the primary text colour for the note's background
        // index, so both stay readable on dark and light cards.
        text.setTextColor(palette.getTextColor(context, note.getBgId()));
        ImageView icon = findViewById(R.id.noteIcon);
        icon.setImageResource(new NoteIconProvider().getIconResId(context, note.getIcon()));
        icon.setColorFilter(palette.getTextColor(context, note.getBgId()));
        findViewById(R.id.noteContainer).setBackground(palette.getBackground(context, note.getBgId()));
    }
}
