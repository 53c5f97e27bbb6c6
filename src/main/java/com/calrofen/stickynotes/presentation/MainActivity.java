package com.calrofen.stickynotes.presentation;

import androidx.appcompat.app.AppCompatActivity;

/**
 * PLACEHOLDER written by helper C only so that BaseActivity compiles in the area-c worktree; helper
 * A owns MainActivity and A's version replaces this one on merge.
 */
public class MainActivity extends AppCompatActivity {
    public void refreshProfileHeader() {
    }
}
