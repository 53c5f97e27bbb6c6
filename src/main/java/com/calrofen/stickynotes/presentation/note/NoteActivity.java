package com.calrofen.stickynotes.presentation.note;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import java.util.ArrayList;

// TODO(area B owns this class): smallest compiling version written by area A so that the note list
// compiles (start() kept as first written); B's full NoteActivity replaces this file on merge.
public class NoteActivity extends AppCompatActivity {

    public static void start(Activity context, long noteId, View sharedTextElement, View sharedScheduleTextElement, int requestCode) {
        Intent i = new Intent(context, NoteActivity.class);
        i.putExtra("EXTRA_ID", noteId);
        ArrayList<Pair<View, String>> pairs = new ArrayList<>();
        if (sharedTextElement != null) {
            pairs.add(Pair.create(sharedTextElement, "noteText"));
        }
        if (sharedScheduleTextElement != null && sharedScheduleTextElement.getVisibility() == View.VISIBLE) {
            pairs.add(Pair.create(sharedScheduleTextElement, "reminderTag"));
        }
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(context,
                pairs.toArray(new Pair[pairs.size()]));
        context.startActivityForResult(i, requestCode, options.toBundle());
    }
}
