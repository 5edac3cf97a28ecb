package unnamed;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/**
 * Kotlin's class references (kotlin.jvm.internal.Reflection) under the name the fragments use.
 */
public final class ClassReferences {
  private ClassReferences() {
  }

  public static KClass of(Class type) {
    return Reflection.getOrCreateKotlinClass(type);
  }
}
