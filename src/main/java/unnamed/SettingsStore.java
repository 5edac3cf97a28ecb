package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps the app's private preferences file. The static field holds the most recently constructed
 * instance.
 */
public final class SettingsStore {

    public final Context context;
    public SharedPreferences preferences;
    @SuppressLint({"StaticFieldLeak"})
    public static SettingsStore instance;

    public final SharedPreferences getPreferences() {
        SharedPreferences preferences = this.preferences;
        // Throws if preferences was never assigned.
        if (preferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
            throw null;
        }

        return preferences;
    }


    public final String getString2(String key, String default1) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(default1, "default");
        // The result is never null: a null lookup falls back to the default.
        String value = this.getPreferences().getString(key, default1);
        if (value != null) {
            default1 = value;
        }

        return default1;
    }

    public SettingsStore(Context context) {
        this.context = context;
        // Each construction replaces the shared instance.
        instance = this;
        StringBuilder sb = new StringBuilder();
        // For package com.example.app the file is named com.example.app.Settings.
        sb.append(this.context.getPackageName()).append(".Settings");
        String settingsName = sb.toString();
        Intrinsics.checkNotNullParameter(settingsName, "settingsName");
        // Mode 0 is MODE_PRIVATE.
        SharedPreferences sharedPreferences = this.context.getSharedPreferences(settingsName, 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026xt.MODE_PRIVATE\n        )");
        this.preferences = sharedPreferences;
        // ThemeSettings is given the same preferences object only once this constructor runs.
        ThemeSettings.sharedPreferences = this.getPreferences();
    }
}
