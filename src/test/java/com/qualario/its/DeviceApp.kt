package com.qualario.its

import android.provider.Settings

/** The app as a device starts it: a device has an Android ID, which Robolectric leaves unset. */
class DeviceApp : App() {
    override fun onCreate() {
        Settings.Secure.putString(contentResolver, Settings.Secure.ANDROID_ID, "8af3c2d1e5f60718")
        super.onCreate()
    }
}
