package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * Kotlin's result and coroutine builders (kotlin.ResultKt, kotlinx.coroutines.BuildersKt); the
 * last two arguments of launch are Kotlin's default argument mask and marker.
 */
public final class ResultsKt {
  private ResultsKt() {
  }

  public static Job launch(CoroutineScope scope, CoroutineContext context, int start, Function2 block, int mask, Object marker) {
    return BuildersKt.launch(scope, context == null ? EmptyCoroutineContext.INSTANCE : context, CoroutineStart.DEFAULT, block);
  }

  public static void throwOnFailure(Object result) {
    ResultKt.throwOnFailure(result);
  }
}
