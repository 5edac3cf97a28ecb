/*
 * Mutable serializable int holder whose toString prints the bare value.
 */
package unnamed;

import java.io.Serializable;

public final class IntBox implements Serializable {
    public int value;

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
