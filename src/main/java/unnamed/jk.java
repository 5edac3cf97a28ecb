package unnamed;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.GlobalScope;

/**
 * kotlinx.coroutines' GlobalScope under its short name.
 */
public final class jk {
  private jk() {
  }

  public static final CoroutineScope g = GlobalScope.INSTANCE;
}
