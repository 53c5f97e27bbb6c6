package motion;

import android.view.View;

/** Moves a view, animated, to an offset from its resting place. */
public class NoteTranslationAnimation {

    private final View view;
    private final TranslationDirection direction;

    public NoteTranslationAnimation(View view, TranslationDirection direction) {
        this.view = view;
        this.direction = direction;
    }

    public void translateTo(Float offset) {
        view.animate().cancel();
        view.animate().translationY(offset).setDuration(200).start();
    }
}
