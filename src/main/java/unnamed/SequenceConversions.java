/*
 * Copies every element of an ItemSequence, in iteration order, into a new ArrayList; an empty
 * sequence gives an empty list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SequenceConversions extends SequenceOperations {


	public static final <T> List<T> toList(ItemSequence<? extends T> iterable) {
		ArrayList<T> list = new ArrayList<>();
		for (Iterator iterator = iterable.iterator(); iterator.hasNext();) {
			list.add((T) iterator.next());
		}
		return list;
	}
}
