/*
 * Two of these, index 0 on the first source and index 1 on the second, let one MediatorLiveData
 * recompute from whichever source changed.
 */
package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import kotlin.jvm.functions.Function2;

/**
 * Feeds the value of one source, with the current value of the other, to a two-argument function
 * and sets its result. Index 0 observes the first source, index 1 the second.
 */
public final class PairSourceObserver implements Observer<Object> {
  public final MediatorLiveData result;
  public final Function2 operation;
  public final LiveData otherSource;
  public final int index;

  public PairSourceObserver(MediatorLiveData result, Function2 operation, LiveData otherSource, int index) {
    this.result = result;
    this.operation = operation;
    this.otherSource = otherSource;
    this.index = index;
  }

  @Override public void onChanged(Object value) {
    Object other = otherSource.getValue();
    // The argument order stays fixed. With (a, b) -> a - b, the first source at 5 and the second
    // changing to 3, index 1 calls operation(5, 3) and sets 2. A source with no value yet passes
    // null.
    result.setValue(index == 0 ? operation.invoke(value, other) : operation.invoke(other, value));
  }
}
