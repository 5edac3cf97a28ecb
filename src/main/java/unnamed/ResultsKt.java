package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.ResultKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * Kotlin's result, lazy and coroutine builders (kotlin.ResultKt, kotlin.LazyKt,
 * kotlinx.coroutines.BuildersKt); the last two arguments of launch are Kotlin's default argument
 * mask and marker.
 */
public final class ResultsKt {
  private ResultsKt() {
  }

  public static Job launch(CoroutineScope scope, CoroutineContext context, int start, Function2 block, int mask, Object marker) {
    return BuildersKt.launch(scope, context == null ? EmptyCoroutineContext.INSTANCE : context, CoroutineStart.DEFAULT, block);
  }

  /** The mode counts from 1: 1 synchronized, 2 publication, 3 none. */
  public static Lazy lazy(int mode, Function0 initializer) {
    return LazyKt.lazy(LazyThreadSafetyMode.values()[mode - 1], initializer);
  }

  public static void throwOnFailure(Object result) {
    ResultKt.throwOnFailure(result);
  }
}
