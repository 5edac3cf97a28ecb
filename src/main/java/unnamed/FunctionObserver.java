/*
 * Adapts a Kotlin Function1 to a LiveData Observer and passes each value straight to it.
 */
package unnamed;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

/**
 * Observes LiveData through a Kotlin function. Two observers over the same function are equal,
 * so a new wrapper removes the one that was registered.
 */
public final class FunctionObserver implements Observer<Object> {
  public final Function1 function;

  public FunctionObserver(Function1 function, int index) {
    this.function = function;
  }

  @Override public void onChanged(Object value) {
    function.invoke(value);
  }

  @Override public boolean equals(Object other) {
    return other instanceof FunctionObserver && ((FunctionObserver) other).function.equals(function);
  }

  @Override public int hashCode() {
    // Follows the function, as equals does, so hash-based collections stay consistent.
    return function.hashCode();
  }
}
