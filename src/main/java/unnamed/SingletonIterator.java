/*
 * Iterator over exactly one value: hasNext is true until next has returned the value once, and any
 * later next throws NoSuchElementException.
 */
package unnamed;

import com.google.common.collect.UnmodifiableIterator;

import java.util.NoSuchElementException;

public class SingletonIterator extends UnmodifiableIterator<Object> {
  public final Object value;
  public boolean consumed;

  public SingletonIterator(Object value) {
    this.value = value;
  }

  @Override
  public boolean hasNext() {
    return !consumed;
  }

  @Override
  public Object next() {
    if (consumed) {
      throw new NoSuchElementException();
    }

    consumed = true;

    return value;
  }
}
