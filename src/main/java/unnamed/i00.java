package unnamed;

import kotlin.text.StringsKt;

/**
 * Kotlin's text helpers (kotlin.text.StringsKt) under their short name.
 */
public final class i00 {
  private i00() {
  }

  /** True for null, empty or whitespace-only text. */
  public static boolean c(String text) {
    return text == null || StringsKt.isBlank(text);
  }
}
