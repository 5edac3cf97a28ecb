package unnamed;

/**
 * The result of a function that returns nothing (Kotlin's Unit), under its short name.
 */
public final class yx {
  public static final yx a = new yx();

  private yx() {
  }

  @Override public String toString() {
    return "kotlin.Unit";
  }
}
