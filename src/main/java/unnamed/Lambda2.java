package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * Kotlin's function of two arguments (kotlin.jvm.functions.Function2).
 */
public interface Lambda2<P1, P2, R> extends Function2<P1, P2, R> {
}
