// Stand-in for the unserved ru.beldevia.lib.mintpermissions library: only the members this app calls.
package ru.beldevia.lib.mintpermissions

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Entry point: [init] with the Application once (App.onCreate); it keeps the resumed Activity for requests. */
object MintPermissions {
    val controller = MintPermissionsController()

    fun init(application: Application) {
        controller.application = application
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) { controller.activity = activity }
            override fun onActivityPaused(activity: Activity) { if (controller.activity === activity) controller.activity = null }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    fun createManager() = MintPermissionsManager(controller)
}
