/*
 * Receives a CallbackResult together with its source object in one call.
 */
package unnamed;

public interface FragmentCallback {
    void onResult(CallbackResult result, androidx.fragment.app.j source);
}
