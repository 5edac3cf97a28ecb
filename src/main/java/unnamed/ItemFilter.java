/*
 * Declares a single-method predicate that tests whether a value of type T matches.
 */
package unnamed;

public interface ItemFilter<T> {

    boolean matches(T value);
}
