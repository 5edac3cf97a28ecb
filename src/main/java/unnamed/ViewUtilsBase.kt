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

open class ViewUtilsBase : ViewUtilsImpl, ViewCallbacks {
    
    companion object {
        private val EMPTY_ARRAY : Array<Any?> = emptyArray()
        var flagStates : BooleanArray = BooleanArray(3)
        val keylineAttrs : IntArray = intArrayOf(R.attr.keylines, R.attr.statusBarBackground)





        private var viewFlagsFetched : Boolean = false
        private var setFrameFetched : Boolean = false

        /**
         * True only when every bit of valueWithBits is set. For example, hasBits(0b1110, 0b0110)
         * is true and hasBits(0b0100, 0b0110) is false.
         */
        fun hasBits(vs: Int, valueWithBits: Int): Boolean {
            return vs and valueWithBits == valueWithBits
        }

        val layoutParamsAttrs: IntArray = intArrayOf(
            android.R.attr.layout_gravity,
            R.attr.layout_anchor,
            R.attr.layout_anchorGravity,
            R.attr.layout_behavior,
            R.attr.layout_dodgeInsetEdges,
            R.attr.layout_insetEdge,
            R.attr.layout_keyline
        )

        val recyclerViewAttrs: IntArray = intArrayOf(
            android.R.attr.orientation, android.R.attr.clipToPadding,
            android.R.attr.descendantFocusability, R.attr.fastScrollEnabled,
            R.attr.fastScrollHorizontalThumbDrawable, R.attr.fastScrollHorizontalTrackDrawable,
            R.attr.fastScrollVerticalThumbDrawable, R.attr.fastScrollVerticalTrackDrawable,
            R.attr.layoutManager, R.attr.reverseLayout, R.attr.spanCount,
            R.attr.stackFromEnd
        )
        var activityRef: WeakReference<Activity>? = null

        /**
         * Null when no reference was set or the activity has been collected.
         */
        val activity: Activity?
            get() = if (activityRef != null) activityRef!!.get() else null

        // Caches the mViewFlags field for use in #setViewFlags.
        private var viewFlagsField: Field? = null

        // Caches the setFrame method for use in #setFrameReflective.
        private var setFrameMethod: Method? = null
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
            return withContext(context, { callable.call() })
        }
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
                try {
                    // A failure in the callable reaches the caller through the continuation
                    // instead of escaping the launched job.
                    continuation.resume(callable.call())
                } catch (exception: Throwable) {
                    continuation.resumeWithException(exception)
                }
            }
            // cancellationSignal may be null; then only the job is cancelled.
            continuation.invokeOnCancellation {
                cancellationSignal?.cancel()
                job.cancel()
            }
        }
    }

        fun simpleClassName(obj: Any): String {
            return obj.javaClass.simpleName
        }

        fun identityHexString(obj: Any): String {
            return Integer.toHexString(System.identityHashCode(obj))
        }

        /**
         * Copies the elements into a new array. The size is only a hint: fewer elements give a
         * trimmed copy and more make the array grow. An empty result is the shared EMPTY_ARRAY,
         * which must not be written to.
         */
        fun toObjectArray(collection: Collection<*>): Array<Any?> {
            val size = collection.size
            if (size == 0) {
                return EMPTY_ARRAY
            }
            val iterator = collection.iterator()
            if (!iterator.hasNext()) {
                return EMPTY_ARRAY
            }
            var result = arrayOfNulls<Any?>(size)
            var i = 0
            while (true) {
                result[i++] = iterator.next()
                if (i >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }
                    // Grow by half, capped near the maximum array size.
                    var newSize = (i * 3 + 1) ushr 1
                    if (newSize <= i) {
                        if (i >= 2147483645) {
                            throw OutOfMemoryError()
                        }
                        newSize = 2147483645
                    }
                    result = result.copyOf(newSize)
                } else if (!iterator.hasNext()) {
                    // Fewer elements than the reported size give a copy of exactly i slots.
                    return result.copyOf(i)
                }
            }
        }

        /**
         * The elements are written into array when they fit; otherwise a new array of the same
         * component type is made. Growth and trimming follow the same rules as toObjectArray.
         */
        fun toTypedArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
            val size = collection.size
            if (size == 0) {
                // For an empty collection, the first slot of a non-empty array is nulled to mark
                // the end.
                if (array.isNotEmpty()) {
                    array[0] = null
                }
                return array
            }
            val iterator = collection.iterator()
            if (!iterator.hasNext()) {
                if (array.isNotEmpty()) {
                    array[0] = null
                }
                return array
            }
            var result: Array<Any?> = if (size <= array.size) {
                array
            } else {
                java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
            }
            var i = 0
            while (true) {
                result[i++] = iterator.next()
                if (i >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }
                    // Grow by half, capped near the maximum array size.
                    var newSize = (i * 3 + 1) ushr 1
                    if (newSize <= i) {
                        if (i >= 2147483645) {
                            throw OutOfMemoryError()
                        }
                        newSize = 2147483645
                    }
                    result = result.copyOf(newSize)
                } else if (!iterator.hasNext()) {
                    // With room to spare in the caller's array, the slot after the last element is
                    // nulled. For example, 3 elements in a 5-slot array leave index 3 null, with
                    // later slots untouched.
                    if (result === array) {
                        array[i] = null
                        return array
                    }
                    return result.copyOf(i)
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
                    continuation.toString() + "@" + identityHexString(continuation)
                }.getOrElse {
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
                val width: Int = constraintWidgetContainer.width - constraintWidget.right.margin
                constraintWidget.left.mSolverVariable = linearSystem.createObjectVariable(constraintWidget.left)
                constraintWidget.right.mSolverVariable = linearSystem.createObjectVariable(constraintWidget.right)
                linearSystem.addEquality(constraintWidget.left.mSolverVariable, left)
                linearSystem.addEquality(constraintWidget.right.mSolverVariable, width)
                constraintWidget.horizontalResolution = 2
                constraintWidget.setHorizontalDimension(left, width)
            }
            if (constraintWidgetContainer.verticalDimensionBehaviour == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT || constraintWidget.verticalDimensionBehaviour !== ConstraintWidget.DimensionBehaviour.MATCH_PARENT) {
                return
            }
            val top: Int = constraintWidget.top.margin
            val height: Int = constraintWidgetContainer.height - constraintWidget.bottom.margin
            constraintWidget.top.mSolverVariable = linearSystem.createObjectVariable(constraintWidget.top)
            constraintWidget.bottom.mSolverVariable = linearSystem.createObjectVariable(constraintWidget.bottom)
            linearSystem.addEquality(constraintWidget.top.mSolverVariable, top)
            linearSystem.addEquality(constraintWidget.bottom.mSolverVariable, height)
            // The baseline is fixed only when it has a positive distance or visibility equals 8.
            if (constraintWidget.mBaselineDistance > 0 || constraintWidget.visibility == 8) {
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

    open fun setViewFlags(view: View, i: Int) {
        // The field lookup runs once. A failed lookup is remembered, and every later call returns
        // without change.
        if (!viewFlagsFetched) {
            try {
                viewFlagsField = View::class.java.getDeclaredField("mViewFlags")
                viewFlagsField!!.isAccessible = true
            } catch (e: NoSuchFieldException) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ")
            }
            viewFlagsFetched = true
        }
        val field: Field? = viewFlagsField
        field ?: return
        try {
            val currentFlags: Int = field.getInt(view)
            // Clears bits 0xC and ORs in i; i is not masked, so any bit it carries is set. For
            // example, flags 0b1110 with i = 0b0100 give 0b0110.
            field.setInt(view, currentFlags and 0xC.inv() or i)
        } catch (ignored: IllegalAccessException) {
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
            h.setPadding(hoff,vOff,hoff,vOff)
        }
    }

    open fun getBackgroundState(h: CardDelegate): RoundRectDrawable {
        return h.cardBackground as RoundRectDrawable
    }

    open fun getMinWidth(h: CardDelegate): kotlin.Float {
        throw NullPointerException()
    }

    override fun onViewAttached(view: View) {

    }

    override fun onViewRecycled(view: View) {

    }

    open fun getMinHeight(h: CardDelegate): kotlin.Float {
        throw NullPointerException()
    }

    open fun setBackgroundColor(h: CardDelegate, color: ColorStateList?) {
        throw NullPointerException()
    }

    /**
     * Invoke the private setFrame method on View.
     */
    open fun setFrameReflective(view: View, l : Int, t : Int, r : Int , b : Int) {
        // The lookup runs once, as in setViewFlags. An access failure is ignored, and an exception
        // thrown by setFrame is rethrown wrapping its own cause.
        if (!setFrameFetched) {
            try {
                setFrameMethod = View::class.java.getDeclaredMethod(
                    "setFrame",
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType
                ).apply{
                    isAccessible = true
                }
            } catch (e: NoSuchMethodException) {
                Log.i("ViewUtilsBase", "Failed to retrieve setFrame method", e)
            }
            setFrameFetched = true
        }
        val method: Method? = setFrameMethod
        method ?: return
        try {
            method.invoke(view, l, t, r, b)
        } catch (e: IllegalAccessException) {
        } catch (e: InvocationTargetException) {
            throw RuntimeException(e.cause)
        }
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
            applyInsets(h)
            return
        }
        state.radius = radius
        state.addPaddingForCorners = useCompatPadding
        state.preventCornerOverlap = preventCornerOverlap
        state.updateBounds(null)
        throw NullPointerException()
    }



    open fun resetView(view: View) {
        throw NullPointerException()
    }

    open fun getElevation(view: View): kotlin.Float {
        throw NullPointerException()
    }

    open fun clearView(view: View) {
        throw NullPointerException()
    }

    open fun setElevation(view: View, elevation: kotlin.Float) {
        throw NullPointerException()
    }

    open fun getInverseMatrix(view: View, matrix: Matrix) {
        throw NullPointerException()
    }

    open fun transformMatrix(view: View, matrix: Matrix) {
        throw NullPointerException()
    }

}
