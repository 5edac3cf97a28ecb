/*
 * Forwards to CommonUtils' static helpers so Kotlin callers can use plain and extension calls. The
 * casts restore the generic result types that the Java helpers lose.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData

// CommonUtils' helpers as the Kotlin top-level functions the view models import.

fun dpToPx(dp: Int): Int = CommonUtils.dpToPx(dp)

fun showBuyScreen() = CommonUtils.showBuyScreen()

fun <T> getNonNullValue(data: LiveData<T>): T = CommonUtils.getNonNullValue(data)

/**
 * The unchecked cast is not verified at run time; a wrong element type fails only where a value is
 * read.
 */
@Suppress("UNCHECKED_CAST")
fun <T, R> LiveData<T>.mapSource(transform: (T) -> R): LiveData<R> =
    CommonUtils.mapSource(this, transform) as LiveData<R>

@Suppress("UNCHECKED_CAST")
fun <A, B, R> LiveData<A>.mergeLiveData(other: LiveData<B>, operation: (A?, B?) -> R?): LiveData<R> =
    CommonUtils.mergeLiveData(this, other, operation) as LiveData<R>

/**
 * addChild is addView under another name.
 */
fun ViewGroup.addChild(child: View) = addView(child)
