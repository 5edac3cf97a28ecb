package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Kotlin's function without arguments (kotlin.jvm.functions.Function0), called through b().
 */
public interface az<R> extends Function0<R> {
  R b();

  @Override default R invoke() {
    return b();
  }
}
