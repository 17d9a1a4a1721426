package com.qualario.its

import android.provider.Settings

/**
 * The app as a device starts it: a device has an Android ID, which Robolectric leaves unset, and on a device
 * Retrofit answers on the main thread (it sees the Dalvik VM): the host's JVM looks so while Retrofit, after
 * OkHttp, picks its platform.
 */
class DeviceApp : App() {
    override fun onCreate() {
        okhttp3.OkHttpClient()
        val vm = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        try { Class.forName("retrofit2.Platform") } finally { System.setProperty("java.vm.name", vm) }
        Settings.Secure.putString(contentResolver, Settings.Secure.ANDROID_ID, "8af3c2d1e5f60718")
        super.onCreate()
    }
}
