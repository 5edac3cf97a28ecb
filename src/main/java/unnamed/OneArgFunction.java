package unnamed;

/**
 * Kotlin's function of one argument, as the small lambda classes name it.
 */
public interface OneArgFunction<P, R> extends Lambda1<P, R> {
}
