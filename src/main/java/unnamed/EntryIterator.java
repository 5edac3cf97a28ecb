/*
 * Adapts a map-entry iterator by passing it to the MappingIterator constructor.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public class EntryIterator extends MappingIterator<Map.Entry<Object, Object>, Object> {

    public EntryIterator(Iterator it) {
        super(it);
    }

}
