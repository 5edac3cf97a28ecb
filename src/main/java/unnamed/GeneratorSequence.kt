package unnamed

import java.util.NoSuchElementException

/**
 * A sequence that returns values through a given function.
 *
 * @param getInitialValue Function to return the first value of this sequence.
 * @param getNextValue Function to return the next value of this sequence given the previous one.
 */
class GeneratorSequence<T: Any>(private val getInitialValue: () -> T?, private val getNextValue: (T) -> T?) : Sequence<T> {
    /**
     * Each call builds a fresh iterator, so the sequence can be walked again and getInitialValue
     * runs once per walk.
     */
    override fun iterator(): Iterator<T> = object : Iterator<T> {
        var nextItem: T? = null
        var nextState: Int = -2 // -2 for initial unknown, -1 for next unknown, 0 for done, 1 for continue

        private fun calcNext() {
            // The first null from either function ends the sequence. Each value is computed once,
            // so repeated hasNext calls do not advance it.
            nextItem = if (nextState == -2) getInitialValue() else getNextValue(nextItem!!)
            nextState = if (nextItem == null) 0 else 1
        }

        override fun next(): T {
            if (nextState < 0)
                calcNext()

            if (nextState == 0)
                throw NoSuchElementException()

            val result = nextItem as T

            // Marks the item as consumed, so the next hasNext or next derives its successor.
            nextState = -1

            return result
        }

        override fun hasNext(): Boolean {
            if (nextState < 0)
                calcNext()

            return nextState == 1
        }
    }
}
