package unnamed;

import android.util.Pair;

/**
 * A pair of values (android.util.Pair).
 */
public class ValuePair<F, S> extends Pair<F, S> {
  public ValuePair(F first, S second) {
    super(first, second);
  }
}
