/*
 * Picks text colors, style resource ids and a theme variant number for the current theme. Dark
 * mode is read once, in the constructor, from the system night-mode flag, and can be forced off by
 * the app theme setting. When dark mode is on, most getters return fixed dark color resources.
 * Otherwise they ask ColorPalette for a color at colorIndex, and when the palette's variant is 0
 * they usually take a different palette color than for other variants.
 */
package app.theme;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Objects;

import com.fourtwentyfour.noteit.R;

import app.preferences.AppSettings;
import app.preferences.PreferenceStore;

import app.palette.ColorPalette;

public final class ThemeColors {

  private boolean darkMode;
  private boolean showPromo;
  private int colorIndex;
  private ColorPalette colorSource;

  private Context context;

  private AppSettings appSettings;

  public ThemeColors(Context context, boolean shouldShowPromo, int currentColor
  ) {
    this.context = context;
    showPromo = shouldShowPromo;
    colorIndex = currentColor;

    colorSource = new ColorPalette(this.context, shouldShowPromo);
    appSettings = new AppSettings(this.context, new PreferenceStore());

    Resources res = this.context.getResources();
    Configuration configuration;
    int nightFlag;

    // A null Resources or Configuration falls back to light mode rather than failing.
    if (res != null && (configuration = res.getConfiguration()) != null) {
      // The mask keeps only the night bits of uiMode, so other uiMode flags do not affect the
      // comparison.
      nightFlag = configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK;
      darkMode = nightFlag == Configuration.UI_MODE_NIGHT_YES;
    } else {
      darkMode = false;
    }

    // Because && binds tighter than ||, setting "1" forces light only when showPromo is true,
    // while "2" and "3" always force it. This overrides the system night flag.
    if (Objects.equals(appSettings.getAppThemeSettings(), "2")
        || Objects.equals(appSettings.getAppThemeSettings(), "3")
        || Objects.equals(appSettings.getAppThemeSettings(), "1") && showPromo) {
      darkMode = false;
    }
  }

  /**
   * In dark mode this returns 1 without consulting the palette.
   */
  public int getThemeVariant() {
    if (darkMode) {
      // Dark variant.
      return 1;
    }

    return colorSource.getThemeVariant(context, colorIndex);
  }

  public int getReminderTagActiveStyle() {
    // Only palette variant 0 outside dark mode gets the light style. Variant 0 in dark mode gets
    // the dark one.
    if (colorSource.getThemeVariant(context, colorIndex) == 0 && !darkMode) {
      return R.style.ReminderTagActiveLight;
    }

    return R.style.ReminderTagActiveDark;
  }

  public int getReminderTagExpiredStyle() {
    if (colorSource.getThemeVariant(context, colorIndex) == 0 && !darkMode) {
      return R.style.ReminderTagExpiredLight;
    }

    return R.style.ReminderTagExpiredDark;
  }

  public int getHintTextColor() {
    if (darkMode) {
      return context.getResources().getColor(R.color.disabled_text_dark);
    }

    // Outside dark mode, variant 0 uses the palette's tertiary color for hints, and other variants
    // use its disabled color.
    if (colorSource.getThemeVariant(context, colorIndex) == 0) {
      return colorSource.getTertiaryTextColor(context, colorIndex);
    }

    return colorSource.getDisabledTextColor(context, colorIndex);
  }

  public int getSecondaryTextColor() {
    if (darkMode) {
      return context.getResources().getColor(R.color.secondary_text_dark);
    }

    if (colorSource.getThemeVariant(context, colorIndex) == 0) {
      return colorSource.getTertiaryTextColor(context, colorIndex);
    } else {
      return colorSource.getSecondaryTextColor(context, colorIndex);
    }
  }

  public int getSecondaryTextColorAlt() {
    if (darkMode) {
      return context.getResources().getColor(R.color.secondary_text_dark);
    }

    if (colorSource.getThemeVariant(context, colorIndex) == 0) {
      return colorSource.getDisabledTextColor(context, colorIndex);
    } else {
      return colorSource.getSecondaryTextColor(context, colorIndex);
    }
  }

  public int getTertiaryTextColor() {
    if (darkMode) {
      return context.getResources().getColor(R.color.tertiary_text_dark);
    }

    if (colorSource.getThemeVariant(context, colorIndex) == 0) {
      return colorSource.getDisabledTextColor(context, colorIndex);
    } else {
      return colorSource.getTertiaryTextColor(context, colorIndex);
    }
  }

  public int getMutedTextColor() {
    if (darkMode) {
      return context.getResources().getColor(R.color.disabled_text_dark);
    }

    return colorSource.getDisabledTextColor(context, colorIndex);
  }

  public int getPrimaryTextColor() {
    if (darkMode) {
      return context.getResources().getColor(R.color.primary_text_dark);
    }

    // Variant 0 shifts one step, so primary text uses the palette's secondary color.
    if (colorSource.getThemeVariant(context, colorIndex) == 0) {
      return colorSource.getSecondaryTextColor(context, colorIndex);
    } else {
      return colorSource.getPrimaryTextColor(context, colorIndex);
    }
  }

  /**
   * Unlike the other color getters, this ignores dark mode and depends only on the palette
   * variant.
   */
  public int getAppBarItemColor() {
    if (colorSource.getThemeVariant(context, colorIndex) == 0) {
      return context.getResources().getColor(R.color.app_bar_menu_item_light);
    } else {
      return colorSource.getPrimaryTextColor(context, colorIndex);
    }
  }

  public int getTitleColor() {
    if (darkMode) {
      return context.getResources().getColor(R.color.primary_text_dark);
    }

    return colorSource.getPrimaryTextColor(context, colorIndex);
  }

  public boolean isDark() {
    return darkMode;
  }

  /**
   * This affects only later getter calls. darkMode is not recomputed.
   */
  public void setColorIndex(int index) {
    colorIndex = index;
  }
}
