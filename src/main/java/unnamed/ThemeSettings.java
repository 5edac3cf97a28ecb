/*
 * Index i picks entry i of the three parallel arrays, so the arrays must keep the same length and
 * order. The index is stored under "theme". getCurrentTheme treats a null sharedPreferences as
 * theme 0, but setCurrentTheme needs it assigned.
 */
package unnamed;

import android.content.SharedPreferences;

import com.ixvabex.loopplayer.R;

/**
 * The app's themes: each has a name, a theme for the screens and one for the dialogs. The chosen
 * one is kept in the settings file, which SettingsStore hands over.
 */
public final class ThemeSettings {
  public static SharedPreferences sharedPreferences;

  private static final String KEY = "theme";
  private static final int[] NAMES = {R.string.theme_light, R.string.theme_dark};
  private static final int[] ACTIVITY_THEMES = {R.style.AppTheme_Light, R.style.AppTheme_Dark};
  private static final int[] DIALOG_THEMES = {R.style.AppDialog_Light, R.style.AppDialog_Dark};

  public int getThemeCount() {
    return NAMES.length;
  }

  /** The index of the chosen theme; the first one when none was chosen. */
  public int getCurrentTheme() {
    int theme = sharedPreferences == null ? 0 : sharedPreferences.getInt(KEY, 0);
    // An index outside the arrays reads as 0: if 5 was stored, the first theme is used.
    return theme >= 0 && theme < NAMES.length ? theme : 0;
  }

  public void setCurrentTheme(int theme) {
    sharedPreferences.edit().putInt(KEY, theme).apply();
  }

  /** The string resource of the theme's name. */
  public int getThemeName(int theme) {
    // The index must be below getThemeCount, or the array access throws.
    return NAMES[theme];
  }

  public int getActivityTheme() {
    return ACTIVITY_THEMES[getCurrentTheme()];
  }

  public int getDialogTheme() {
    return DIALOG_THEMES[getCurrentTheme()];
  }
}
