package unnamed;

import kotlin.jvm.internal.Lambda;

/**
 * The base of Kotlin lambda classes (kotlin.jvm.internal.Lambda).
 */
public abstract class LambdaBase extends Lambda {
  public LambdaBase(int arity) {
    super(arity);
  }
}
