package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Kotlin's function of no argument (kotlin.jvm.functions.Function0), as the small lambda classes
 * name it.
 */
public interface NullaryFunction<R> extends Function0<R> {
}
