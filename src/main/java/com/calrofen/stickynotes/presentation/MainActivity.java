package com.calrofen.stickynotes.presentation;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/** Minimal main screen so that area D compiles; helper A's MainActivity replaces it. */
public class MainActivity extends AppCompatActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    public void refreshProfileHeader() {
    }
}
