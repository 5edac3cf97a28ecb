package unnamed;

import android.widget.Toast;

import androidx.databinding.ViewDataBinding;

import com.ixvabex.loopplayer.R;
import com.ixvabex.loopplayer.ui.player.PlayerFragment;

import java.util.Map;

/**
 * kind selects the behaviour. onPermissionResult handles the read permission for 0 and the write
 * permission for any other value. onProgressChanged updates the loop bar for 2, the start bar for
 * 3, and the end bar otherwise.
 */
public final class PlayerFragmentCallback
        implements ResultCallback, ValueObserver {

    @Override
    public void onPermissionResult(Object obj) {
        switch (kind) {
            case 0: {
                Map<String, Boolean> result = (Map<String, Boolean>) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Comparing with true makes a missing entry count as denied.
                if (Intrinsics.areEqual((result.get("android.permission.READ_EXTERNAL_STORAGE")), true)) {
                    InterstitialAdKt.showInterstitialAd(fragment, new ReadPermissionGrantedAction(fragment));
                } else {
                    Toast.makeText(fragment.c0(), R.string.storage_permission_denied,
                            Toast.LENGTH_LONG).show();
                }
                break;
            }
            default:
                Map<String, Boolean> result = (Map<String, Boolean>) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (Intrinsics.areEqual((result.get("android.permission.WRITE_EXTERNAL_STORAGE")), true)) {
                    fragment.getViewModel().startExport();
                } else {
                    Toast.makeText(fragment.c0(), R.string.storage_permission_denied,
                            Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public void onProgressChanged(Object obj) {
        switch (kind) {
            case 2: {
                Integer newProgress = (Integer) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Updates are dropped while isTrackingTouch is set, so the bar is not moved while
                // being touched.
                if (!fragment.isTrackingTouch) {
                    ViewDataBinding binding = fragment.binding;
                    // Throws when the fragment has no binding.
                    Intrinsics.checkNotNull(binding);
                    ((PlayerFragmentBinding) binding).loopSeekBar.setProgress(newProgress);
                }
                break;
            }
            case 3: {
                Integer it = (Integer) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Integer start = it;
                ViewDataBinding binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                ((PlayerFragmentBinding) binding).startSeekBar.setProgress(start);
                ViewDataBinding loopBinding = fragment.binding;
                Intrinsics.checkNotNull(loopBinding);
                // An end point with no value yet becomes 0 for the loop range.
                Integer end = fragment.getViewModel().endPoint.getValue();
                ((PlayerFragmentBinding) loopBinding).loopSeekBar.setLoopRange(start, end != null ? end : 0);
                break;
            }
            default: {
                Integer it = (Integer) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Integer end = it;
                ViewDataBinding binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                ((PlayerFragmentBinding) binding).endSeekBar.setProgress(end);
                ViewDataBinding loopBinding = fragment.binding;
                Intrinsics.checkNotNull(loopBinding);
                // A start point with no value yet becomes 0 for the loop range.
                Integer start = fragment.getViewModel().startPoint.getValue();
                ((PlayerFragmentBinding) loopBinding).loopSeekBar.setLoopRange(start != null ? start : 0, end);
                break;
            }
        }
    }

    public final PlayerFragment fragment;
    public final int kind;

    public PlayerFragmentCallback(PlayerFragment playerFragment,
                                  int kind) {
        super();
        this.kind = kind;
        this.fragment = playerFragment;
    }
}
