package com.calrofen.stickynotes.presentation;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

// TODO(area B owns this class): smallest compiling version written by area A so that MainActivity
// compiles (start methods kept as first written); B's full CreateNoteActivity replaces this file.
public class CreateNoteActivity extends AppCompatActivity {

    public static void startNewNote(Activity source, int requestCode) {
        Intent intent = new Intent(source, CreateNoteActivity.class);
        source.startActivityForResult(intent, requestCode);
    }

    public static void startScheduledNote(Activity source, int requestCode) {
        Intent intent = new Intent(source, CreateNoteActivity.class);
        intent.putExtra("isSchedule", true);
        source.startActivityForResult(intent, requestCode);
    }
}
