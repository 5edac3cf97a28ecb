package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Kotlin's function of one argument (kotlin.jvm.functions.Function1).
 */
public interface Lambda1<P, R> extends Function1<P, R> {
}
