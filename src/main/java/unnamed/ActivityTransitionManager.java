/*
 * Plays the enter and exit animation recorded for an activity's class. Requests wait in
 * transitionsByClass, keyed by activity class. applyTransition removes the entry for the given
 * activity and marks a request that is neither consumed nor finished as finished, dropping its
 * listener. It then maps the request type through WhenMappings to one of five animation pairs for
 * overridePendingTransition.
 */
package unnamed;

import com.ixvabex.loopplayer.R;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ActivityTransitionManager {

    public final Map<Class<?>, TransitionRequest> transitionsByClass = new LinkedHashMap<>();

    public final void applyTransition(HostActivity activity, Object transition) {

        Class clazz = activity.getClass();
        // Removing the entry rather than reading it means a request is applied at most once, and
        // an activity with no entry keeps its default animation.
        TransitionRequest request = transitionsByClass.remove(clazz);
        if (request == null) {
            return;
        }
        if (!request.consumed && !request.finished) {
            request.finished = true;
            request.listener = null;
        }
        int transitionCase = -1;

        int transitionType = request.type;

        // A type of 0 leaves transitionCase at -1, which matches no case, so the default
        // transition stays.
        if(transitionType != 0) {
            // IntEnums.ordinal turns the type into a TransitionTypes ordinal; for example, ordinal
            // 2 maps to case 5, the fade pair.
            transitionCase = WhenMappings.$EnumSwitchMapping$0[IntEnums.ordinal(transitionType)];
        }

        switch (transitionCase) {
            case 1:
                activity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;
            case 2:
                activity.overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                break;
            case 3:
                activity.overridePendingTransition(android.R.anim.fade_in, R.anim.slide_to_left);
                break;
            case 4:
                activity.overridePendingTransition(android.R.anim.fade_in, R.anim.slide_to_right);
                break;
            case 5:
                activity.overridePendingTransition(R.anim.transition_fade_in, R.anim.transition_fade_out);
            default:
        }

    }

    public static final class WhenMappings {

        public static final int[] $EnumSwitchMapping$0;

        static {
            int[] mapping = new int[TransitionTypes.values().length];

            // Ordinals 0, 1, 3 and 4 map to cases 1 to 4, and ordinal 2 maps to case 5; any other
            // slot stays 0 and matches no case.
            mapping[0] = 1;
            mapping[1] = 2;
            mapping[3] = 3;
            mapping[4] = 4;
            mapping[2] = 5;
            $EnumSwitchMapping$0 = mapping;
        }
    }
}
