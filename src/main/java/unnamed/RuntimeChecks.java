package unnamed;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin's null checks (kotlin.jvm.internal.Intrinsics) under the names the callers use.
 */
public final class RuntimeChecks {
  private RuntimeChecks() {
  }

  public static void checkNotNull(Object value) {
    Intrinsics.checkNotNull(value);
  }

  public static void checkParameterNotNull(Object value, String parameter) {
    Intrinsics.checkNotNullParameter(value, parameter);
  }

  public static void checkValueNotNull(Object value, String expression) {
    Intrinsics.checkNotNullExpressionValue(value, expression);
  }

  /** The view model store owner a lazy value holds (fragment-ktx's viewModels owner). */
  public static ViewModelStoreOwner resolveOwner(Lazy owner) {
    return (ViewModelStoreOwner) owner.getValue();
  }
}
