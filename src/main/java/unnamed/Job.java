/*
 * Declares a coroutine job: completion handlers, attaching children, cancellation, activity and
 * start, plus a helper that fills in default arguments and a singleton context key.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public interface Job extends CoroutineContext.Element {
    disposable invokeOnCompletion(boolean onCancelling, boolean invokeImmediately,
            Function1<? super Throwable, Unit> handler);

    Node attachChild(ChildJob child);

    CancellationException getCancellationException();

    boolean isActive();

    boolean start();

    void cancelInternal(CancellationException cause);

    int defaultValue = initDefaultValue();

    static int initDefaultValue() {
        return 0;
    }

    final class JobDefaults {
        // Applies the defaults for the arguments flagged in mask
        public static disposable invokeOnCompletion(
                Job job, boolean onCancelling, boolean invokeImmediately,
                Function1 handler, int mask, Object ignored) {
            // Bit 1 of mask forces onCancelling to false and bit 2 forces invokeImmediately to
            // true; e.g. mask 3 calls invokeOnCompletion(false, true, handler).
            return job.invokeOnCompletion((mask & 1) != 0 ? false : onCancelling,
                    (mask & 2) != 0 ? true : invokeImmediately, handler);
        }

    }

    final class Key implements CoroutineContext.Key<Job> {
        public static final Job.Key instance = new Job.Key();
    }
}
