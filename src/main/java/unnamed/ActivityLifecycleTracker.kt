/*
 * Watches lifecycle events for one tracked activity. When that activity resumes, the tracker
 * treats itself as an AdManager and shows an ad if allowed. When it is destroyed, the reference is
 * cleared and the tracker unregisters itself.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle

open class ActivityLifecycleTracker: Application.ActivityLifecycleCallbacks {
    var trackedActivity: Activity? = null

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        // Do nothing
    }

    override fun onActivityStarted(activity: Activity) {
        // Do nothing
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity == trackedActivity) {
            // The cast throws ClassCastException unless this object is an AdManager.
            val manager = this as AdManager
            if (manager.shouldShow()) {
                manager.showAd(activity)
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        // Do nothing
    }

    override fun onActivityStopped(activity: Activity) {
        // Do nothing
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
        // Do nothing
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity == trackedActivity) {
            trackedActivity = null
            // Clear reference
            val application = activity.applicationContext as Application
            // After this, no further callbacks arrive, so tracking a new activity needs the
            // tracker registered again.
            application.unregisterActivityLifecycleCallbacks(this)
        }
    }
}
