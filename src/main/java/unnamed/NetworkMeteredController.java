/*
 * Constraint controller for work that needs a metered network; it reads network state from the
 * shared tracker and reports the constraint unmet unless the network is connected and, from API
 * 26, metered.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

public class NetworkMeteredController extends BaseConstraintController<NetworkStatus> {

    public static final String TAG = WorkLogger.tagWithPrefix("NetworkMeteredCtrlr");

    public NetworkMeteredController(Context context,
            WorkTaskExecutor taskExecutor) {
        super(TrackerRegistry.getInstance(context, taskExecutor).networkStateTracker);
    }

    @Override
    public boolean hasConstraint(JobSpec workSpec) {
        return workSpec.constraints.requiredNetworkType == RequiredNetworkType.METERED;
    }

    @Override
    public boolean isConstrained(NetworkStatus networkState) {
        // Below API 26 the metered flag is ignored, so any connected network satisfies the
        // constraint.
        if (Build.VERSION.SDK_INT < 26) {
            WorkLogger.get().debug(TAG, "Metered network constraint is not supported before API 26, only checking "
                            + "for connected state.");
            return !networkState.connected;
        }
        // A connected but unmetered network still returns true, meaning the work stays blocked.
        return !networkState.connected || !networkState.metered;
    }
}
