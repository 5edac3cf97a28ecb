/*
 * Provides view helpers that reach private View members through reflection, and
 * collection-to-array conversions. Each reflective member is looked up once and cached in
 * companion fields, which every instance shares, so the first call pays the lookup cost and a
 * failed lookup turns later calls into silent no-ops. The array conversions trust the iterator
 * over the reported size, growing or trimming the result as needed. The elevation, reset and
 * matrix methods throw unless a subclass overrides them.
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

open class ViewUtilsBase : ViewUtilsImpl, ViewCallbacks {
    
    companion object {
        private val EMPTY_ARRAY : Array<Any?> = emptyArray()
        var flagStates : BooleanArray = BooleanArray(3)
        val keylineAttrs : IntArray = intArrayOf(R.attr.keylines, R.attr.statusBarBackground)





        private var viewFlagsFetched : Boolean = false
        private var setFrameFetched : Boolean = false

        /**
         * Kotlin binds the infix and tighter than ==, so this is true only when every bit of
         * valueWithBits is set in value. For example, 0b1011 with 0b0011 is true, while 0b1011
         * with 0b0110 is false. A valueWithBits of 0 is always true.
         */
        fun hasBits(value: Int, valueWithBits: Int): Boolean {
            return value and valueWithBits == valueWithBits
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
         * Null both when no reference was stored and when the Activity has since been collected.
         */
        val activity: Activity?
            get() = if (activityRef != null) activityRef!!.get() else null

        // Caches the mViewFlags field for use in #setViewFlags.
        private var viewFlagsField: Field? = null

        // Caches the setFrame method for use in #setFrameReflective.
        private var setFrameMethod: Method? = null
        fun simpleClassName(obj: Any): String {
            return obj.javaClass.simpleName
        }

        fun identityHexString(obj: Any): String {
            return Integer.toHexString(System.identityHashCode(obj))
        }

        fun toObjectArray(collection: Collection<*>): Array<Any?> {
            val size = collection.size
            // Empty input returns the shared EMPTY_ARRAY instance rather than a new array.
            if (size == 0) {
                return EMPTY_ARRAY
            }
            val iterator = collection.iterator()
            if (!iterator.hasNext()) {
                return EMPTY_ARRAY
            }
            var result = arrayOfNulls<Any?>(size)
            var i = 0
            // The loop follows the iterator, not size. If the iterator yields more items than
            // size, the array grows; if it yields fewer, the result is trimmed to the count read.
            while (true) {
                result[i++] = iterator.next()
                if (i >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }
                    // Grow by half, capped near the maximum array size.
                    var newSize = (i * 3 + 1) ushr 1
                    // Growth takes i to (i*3+1) ushr 1, so 10 becomes 15. If i*3+1 wraps past the
                    // int range, the result is no larger than i, so the size is pinned at
                    // 2147483645, and OutOfMemoryError is thrown if i has already reached that
                    // size.
                    if (newSize <= i) {
                        if (i >= 2147483645) {
                            throw OutOfMemoryError()
                        }
                        newSize = 2147483645
                    }
                    result = result.copyOf(newSize)
                } else if (!iterator.hasNext()) {
                    // Here the iterator ended before the array filled. For example, a size of 5
                    // with only 3 items read gives a copy of length 3.
                    return result.copyOf(i)
                }
            }
        }

        /**
         * Reuses array when it can hold size items; otherwise it allocates a new array of the same
         * component type. On empty input it sets array[0] to null when array has room and returns
         * array.
         */
        fun toTypedArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
            val size = collection.size
            if (size == 0) {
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
                // A reflective allocation keeps the runtime element type of the caller's array
                // instead of Array<Any?>.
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
                    // When the caller's array held the items with room to spare, the slot after
                    // the last item is set to null and the rest is left as it was. For example, 3
                    // items in an array of 5 set array[3] to null and leave array[4] unchanged.
                    if (result === array) {
                        array[i] = null
                        return array
                    }
                    // An array that was allocated or grown here is trimmed to the items actually
                    // read.
                    return result.copyOf(i)
                }
            }
        }


    }

    /**
     * The mViewFlags lookup happens on the first call only. viewFlagsFetched is set even when the
     * lookup fails, so later calls never retry.
     */
    open fun setViewFlags(view: View, visibility: Int) {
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
        // Returns without effect when the field could not be found.
        field ?: return
        try {
            val currentFlags: Int = field.getInt(view)
            // Clears bits 0xC and ORs in visibility, which is not masked, so any bit it carries is
            // set. For example, flags 0b1110 with visibility 0b0100 give 0b0110.
            field.setInt(view, currentFlags and 0xC.inv() or visibility)
        } catch (ignored: IllegalAccessException) {
        }
    }

    /**
     * Both callbacks do nothing here, and subclasses may override them.
     */
    override fun onViewAttached(view: View) {

    }

    override fun onViewRecycled(view: View) {

    }

    /**
     * Invoke the private setFrame method on View.
     */
    open fun setFrameReflective(view: View, l : Int, t : Int, r : Int , b : Int) {
        // The lookup uses the same once-only scheme as setViewFlags: setFrame(int, int, int, int)
        // is fetched and made accessible on the first call, and a failed lookup leaves every later
        // call a no-op.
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
        // An IllegalAccessException is swallowed. An exception thrown inside setFrame is unwrapped
        // from InvocationTargetException and rethrown as a RuntimeException that carries the
        // original cause.
        try {
            method.invoke(view, l, t, r, b)
        } catch (e: IllegalAccessException) {
        } catch (e: InvocationTargetException) {
            throw RuntimeException(e.cause)
        }
    }



    /**
     * Every method from here to the end of the class throws NullPointerException unconditionally,
     * so calling one on an instance that does not override it fails.
     */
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

    /**
     * Like the methods above, this throws before reading or writing the Matrix, so the caller's
     * matrix is left unchanged.
     */
    open fun getInverseMatrix(view: View, matrix: Matrix) {
        throw NullPointerException()
    }

    open fun transformMatrix(view: View, matrix: Matrix) {
        throw NullPointerException()
    }

}
