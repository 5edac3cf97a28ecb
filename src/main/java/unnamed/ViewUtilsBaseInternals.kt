/*
 * Holds Room's way of running a database callable in a coroutine, a continuation's printable name,
 * layout code that fixes a widget's edges directly in the constraint solver, and card padding
 * computed from a rounded-rectangle background. Both execute functions share one rule: inside the
 * thread's open transaction the callable runs inline, and otherwise it runs on Room's transaction
 * or query dispatcher. applyConstraints turns the container's size and the widget's margins into
 * fixed edge values. The card methods read the radius and shadow size from the card's background
 * drawable.
 */
package unnamed

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Matrix
import android.os.CancellationSignal
import android.util.Log
import android.view.View
import androidx.room.RoomDatabase
import com.ixvabex.loopplayer.R
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.concurrent.Callable
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.math.ceil
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Members of ViewUtilsBase that nothing in the build calls and that need classes existing only for
 * them (CardDelegate, DescribedContinuation, the package-private RoundRectDrawable of CardView,
 * ConstraintLayout's package-private solver fields and Room's restricted dispatchers). This file is kept out of the build (see the README); the members
 * are here unchanged.
 */
open class ViewUtilsBaseInternals : ViewUtilsBase() {

    companion object {
        /**
         * Suspends the caller until the callable has returned on the chosen dispatcher. A blocking
         * callable is not stopped when the caller is cancelled; executeWithCancellation adds a
         * CancellationSignal for that.
         */
        suspend fun <R> execute(
            db: RoomDatabase,
            inTransaction: Boolean,
            callable: Callable<R>
        ): R {
            // Inside a transaction already open on this thread, the callable runs inline so it
            // takes part in that transaction instead of moving to another thread.
            if (db.isOpen && db.inTransaction()) {
                return callable.call()
            }
            // Transaction work goes to the transaction dispatcher and plain queries to the query
            // dispatcher.
            val context = if (inTransaction) db.transactionDispatcher else db.queryDispatcher
            // withContext rethrows the callable's exception in the caller, or resumes the caller
            // with the result on its own dispatcher.
            return withContext(context, { callable.call() })
        }

    /**
     * Same dispatch rule as execute, but the work runs in a separate GlobalScope job bridged by a
     * cancellable continuation.
     */
    suspend fun <R> executeWithCancellation(
        db: RoomDatabase,
        inTransaction: Boolean,
        cancellationSignal: CancellationSignal?,
        callable: Callable<R>
    ): R {
        if (db.isOpen && db.inTransaction()) {
            return callable.call()
        }
        val context = if (inTransaction) db.transactionDispatcher else db.queryDispatcher
        // Runs the query off the caller and cancels both the query and the job when the caller is cancelled.
        return suspendCancellableCoroutine { continuation ->
            val job = GlobalScope.launch(context) {
                // The job belongs to GlobalScope, not to the caller, so cancelling the caller does
                // not cancel it on its own; the handler below links the two.
                try {
                    // A failure in the callable reaches the caller through the continuation
                    // instead of escaping the launched job.
                    continuation.resume(callable.call())
                } catch (exception: Throwable) {
                    // Every Throwable is caught, so the job itself never fails and the caller sees
                    // the callable's exception.
                    continuation.resumeWithException(exception)
                }
            }
            // cancellationSignal may be null; then only the job is cancelled.
            continuation.invokeOnCancellation {
                // The signal goes first, so a query that was given the same signal can stop while
                // running; cancelling the job alone does not interrupt a blocking call.
                cancellationSignal?.cancel()
                job.cancel()
            }
        }
    }

        /**
         * DescribedContinuation uses its own toString. Others get "@" plus the identity hash in
         * hex, and fall back to the class name if toString throws.
         */
        fun safeToString(continuation: Continuation<*>): String {
            if (continuation !is DescribedContinuation) {
                return kotlin.runCatching {
                    // A continuation whose toString gives "Cont" and whose identity hash is
                    // 1b6d3586 in hex prints "Cont@1b6d3586".
                    continuation.toString() + "@" + identityHexString(continuation)
                }.getOrElse {
                    // runCatching catches any Throwable from toString; the class's binary name
                    // then replaces its text, e.g. "a.b.Cont@1b6d3586".
                    continuation.javaClass.name + "@" + identityHexString(continuation)
                }
            }
            return continuation.toString()
        }

        // Pins a match-parent widget directly to the container's bounds.
        fun applyConstraints(
            constraintWidgetContainer: ConstraintWidgetContainer, linearSystem: LinearSystem,
            constraintWidget: ConstraintWidget
        ) {
            // Both resolutions reset to -1 and are set to 2 only for the axes pinned below.
            constraintWidget.horizontalResolution = -1
            constraintWidget.verticalResolution = -1
            // Horizontal pinning needs a container that is not wrap-content and a match-parent
            // widget. For example, a container width of 1080 with margins 16 and 16 pins the
            // widget to 16 and 1064.
            if (constraintWidgetContainer.horizontalDimensionBehaviour != ConstraintWidget.DimensionBehaviour.WRAP_CONTENT && constraintWidget.horizontalDimensionBehaviour == ConstraintWidget.DimensionBehaviour.MATCH_PARENT) {
                val left: Int = constraintWidget.left.margin
                // Despite its name, width holds the right edge's coordinate, the container width
                // less the right margin, not the widget's width.
                val width: Int = constraintWidgetContainer.width - constraintWidget.right.margin
                // Each anchor gets a new solver variable stored on it, replacing any it had.
                constraintWidget.left.mSolverVariable = linearSystem.createObjectVariable(constraintWidget.left)
                constraintWidget.right.mSolverVariable = linearSystem.createObjectVariable(constraintWidget.right)
                // The two equalities pin the edges to exact numbers, leaving the solver nothing to
                // choose on this axis.
                linearSystem.addEquality(constraintWidget.left.mSolverVariable, left)
                linearSystem.addEquality(constraintWidget.right.mSolverVariable, width)
                constraintWidget.horizontalResolution = 2
                constraintWidget.setHorizontalDimension(left, width)
            }
            // Mirrors the horizontal test; when it fails, the method ends, so the vertical axis
            // and the baseline stay untouched.
            if (constraintWidgetContainer.verticalDimensionBehaviour == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT || constraintWidget.verticalDimensionBehaviour !== ConstraintWidget.DimensionBehaviour.MATCH_PARENT) {
                return
            }
            val top: Int = constraintWidget.top.margin
            // As with width, height is the bottom edge: a container height of 1920 with a bottom
            // margin of 24 gives 1896.
            val height: Int = constraintWidgetContainer.height - constraintWidget.bottom.margin
            constraintWidget.top.mSolverVariable = linearSystem.createObjectVariable(constraintWidget.top)
            constraintWidget.bottom.mSolverVariable = linearSystem.createObjectVariable(constraintWidget.bottom)
            linearSystem.addEquality(constraintWidget.top.mSolverVariable, top)
            linearSystem.addEquality(constraintWidget.bottom.mSolverVariable, height)
            // The baseline is fixed only when it has a positive distance or visibility equals 8.
            if (constraintWidget.mBaselineDistance > 0 || constraintWidget.visibility == 8) {
                // The baseline sits mBaselineDistance below the top, e.g. top 16 and distance 40
                // give 56; with visibility 8 and distance 0, it equals the top.
                constraintWidget.baseline.mSolverVariable =
                    linearSystem.createObjectVariable(constraintWidget.baseline)
                linearSystem.addEquality(
                    constraintWidget.baseline.mSolverVariable,
                    top + constraintWidget.mBaselineDistance
                )
            }
            constraintWidget.verticalResolution = 2
            constraintWidget.setVerticalDimension(top, height)

        }
    }

    open fun applyInsets(h: CardDelegate){
        val radius: kotlin.Float
        val padding: kotlin.Float
        // Without compat padding, all padding is zero. Otherwise the horizontal padding comes from
        // the shadow offset and the vertical from the shadow radius, each rounded up, so 2.3
        // becomes 3.
        if(!h.useCompatPadding) h.setPadding(0,0,0,0)
        else{
            radius = getBackgroundState(h).radius
            // padding holds the background's maxShadowSize, the second argument of both shadow
            // computations.
            padding = getBackgroundState(h).maxShadowSize
            val hoff: Int = ceil(
                ShadowDrawable.computeShadowOffset(
                    radius,
                    padding,
                    h.preventCornerOverlap
                ).toDouble()
            ).toInt()
            val vOff: Int = ceil(
                ShadowDrawable.computeShadowRadius(
                    radius,
                    padding,
                    h.preventCornerOverlap
                ).toDouble()
            ).toInt()
            // An offset of 2.3 and a radius of 4.1 give hoff 3 and vOff 5, so the call is
            // setPadding(3, 5, 3, 5): hoff on the first and third sides, vOff on the second and
            // fourth.
            h.setPadding(hoff,vOff,hoff,vOff)
        }
    }

    /**
     * The as cast throws when cardBackground is anything but a RoundRectDrawable, null included,
     * so applyInsets and setRadius need that background.
     */
    open fun getBackgroundState(h: CardDelegate): RoundRectDrawable {
        return h.cardBackground as RoundRectDrawable
    }

    open fun getMinWidth(h: CardDelegate): kotlin.Float {
        throw NullPointerException()
    }

    open fun getMinHeight(h: CardDelegate): kotlin.Float {
        throw NullPointerException()
    }

    open fun setBackgroundColor(h: CardDelegate, color: ColorStateList?) {
        throw NullPointerException()
    }

    open fun setRadius(
        h: CardDelegate,
        radius: kotlin.Float
    ){
        val state: RoundRectDrawable = getBackgroundState(h)
        val useCompatPadding: Boolean = h.useCompatPadding
        val preventCornerOverlap: Boolean = h.preventCornerOverlap
        // When the radius and both flags are unchanged, only the insets are reapplied.
        if (radius == state.radius && state.addPaddingForCorners == useCompatPadding && state.preventCornerOverlap == preventCornerOverlap) {
            // Nothing changes on the drawable, but the padding is still recomputed from its
            // current values.
            applyInsets(h)
            return
        }
        // The new values are written onto the card's background drawable, where later
        // getBackgroundState calls, applyInsets's among them, read them.
        state.radius = radius
        // addPaddingForCorners mirrors the card's useCompatPadding, the same pair the check above
        // compares.
        state.addPaddingForCorners = useCompatPadding
        state.preventCornerOverlap = preventCornerOverlap
        state.updateBounds(null)
        throw NullPointerException()
    }

}
