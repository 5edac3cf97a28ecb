package unnamed;

/**
 * Kotlin's function of two arguments, as the file filter names it.
 */
public interface BinaryFunction<P1, P2, R> extends Lambda2<P1, P2, R> {
}
