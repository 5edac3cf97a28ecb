/*
 * Links a PlayerFragment to permission results and observed integer values. A granted read
 * permission passes a ReadGrantedAction to showInterstitialAd, and a granted write permission
 * starts exportLoop on the view model; either denial shows the same long toast. Observed values
 * set the progress of one of the three seek bars, and start or end changes also refresh the loop
 * range on the progress bar, using the other end's current value from the view model.
 */
package unnamed;

import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;

import com.ixvabex.loopplayer.R;
import com.ixvabex.loopplayer.ui.player.PlayerFragment;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * kind selects the behaviour. onActivityResult handles the read permission for 0 and the write
 * permission for any other value. onChanged updates the loop bar for 2, the start bar for 3, and
 * the end bar otherwise.
 */
public final class PlayerFragmentCallback
        implements ActivityResultCallback, Observer {

    @Override
    public void onActivityResult(Object obj) {
        switch (kind) {
            case 0: {
                Map<String, Boolean> result = (Map<String, Boolean>) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // areEqual with true treats a missing key, which gives null, the same as false, so
                // the request counts as denied.
                if (Intrinsics.areEqual((result.get("android.permission.READ_EXTERNAL_STORAGE")), true)) {
                    InterstitialAdKt.showInterstitialAd(fragment, new ReadGrantedAction(fragment));
                } else {
                    Toast.makeText(fragment.requireContext(), R.string.storage_permission_denied,
                            Toast.LENGTH_LONG).show();
                }
                break;
            }
            default:
                Map<String, Boolean> result = (Map<String, Boolean>) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (Intrinsics.areEqual((result.get("android.permission.WRITE_EXTERNAL_STORAGE")), true)) {
                    fragment.getViewModel().exportLoop();
                } else {
                    Toast.makeText(fragment.requireContext(), R.string.storage_permission_denied,
                            Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public void onChanged(Object obj) {
        switch (kind) {
            case 2: {
                Integer newProgress = (Integer) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // While isTrackingTouch is set the observed value is dropped, so the bar stays
                // where the user's touch puts it.
                if (!fragment.isTrackingTouch) {
                    ViewDataBinding binding = fragment.binding;
                    // checkNotNull throws when the binding is null, so these observers must only
                    // fire while the fragment's binding is set.
                    Intrinsics.checkNotNull(binding);
                    ((DataBindingBase) binding).progressSeekBar.setProgress(newProgress);
                }
                break;
            }
            case 3: {
                Integer start = (Integer) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ViewDataBinding binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                ((DataBindingBase) binding).startPointSeekBar.setProgress(start);
                ViewDataBinding loopBinding = fragment.binding;
                Intrinsics.checkNotNull(loopBinding);
                // If endProgress has no value yet, 0 is used, so a start of 1200 gives
                // setLoopRange(1200, 0).
                Integer end = fragment.getViewModel().endProgress.getValue();
                ((DataBindingBase) loopBinding).progressSeekBar.setLoopRange(start, end != null ? end : 0);
                break;
            }
            default: {
                Integer end = (Integer) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ViewDataBinding binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                ((DataBindingBase) binding).endPointSeekBar.setProgress(end);
                ViewDataBinding loopBinding = fragment.binding;
                Intrinsics.checkNotNull(loopBinding);
                // Same fallback for the other end: with startProgress unset, an end of 5000 gives
                // setLoopRange(0, 5000).
                Integer start = fragment.getViewModel().startProgress.getValue();
                ((DataBindingBase) loopBinding).progressSeekBar.setLoopRange(start != null ? start : 0, end);
                break;
            }
        }
    }

    public final PlayerFragment fragment;
    /**
     * Read by both onActivityResult and onChanged, which split on it differently, so the same
     * value can pick the write branch in one and a seek bar in the other.
     */
    public final int kind;

    public PlayerFragmentCallback(PlayerFragment playerFragment,
                                  int kind) {
        super();
        this.kind = kind;
        this.fragment = playerFragment;
    }
}
