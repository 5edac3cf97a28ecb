/*
 * Iterates a SparseArray's values in index order through a read-only Iterator.
 */
package unnamed;

import android.util.SparseArray;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class ValueIterators {


	public static final <T> Iterator<T> iterator(SparseArray<T> receiver) {
		Intrinsics.checkNotNullParameter(receiver, "receiver$0");
		return new SparseArrayValueIterator<>(receiver);

	}

	static class SparseArrayValueIterator<T> implements Iterator<T>, KMappedMarker {

		final SparseArray<T> receiver;

		private int index = 0;

		SparseArrayValueIterator(SparseArray<T> receiver) {

			this.receiver = receiver;

		}

		@Override
		public boolean hasNext() {

			// The size is read on every call, so iteration follows the array's current length.
			return this.index < this.receiver.size();

		}

		@Override
		public T next() {

			// Reads the value at the current index and then advances; keys are never returned.
			return this.receiver.valueAt((this.index++));

		}

		@Override
		public void remove() {

			throw (new UnsupportedOperationException("Operation is not supported for read-only collection"));

		}

	}
}
