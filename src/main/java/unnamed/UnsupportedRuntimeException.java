package unnamed;

import android.util.AndroidRuntimeException;

/**
 * Unchecked Android runtime exception that only passes its message to the superclass.
 */
public final class UnsupportedRuntimeException extends AndroidRuntimeException {

    public UnsupportedRuntimeException(String message) {
        super(message);
    }
}
