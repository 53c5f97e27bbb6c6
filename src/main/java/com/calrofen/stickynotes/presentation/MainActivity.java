package com.calrofen.stickynotes.presentation;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Placeholder written by helper B only so that the reminder code compiles in its worktree; helper
 * A's MainActivity replaces it on merge.
 */
public class MainActivity extends AppCompatActivity {
}
