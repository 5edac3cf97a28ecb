/*
 * Holds support routines for a coroutine runtime together with general checks and conversions. The
 * resume paths take a dispatched continuation's state and do one of three things: hand it to its
 * dispatcher, queue it on the thread's event loop, or run it inline with the coroutine's thread
 * context installed around it. The event loop's use count is kept balanced on every exit.
 * Exceptions with nowhere else to go reach the context's handler or the fallback handler. The
 * system property readers share getSystemProperty and parse longs by hand with overflow and range
 * checks, and the index checks build their messages through badPositionIndex and lenientFormat.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.ixvabex.billing.BuyAppActivity;
import com.ixvabex.loopplayer.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.logging.Level;
import java.util.logging.Logger;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Members of CommonUtils that nothing in the build calls and that need classes existing only for them
 * (renamed kotlinx.coroutines internals and the like). This file is kept out of the build (see
 * the README); the members are here unchanged.
 */
public class CommonUtilsInternals {
    /**
     * There is one shared instance of each marker, so code can test a value against them by
     * reference.
     */
    public static final NamedSymbol UNDEFINED = new NamedSymbol("UNDEFINED");

    public static final NamedSymbol REUSABLE_CLAIMED = new NamedSymbol("REUSABLE_CLAIMED");

    /**
     * Passes the exception to the context's handler if it has one, otherwise to the fallback
     * handler. If the handler itself throws, the fallback handler gets that failure instead.
     */
    public static final void handleCoroutineException(CoroutineCtx context, Throwable exception) {
        // The fallback calls lie outside the try, so a failure inside the fallback handler reaches
        // the caller.
        try {
            ExceptionHandlerElement handler = context.get(ExceptionHandlerElement.Key.INSTANCE);
            if (handler != null) {
                // A handler that returns normally ends the routing; the fallback handler is not
                // told as well.
                handler.handleException(context, exception);
                return;
            }
        } catch (Throwable handlerException) {
            // A handler that rethrows the same exception passes it on unchanged. Any other failure
            // is wrapped, with the original attached as suppressed, so neither is lost.
            if (exception != handlerException) {
                // Example: if handling E throws X, the fallback receives a RuntimeException whose
                // cause is X and which carries E as suppressed.
                RuntimeException runtimeException = new RuntimeException(
                        "Exception while trying to handle coroutine exception", handlerException);
                addSuppressedSafe(runtimeException, exception);
                exception = runtimeException;
            }
            FallbackExceptionHandler.handle(context, exception);
            return;
        }
        // Reached only when the context has no handler.
        FallbackExceptionHandler.handle(context, exception);
    }

    /**
     * Passing a null array directly, rather than as varargs, throws NullPointerException at
     * elements.length.
     */
    public static final List listOf(Object... elements) {
        // An empty call returns the shared EmptyListImpl instance rather than a new list.
        return elements.length > 0 ? ArrayExtensions.asList(elements) : EmptyListImpl.INSTANCE;
    }

    /**
     * Lists of size 0 or 1 are replaced by the shared empty list or an immutable singleton. Larger
     * lists are returned unchanged.
     */
    public static final List toCompactList(List list) {
        // A null list throws here, before size is read.
        Intrinsics.checkNotNullParameter(list, "<this>");
        int size = list.size();
        if (size != 0) {
            if (size == 1) {
                // Example: a one-element list [7] is replaced by singletonListOf(7); only the
                // local reference changes, and the caller's list is left as it was.
                list = singletonListOf(list.get(0));
            }
        } else {
            list = EmptyListImpl.INSTANCE;
        }
        return list;
    }

    /**
     * In the undispatched path the continuation runs on the current thread. The thread context of
     * the coroutine is installed first and restored in finally, even when resumeWith throws.
     */
    public static final void resume(DispatchedTaskBase task, ContinuationBase delegate, boolean undispatched) {
        // The state is taken once; a state with an exception resumes as a failure, and any other
        // state resumes as its successful result.
        Object state = task.takeState();
        Throwable exception = task.getExceptionalResult(state);
        Object result;
        if (exception != null) {
            result = CoroutineSupport.createFailure(exception);
        } else {
            result = task.getSuccessfulResult(state);
        }
        if (undispatched) {
            // The cast expects a DispatchedContinuationImpl whenever undispatched is true; any
            // other type throws ClassCastException.
            DispatchedContinuationImpl dispatched = (DispatchedContinuationImpl) delegate;
            ContinuationBase continuation = dispatched.continuation;
            Object countOrElement = dispatched.countOrElement;
            CoroutineCtx context = continuation.getContext();
            // oldValue is what the finally block passes back to restoreThreadContext.
            Object oldValue = ThreadContextSupport.updateThreadContext(context, countOrElement);
            UndispatchedCompletion completion;
            // With NO_THREAD_ELEMENTS there is no completion to ask, and the finally block
            // restores unconditionally.
            if (oldValue != ThreadContextSupport.NO_THREAD_ELEMENTS) {
                completion = CoroutineContextSupport.updateUndispatchedCompletion(continuation, context, oldValue);
            } else {
                completion = null;
            }
            try {
                dispatched.continuation.resumeWith(result);
            } finally {
                // If the completion reports that the context is still in use, the old values are
                // not restored here.
                if (completion == null || completion.clearThreadContext()) {
                    ThreadContextSupport.restoreThreadContext(context, oldValue);
                }
            }
        } else {
            // In the dispatched case resumeWith goes straight to the delegate, and no thread
            // context is set here.
            delegate.resumeWith(result);
        }
    }

    /**
     * Continuations that are not DispatchedContinuationImpl are resumed directly, with no
     * cancellation check.
     */
    public static final void resumeCancellableWith(ContinuationBase delegate, Object result, Function1 onCancellation) {
        if (delegate instanceof DispatchedContinuationImpl) {
            DispatchedContinuationImpl dispatched = (DispatchedContinuationImpl) delegate;
            // A CancelledResult state also carries onCancellation, which the cancelled-job branch
            // below calls.
            Object state = CoroutineSupport.toState(result, onCancellation);
            // When the dispatcher needs a thread switch, the state and mode are stored before
            // dispatch, because the dispatched task reads them when it runs.
            if (dispatched.dispatcher.isDispatchNeeded(dispatched.getContext())) {
                dispatched.state = state;
                // Mode 1 is stored on both queued paths; the inline path resumes without setting
                // it.
                dispatched.resumeMode = 1;
                dispatched.dispatcher.dispatch(dispatched.getContext(), dispatched);
            } else {
                ThreadLocalLoop loopHolder = ThreadLocalLoop.INSTANCE;
                EventLoopBase eventLoop = ThreadLocalLoop.getEventLoop();
                // Inside an active unconfined loop the resume is queued on that loop, not run
                // inline inside the outer resume.
                if (eventLoop.isUnconfinedLoopActive()) {
                    dispatched.state = state;
                    dispatched.resumeMode = 1;
                    eventLoop.dispatchUnconfined(dispatched);
                } else {
                    // Marks the loop as in use for this resume. Every exit path below decrements
                    // it again, including the one that rethrows.
                    eventLoop.incrementUseCount(true);
                    try {
                        JobElement job = dispatched.getContext().get(JobElement.Key.INSTANCE);
                        int cancelled;
                        // A job that is already cancelled gets its cancellation callback and
                        // resumes with the cancellation failure, not with result.
                        if (job != null && !job.isActive()) {
                            CancellationException cause = job.getCancellationException();
                            // Only a CancelledResult state has a callback; any other state resumes
                            // with the failure alone.
                            if (state instanceof CancelledResult) {
                                ((CancelledResult) state).onCancellation.invoke(cause);
                            }
                            dispatched.resumeWith(CoroutineSupport.createFailure(cause));
                            // cancelled set to 1 skips the normal resume below, and 0 runs it.
                            cancelled = 1;
                        } else {
                            cancelled = 0;
                        }
                        if (cancelled == 0) {
                            // The same install, resume and conditional restore as the undispatched
                            // branch of resume.
                            ContinuationBase continuation = dispatched.continuation;
                            Object countOrElement = dispatched.countOrElement;
                            CoroutineCtx context = continuation.getContext();
                            Object oldValue = ThreadContextSupport.updateThreadContext(context, countOrElement);
                            UndispatchedCompletion completion;
                            if (oldValue != ThreadContextSupport.NO_THREAD_ELEMENTS) {
                                completion = CoroutineContextSupport.updateUndispatchedCompletion(continuation, context,
                                        oldValue);
                            } else {
                                completion = null;
                            }
                            try {
                                dispatched.continuation.resumeWith(result);
                            } finally {
                                if (completion == null || completion.clearThreadContext()) {
                                    ThreadContextSupport.restoreThreadContext(context, oldValue);
                                }
                            }
                        }
                        // Runs the unconfined events queued while resuming before this frame gives
                        // up the loop.
                        while (eventLoop.processUnconfinedEvent()) {}
                    } catch (Throwable e) {
                        // If handleFatalException returns, the failure counts as handled and the
                        // count is released after the catch.
                        try {
                            dispatched.handleFatalException(e, null);
                        } catch (Throwable fatal) {
                            // The use count is released before rethrowing, so the loop is not left
                            // marked as in use.
                            eventLoop.decrementUseCount(true);
                            throw fatal;
                        }
                    }
                    // Each exit decrements exactly once: here on the normal and handled paths, and
                    // inside the catch on the rethrow path.
                    eventLoop.decrementUseCount(true);
                }
            }
        } else {
            delegate.resumeWith(result);
        }
    }

    public static void resumeCancellableWithDefault(ContinuationBase delegate, Object result, Function1 onCancellation,
            int mask) {
        resumeCancellableWith(delegate, result, null);
    }

    /**
     * If starting fails, completion receives the failure and the exception is also rethrown to the
     * caller.
     */
    public static void startCoroutineCancellable(Function2 block, Object receiver, ContinuationBase completion,
            Function1 onCancellation, int mask) {
        try {
            // The coroutine is created, passed through intercepted and then started by
            // resumeCancellableWith with UnitValue.INSTANCE as its first value.
            resumeCancellableWith(
                    CoroutineSupport.intercepted(CoroutineSupport.createCoroutineUnintercepted(block, receiver, completion)),
                    UnitValue.INSTANCE, null);
            return;
        } catch (Throwable e) {
            // completion learns of the failure before the caller does; if completion.resumeWith
            // itself throws, that exception replaces e.
            completion.resumeWith(CoroutineSupport.createFailure(e));
            throw e;
        }
    }

    /**
     * A missing property yields defaultValue without a range check. A present value must be a
     * base-10 long within [minValue, maxValue]; otherwise an IllegalStateException is thrown.
     */
    public static final long getSystemPropLong(String propertyName, long defaultValue, long minValue, long maxValue) {
        // Unset and unreadable properties both arrive as null and skip parsing entirely.
        String value = getSystemProperty(propertyName);
        if (value != null) {
            // Vets the radix that Character.digit is later given.
            CoroutineSupport.checkRadix(10);
            int length = value.length();
            Long parsed;
            // Labeled blocks: break invalid and a bare break out of the digit loop both fall
            // through to parsed = null, while break done skips it with parsed already set.
            done: {
                invalid: {
                    // An empty value and a lone "+" or "-" are rejected as unrecognized.
                    if (length != 0) {
                        char firstChar = value.charAt(0);
                        // For positive numbers the bound is -Long.MAX_VALUE, so the final negation
                        // cannot overflow. A leading '-' widens it to Long.MIN_VALUE.
                        long limit = -Long.MAX_VALUE;
                        // negative is an int flag: 1 after a leading "-", else 0.
                        int negative;
                        int index;
                        // Only '+' and '-' may precede the digits. Any other character below '0'
                        // is rejected, and non-digits from '0' upward are caught by
                        // Character.digit.
                        if ((firstChar < '0' ? -1 : firstChar == '0' ? 0 : 1) < 0) {
                            if (length == 1) {
                                break invalid;
                            }
                            if (firstChar == '-') {
                                limit = Long.MIN_VALUE;
                                negative = 1;
                            } else {
                                if (firstChar != '+') {
                                    break invalid;
                                }
                                negative = 0;
                            }
                            index = 1;
                        } else {
                            negative = 0;
                            index = 0;
                        }
                        // Digits are accumulated as a negative number to cover Long.MIN_VALUE.
                        long accumulated = 0L;
                        // The starting value marks the bound as not yet exact. The first time
                        // accumulated drops below it, the bound is recomputed as limit / 10.
                        // Dropping below the exact bound means that multiplying by 10 would
                        // overflow.
                        long multiplyLimit = -256204778801521550L;
                        while (true) {
                            // Running out of characters is the only way to reach a parsed value,
                            // so every character must be a digit that passes both overflow checks.
                            if (index >= length) {
                                if (negative != 0) {
                                    parsed = accumulated;
                                    break done;
                                }
                                // Example: "12" accumulates 0, -1, -12 and is negated to 12. "-12"
                                // keeps -12.
                                parsed = -accumulated;
                                break done;
                            }
                            // Character.digit also accepts decimal digits of other scripts, such
                            // as Arabic-Indic digits, as their values.
                            int digit = Character.digit((int) value.charAt(index), 10);
                            // Any non-digit, including a space or a second sign, ends the parse in
                            // the error path; the value is not trimmed.
                            if (digit < 0) {
                                break;
                            }
                            if (accumulated < multiplyLimit) {
                                if (multiplyLimit != -256204778801521550L) {
                                    break;
                                }
                                multiplyLimit = limit / 10;
                                if (accumulated < multiplyLimit) {
                                    break;
                                }
                            }
                            // Example: "9223372036854775808" reaches accumulated
                            // -922337203685477580, and then shifted -9223372036854775800 is below
                            // limit + 8, so the parse fails. With a leading "-" the limit is one
                            // lower, the check passes, and the result is Long.MIN_VALUE.
                            long shifted = accumulated * 10;
                            long digitValue = digit;
                            // The same as shifted - digit < limit, written so the subtraction
                            // cannot overflow.
                            if (shifted < limit + digitValue) {
                                break;
                            }
                            accumulated = shifted - digitValue;
                            index++;
                        }
                    }
                }
                // Reached through every break in the parse, so all malformed input ends in the
                // error below.
                parsed = null;
            }
            // Malformed text always throws and never falls back to defaultValue.
            if (parsed == null) {
                String message = ("System property '" + propertyName + "' has unrecognized value '" + value + "'")
                        .toString();
                throw new IllegalStateException(message);
            }
            // From here defaultValue holds the parsed number, for both the range check and the
            // return.
            defaultValue = parsed;
            // Both bounds are inclusive: minValue 1 and maxValue 4 accept 4 and reject 5.
            if ((minValue <= defaultValue && defaultValue <= maxValue ? 1 : 0) == 0) {
                StringBuilder builder = new StringBuilder();
                builder.append("System property '");
                builder.append(propertyName);
                builder.append("' should be in range ");
                builder.append(minValue);
                StringBuilderHelper.appendLongBetween(builder, "..", maxValue, ", but is '");
                String message = builder.append(defaultValue).append('\'').toString().toString();
                throw new IllegalStateException(message);
            }
        }
        return defaultValue;
    }

    public static final void addSuppressedSafe(Throwable e, Throwable exception) {
        Intrinsics.checkNotNullParameter(e, "<this>");
        Intrinsics.checkNotNullParameter(exception, "exception");
        // Skips self-suppression, which Throwable.addSuppressed rejects with an exception.
        if (e != exception) {
            PlatformSupport.IMPL.addSuppressed(e, exception);
        }
    }

    public static final String getSystemProperty(String propertyName) {
        int initField = SystemPropsFacade.INIT_FIELD;
        String value = null;
        try {
            // A SecurityException is treated the same as an unset property.
            value = System.getProperty(propertyName);
        } catch (SecurityException e) {}
        return value;
    }

    public static final boolean getSystemPropBoolean(String propertyName, boolean defaultValue) {
        String value = getSystemProperty(propertyName);
        // Only "true", in any letter case, gives true. Any other present value gives false, not
        // the default.
        return value != null ? Boolean.parseBoolean(value) : defaultValue;
    }

    public static String badPositionIndex(int index, int size, String description) {
        // A negative index is reported before the size is checked.
        if (index < 0) {
            return lenientFormat("%s (%s) must not be negative", description, index);
        }
        // Reached only with index >= 0; a negative size throws IllegalArgumentException instead of
        // producing a message.
        if (size < 0) {
            throw new IllegalArgumentException(StringConcat.withInt(26, "negative size: ", size));
        }
        // Example: index 6, size 5 and description "index" give "index (6) must not be greater
        // than size (5)".
        return lenientFormat("%s (%s) must not be greater than size (%s)", description, index, size);
    }

    /**
     * Example: mask 4 with minValue 10 lets a property of 5 through, because the minimum becomes
     * 1; other mask bits change nothing.
     */
    public static int getSystemPropIntDefault(String propertyName, int defaultValue, int minValue, int maxValue,
            int mask, Object unused) {
        // Bit 4 of mask forces the minimum to 1 and bit 8 forces the maximum to Integer.MAX_VALUE.
        // Both bounds fit in an int, so the cast keeps the value.
        return (int) getSystemPropLong(propertyName, defaultValue, (mask & 4) != 0 ? 1 : minValue,
                (mask & 8) != 0 ? Integer.MAX_VALUE : maxValue);
    }

    public static final void cancelContext(CoroutineCtx context, CancellationException cause) {
        int initField = JobElement.INIT_FIELD;
        // A context without a job is left as it is.
        JobElement job = context.get(JobElement.Key.INSTANCE);
        if (job != null) {
            job.cancel(cause);
        }
    }

    /**
     * The long form of getSystemPropIntDefault: mask 4 forces the minimum to 1, and mask 8 forces
     * the maximum to Long.MAX_VALUE.
     */
    public static long getSystemPropLongDefault(String propertyName, long defaultValue, long minValue, long maxValue,
            int mask, Object unused) {
        return getSystemPropLong(propertyName, defaultValue, (mask & 4) != 0 ? 1L : minValue,
                (mask & 8) != 0 ? Long.MAX_VALUE : maxValue);
    }

    @CanIgnoreReturnValue
    public static int checkElementIndex(int index, int size) {
        // Valid element indexes are 0 to size - 1. Compare checkPositionIndex, which also accepts
        // size.
        if (index >= 0 && index < size) {
            return index;
        }
        String message;
        if (index >= 0) {
            // A nonnegative index fails only by being size or more; a negative size is reported
            // first, as an IllegalArgumentException.
            if (size < 0) {
                String sizeMessage = StringConcat.withInt(26, "negative size: ", size);
                throw new IllegalArgumentException(sizeMessage);
            }
            // Example: checkElementIndex(5, 5) throws "index (5) must be less than size (5)",
            // while checkPositionIndex(5, 5) returns 5.
            message = lenientFormat("%s (%s) must be less than size (%s)", "index", index, size);
        } else {
            message = lenientFormat("%s (%s) must not be negative", "index", index);
        }
        throw new IndexOutOfBoundsException(message);
    }

    @CanIgnoreReturnValue
    public static int checkPositionIndex(int index, int size) {
        // Position indexes may equal size, as for an insertion point or end bound.
        if (index < 0 || index > size) {
            // The message comes from badPositionIndex, so a nonnegative index against a negative
            // size throws IllegalArgumentException here instead.
            throw new IndexOutOfBoundsException(badPositionIndex(index, size, "index"));
        }
        return index;
    }

    public static void checkPositionIndexes(int start, int end, int size) {
        // The first failing bound is reported: start, then end, then end before start. Example:
        // (2, 1, 5) reports that end 1 is less than start 2.
        if (start < 0 || end < start || end > size) {
            // Examples: (-1, 3, 5) reports the start index as negative, and (0, 7, 5) reports end
            // index 7 as greater than size 5.
            throw new IndexOutOfBoundsException(start >= 0 && start <= size
                    ? end >= 0 && end <= size
                    ? lenientFormat("end index (%s) must not be less than start index (%s)", Integer.valueOf(end),
                    Integer.valueOf(start)) : badPositionIndex(end, size, "end index")
                    : badPositionIndex(start, size, "start index"));
        }
    }

    public static final LinearLayout setChildViews(LinearLayout layout, View... views) {
        // Existing children are removed first. A view that still has another parent makes addView
        // throw.
        layout.removeAllViews();
        // Views are added in argument order; passing none leaves the layout empty.
        for (View view : (ArrayList<View>) (ArrayList) ArrayExtensions.toArrayList(views)) {
            layout.addView(view);
        }
        // Returns the same layout so that calls can be chained.
        return layout;
    }

    // Maps primitive classes to their boxed counterparts.
    public static final Class getJavaObjectType(TypeRef type) {
        Intrinsics.checkNotNullParameter(type, "<this>");
        // The cast expects every TypeRef passed here to be a ClassRef; any other implementation
        // throws ClassCastException.
        Class javaClass = ((ClassRef) type).getJavaClass();
        if (!javaClass.isPrimitive()) {
            return javaClass;
        }
        // Class.getName of a primitive class is its keyword, so int.class gives "int", which maps
        // to Integer.class.
        switch (javaClass.getName()) {
            case "double":
                javaClass = Double.class;
                break;
            case "int":
                javaClass = Integer.class;
                break;
            case "byte":
                javaClass = Byte.class;
                break;
            case "char":
                javaClass = Character.class;
                break;
            case "long":
                javaClass = Long.class;
                break;
            case "void":
                javaClass = Void.class;
                break;
            case "boolean":
                javaClass = Boolean.class;
                break;
            case "float":
                javaClass = Float.class;
                break;
            case "short":
                javaClass = Short.class;
                break;
            // The cases cover all eight primitive types and void.
            default:
                break;
        }
        return javaClass;
    }
}
