/*
 * Context helpers for device identifiers, app version data, px/dp/sp conversion and a large-screen
 * check, plus JvmName-tagged wrappers that Java callers use as static functions.
 */
package com.qualario.its.utils.extensions

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.util.TypedValue

fun Context.getAndroidId(): String = Settings.Secure.getString(
        this.contentResolver,
        Settings.Secure.ANDROID_ID
)

@SuppressLint("HardwareIds")
fun Context.getIMEI(): String = (
        (this.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).deviceId ?: "")

fun Context.getAppVersionCode(): Int = packageManager.getPackageInfo(packageName, 0).versionCode

fun Context.getAppVersionName(): String = packageManager.getPackageInfo(packageName, 0).versionName

/**
 * Divides by the density scale and rounds, e.g. 45 px at density 3.0 gives 15.
 */
fun Context.pxToDpi(px: Int): Int = Math.round(px / resources.displayMetrics.density)

fun Context.dpiToPx(dpi: Int): Int =
        Math.round(dpi * (resources.displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat()))

fun Context.spToPx(sp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp.toFloat(), resources.displayMetrics).toInt()

fun Context.isLarge(): Boolean {
    // Keeps only the size bits; returns true only for the large and xlarge size classes.
    val screenDensity: Int = (resources.configuration.screenLayout
            and Configuration.SCREENLAYOUT_SIZE_MASK)
    return (screenDensity == Configuration.SCREENLAYOUT_SIZE_LARGE
            || screenDensity == Configuration.SCREENLAYOUT_SIZE_XLARGE)
}

@JvmName("getAndroidIdCall")
fun getAndroidId(context: Context) = context.getAndroidId()

val Context.androidId: String
    @JvmName("androidIdOf") get() = getAndroidId()

@JvmName("dpiToPxCall")
fun dpiToPx(context: Context, dpi: Int) = context.dpiToPx(dpi)

@JvmName("spToPxCall")
fun spToPx(context: Context, sp: Int) = context.spToPx(sp)
