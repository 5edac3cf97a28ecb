package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin's null checks (kotlin.jvm.internal.Intrinsics) under the names the callers use.
 */
public final class NullChecks {
  private NullChecks() {
  }

  public static void checkNotNull(Object value) {
    Intrinsics.checkNotNull(value);
  }

  public static void checkNotNullParameter(Object value, String parameter) {
    Intrinsics.checkNotNullParameter(value, parameter);
  }

  public static void checkParameterNotNull(Object value, String parameter) {
    Intrinsics.checkNotNullParameter(value, parameter);
  }

  public static void checkNotNullExpressionValue(Object value, String expression) {
    Intrinsics.checkNotNullExpressionValue(value, expression);
  }

  public static void checkExpressionValueNotNull(Object value, String expression) {
    Intrinsics.checkNotNullExpressionValue(value, expression);
  }

  public static void throwUninitializedProperty(String property) {
    Intrinsics.throwUninitializedPropertyAccessException(property);
  }
}
