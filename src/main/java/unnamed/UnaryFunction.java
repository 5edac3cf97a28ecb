package unnamed;

/**
 * Kotlin's function of one argument, as the view models name it.
 */
public interface UnaryFunction<P, R> extends Lambda1<P, R> {
}
