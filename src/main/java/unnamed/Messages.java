/*
 * withNumber appends the number's decimal digits, so "Loop " and 3 give "Loop 3".
 */
package unnamed;

/**
 * Builds message texts.
 */
public final class Messages {
  private Messages() {
  }

  public static String withNumber(String text, int number) {
    return text + number;
  }
}
