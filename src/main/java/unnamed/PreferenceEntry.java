/*
 * getValue reads the file on every call, and setValue writes to it before notifying, so observers
 * receive what setValue was given. Writes made to the file elsewhere show up in getValue but reach
 * no observer. Every entry reads through SettingsStore.instance, which must be set up before the
 * first entry is built.
 */
package unnamed;

import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;

/**
 * One value of the settings file (SettingsStore), observable as LiveData. The stored value is
 * read on every getValue, so a value written under the same key elsewhere is seen too; the
 * default's type decides how the value is stored.
 */
public final class PreferenceEntry<T> extends MutableLiveData<T> {
  public final String key;
  public final T defaultValue;

  public PreferenceEntry(String key, T defaultValue) {
    this.key = key;
    this.defaultValue = defaultValue;
    // super.setValue seeds the value without writing the default into the file, which this class's
    // own setValue would do.
    super.setValue(getValue());
  }

  private static SharedPreferences preferences() {
    return SettingsStore.instance.getPreferences();
  }

  @SuppressWarnings("unchecked")
  @Override public T getValue() {
    SharedPreferences preferences = preferences();
    if (!preferences.contains(key)) {
      // A missing key gives the default object itself, without a typed read.
      return defaultValue;
    }
    Object value;
    if (defaultValue instanceof Boolean) {
      value = preferences.getBoolean(key, (Boolean) defaultValue);
    } else if (defaultValue instanceof Integer) {
      value = preferences.getInt(key, (Integer) defaultValue);
    } else if (defaultValue instanceof Long) {
      value = preferences.getLong(key, (Long) defaultValue);
    } else if (defaultValue instanceof Float) {
      value = preferences.getFloat(key, (Float) defaultValue);
    } else {
      value = preferences.getString(key, (String) defaultValue);
    }
    return (T) value;
  }

  @Override public void setValue(T value) {
    SharedPreferences.Editor editor = preferences().edit();
    // The value's own type picks the writer. A null value goes to putString, which removes the
    // key, so the default is read back.
    if (value instanceof Boolean) {
      editor.putBoolean(key, (Boolean) value);
    } else if (value instanceof Integer) {
      editor.putInt(key, (Integer) value);
    } else if (value instanceof Long) {
      editor.putLong(key, (Long) value);
    } else if (value instanceof Float) {
      editor.putFloat(key, (Float) value);
    } else {
      editor.putString(key, (String) value);
    }
    editor.apply();
    super.setValue(value);
  }

  public void set(T value) {
    setValue(value);
  }
}
