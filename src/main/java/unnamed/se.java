package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * kotlinx.coroutines' Dispatchers.IO under its short name.
 */
public final class se {
  private se() {
  }

  public static final CoroutineDispatcher b = Dispatchers.getIO();
}
