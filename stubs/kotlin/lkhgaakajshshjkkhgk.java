package kotlin;

/**
 * Stand-in for a class MainActivity calls when it is created, which no file holds. What it did is
 * hidden, so this one does nothing. It lies in package kotlin, which Robolectric loads outside its
 * sandbox, so its signature names no Android type.
 */
public final class lkhgaakajshshjkkhgk {
  private lkhgaakajshshjkkhgk() {
  }

  public static void a(Object activity) {
  }
}
