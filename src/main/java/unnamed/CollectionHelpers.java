package unnamed;

import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Kotlin's collection helpers (kotlin.collections.CollectionsKt).
 */
public final class CollectionHelpers {
  private CollectionHelpers() {
  }

  public static List sortedWith(Iterable items, Comparator comparator) {
    return CollectionsKt.sortedWith(items, comparator);
  }
}
