/*
 * The application object: every screen and service casts applicationContext to it. It counts the
 * activities that are started and not yet stopped, which MyForeGroundService reads to decide
 * whether a toast can be seen.
 */
package tw.ixtator.ar.hike_play

import android.app.Activity
import android.app.Application
import android.os.Bundle

class HIKEMountainApp : Application() {

    companion object {
        var activityCount = 0
    }

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                activityCount++
            }

            override fun onActivityStopped(activity: Activity) {
                activityCount--
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }
}
