/*
 * Lets the user pick one of three theme options in a radio group. onCreate checks the option
 * matching the stored value. Each change then stores the new value and sets the app-wide night
 * mode at once. Companion.start opens the screen.
 */
package com.calrofen.stickynotes.presentation.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.fourtwentyfour.noteit.R;

import app.preferences.AppSettings;
import app.preferences.PreferenceStore;

/**
 * Chooses how the app follows dark mode; the choice is stored in app_theme_settings ("1" follow
 * the system, "2" always light, "3" the default: light note colours) and applied at once.
 */
public class AppThemeSettingsActivity extends AppCompatActivity {
    public static final Companion Companion = new Companion();

    private AppSettings settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_theme_settings);
        settings = new AppSettings(this, new PreferenceStore());
        RadioGroup group = findViewById(R.id.themeOptions);
        String current = settings.getAppThemeSettings();
        // Any stored value other than "1" or "2", including null, checks the default option.
        group.check("1".equals(current) ? R.id.themeSystem : "2".equals(current) ? R.id.themeLight : R.id.themeDefault);
        group.setOnCheckedChangeListener((g, checkedId) -> {
            // Any checked id other than the system or light button maps to "3".
            String value = checkedId == R.id.themeSystem ? "1" : checkedId == R.id.themeLight ? "2" : "3";
            settings.setAppThemeSettings(value);
            // Only "2" forces light mode; "1" and "3" both follow the system setting.
            AppCompatDelegate.setDefaultNightMode("2".equals(value)
                    ? AppCompatDelegate.MODE_NIGHT_NO : AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        });
    }

    public static final class Companion {
        private Companion() {
        }

        public void start(Context context) {
            context.startActivity(new Intent(context, AppThemeSettingsActivity.class));
        }
    }
}
