/*
 * Gives Map.Entry implementations value-based equals, hashCode and toString built only from getKey
 * and getValue, so subclasses supply just those two accessors.
 */
package unnamed;

import java.util.Map;

public abstract class AbstractMapEntry<K, V> implements Map.Entry<K, V> {

    @Override
    public boolean equals(Object other) {
        // Any Map.Entry may compare equal, not only subclasses of this class; the key and the
        // value are each compared with CommonUtils.equal.
        if (!(other instanceof Map.Entry)) {
            return false;
        } else {
            Map.Entry otherEntry = (Map.Entry)other;
            return CommonUtils.equal(getKey(), otherEntry.getKey()) && CommonUtils.equal(getValue(), otherEntry.getValue());
        }
    }

    @Override
    public int hashCode() {
        K key = this.getKey();
        int valueHash = 0;
        int keyHash = key != null ? key.hashCode() : 0;
        V value = this.getValue();
        if (value != null) {
            valueHash = value.hashCode();
        }

        // XOR of the two hashes, with null counted as 0; for example, a key hash of 5 and a null
        // value give 5.
        return keyHash ^ valueHash;
    }

    @Override
    public String toString() {
        K key = this.getKey();
        return key + "=" + this.getValue();
    }

    @Override
    public abstract K getKey();

    @Override
    public abstract V getValue();
}
