package unnamed;

import kotlin.text.StringsKt;

/**
 * Kotlin's text helpers (kotlin.text.StringsKt); the last two arguments are Kotlin's default
 * argument mask and marker.
 */
public final class StringHelpers {
  private StringHelpers() {
  }

  public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase, int mask) {
    return StringsKt.contains(text, other, ignoreCase);
  }

  public static int lastIndexOf(CharSequence text, char c, int startIndex, boolean ignoreCase, int mask) {
    // Bit 2 of the mask leaves the start at its default, the last index.
    return StringsKt.lastIndexOf(text, c, (mask & 2) != 0 ? StringsKt.getLastIndex(text) : startIndex, ignoreCase);
  }
}
