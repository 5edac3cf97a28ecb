package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Kotlin's function of no argument (kotlin.jvm.functions.Function0), as the ad listener names it.
 */
public interface NoArgFunction<R> extends Function0<R> {
}
