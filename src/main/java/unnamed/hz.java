package unnamed;

import kotlin.jvm.internal.Lambda;

/**
 * The base of Kotlin lambda classes (kotlin.jvm.internal.Lambda) under its short name.
 */
public abstract class hz extends Lambda<yx> {
  public hz(int arity) {
    super(arity);
  }
}
