package unnamed;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * Kotlin's text helpers (kotlin.text.StringsKt); the last two arguments of findChar and split are
 * Kotlin's default argument mask and its limit.
 */
public final class TextExtensions {
  private TextExtensions() {
  }

  public static int findChar(CharSequence text, char c, int startIndex, boolean ignoreCase, int mask) {
    return StringsKt.indexOf(text, c, startIndex, ignoreCase);
  }

  public static List split(CharSequence text, String delimiter, boolean ignoreCase, int limit) {
    return StringsKt.split(text, new String[] {delimiter}, ignoreCase, limit);
  }

  public static CharSequence trim(CharSequence text) {
    return StringsKt.trim(text);
  }
}
