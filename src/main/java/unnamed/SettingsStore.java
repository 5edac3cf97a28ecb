/*
 * Opens the app's private preferences file and exposes it for string lookups. The constructor
 * names the file after the package, so package a.b gives a.b.Settings. It stores the newest
 * instance in the static instance field and hands the same preferences to ThemeSettings.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsStore {

    public final Context context;
    public SharedPreferences preferences;
    @SuppressLint({"StaticFieldLeak"})
    public static SettingsStore instance;

    public final SharedPreferences getPreferences() {
        SharedPreferences preferences = this.preferences;
        if (preferences == null) {
            // Raises an uninitialized-property error; the constructor sets a non-null value, so
            // this is reached only if the field is later set to null.
            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
            throw null;
        }

        return preferences;
    }


    public final String getString(String key, String defaultValue) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(defaultValue, "default");
        String value = this.getPreferences().getString(key, defaultValue);
        // A stored null also falls back to defaultValue, so the result is never null when the
        // default is non-null.
        if (value != null) {
            defaultValue = value;
        }

        return defaultValue;
    }

    public SettingsStore(Context context) {
        this.context = context;
        instance = this;
        StringBuilder sb = new StringBuilder();
        sb.append(this.context.getPackageName()).append(".Settings");
        String settingsName = sb.toString();
        Intrinsics.checkNotNullParameter(settingsName, "settingsName");
        SharedPreferences sharedPreferences = this.context.getSharedPreferences(settingsName, Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026xt.MODE_PRIVATE\n        )");
        this.preferences = sharedPreferences;
        ThemeSettings.sharedPreferences = this.getPreferences();
    }
}
