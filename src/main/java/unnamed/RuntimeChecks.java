package unnamed;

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
}
