/*
 * Extension helpers for Android screens: starting and finishing activities with fixed transition
 * animations, opening or creating PDF files, formatting a number taken from a device name, and
 * routing back presses to a caller's lambda. Each extension has a top-level twin that takes the
 * receiver as its first argument and carries its own @JvmName, because both would otherwise
 * compile to the same JVM signature. The back-press helpers consume the press while the lambda
 * returns true. On false they remove themselves and dispatch again so the next handler runs.
 * Errors caught in the PDF helpers go to log, which does nothing.
 */
package com.qualario.its.utils.extensions

import android.app.Activity
import android.app.Dialog
import android.bluetooth.BluetoothDevice
import android.content.ContentValues
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.qualario.its.R
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

/**
 * An AppCompatActivity is itself a ContextWrapper, so it is checked inside the loop before
 * unwrapping via baseContext. Returns null once the chain reaches a context that is not a wrapper
 * without meeting an activity.
 */
fun View.getParentActivity(): AppCompatActivity? {
    var context = this.context
    while (context is ContextWrapper) {
        if (context is AppCompatActivity) {
            return context
        }
        context = context.baseContext
    }
    return null
}


/**
 * True only for a non-null name starting with "C+", e.g. "C+ 17" is true, "T 17" and null are
 * false.
 */
fun BluetoothDevice.isNewTermotel(): Boolean {
    return name != null && this.name.isNotEmpty() && this.name.startsWith("C+")
}

fun FragmentActivity.goToActivity(intent: Intent) {
    startActivity(intent)
    // overridePendingTransition must follow startActivity so the animations apply to this
    // transition.
    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left)
}

@JvmName("goToActivityCall")
fun goToActivity(activity: FragmentActivity, intent: Intent) = activity.goToActivity(intent)

fun Fragment.goToActivity(intent: Intent) {
    startActivity(intent)
    // If the fragment is detached, activity is null: the screen still starts, but without the
    // custom animation.
    activity?.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left)
}

@JvmName("goToActivityCall")
fun goToActivity(fragment: Fragment, intent: Intent) = fragment.goToActivity(intent)

fun Fragment.goToActivityForResult(intent: Intent, requestCode: Int) {
    startActivityForResult(intent, requestCode)
    activity?.overridePendingTransition(R.anim.slide_in_up, R.anim.nothing)
}

@JvmName("goToActivityForResultCall")
fun goToActivityForResult(fragment: Fragment, intent: Intent, requestCode: Int) =
    fragment.goToActivityForResult(intent, requestCode)

fun FragmentActivity.goBack() {
    finish()
    // Called after finish so the exit animation replaces the default one for closing this screen.
    overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_right)
}

@JvmName("goBackCall")
fun goBack(activity: FragmentActivity) = activity.goBack()

fun FragmentActivity.goBackResultOk(intent: Intent) {
    // The intent becomes the data handed back to the screen that started this one for a result.
    setResult(Activity.RESULT_OK, intent)
    finish()
    overridePendingTransition(R.anim.modal_in, R.anim.modal_out)
}

fun FragmentActivity.goBackResultCanceled() {
    setResult(Activity.RESULT_CANCELED)
    finish()
    overridePendingTransition(R.anim.modal_in, R.anim.modal_out)
}

fun FragmentActivity.openPdf(uri: Uri) {
    try {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(uri, "application/pdf")
        startActivity(intent)
    } catch (e: java.lang.Exception) {
        log("error ${e.message}")
    }
}

@JvmName("openPdfCall")
fun openPdf(activity: FragmentActivity, uri: Uri) = activity.openPdf(uri)

fun Fragment.openPdf(uri: Uri) {
    try {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(uri, "application/pdf")
        startActivity(intent)
    } catch (e: java.lang.Exception) {
        log("error ${e.message}")
    }
}

@JvmName("openPdfCall")
fun openPdf(fragment: Fragment, uri: Uri) = fragment.openPdf(uri)

/**
 * Returns a content URI plus an open stream that the caller must write and close, or null on
 * failure. Below Android Q it writes into the public Downloads folder and replaces any file of the
 * same name. From Q on it inserts a MediaStore Downloads row instead.
 */
fun FragmentActivity.openPdfFile(fileName: String): Pair<Uri, OutputStream>? {
    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
        try {
            val downloadDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            val file = File(downloadDirectory, fileName)
            if (file.exists()) {
                file.delete()
            }
            // The authority must match a FileProvider declared for the app, or getUriForFile
            // throws, which the catch below turns into a null result.
            val uri = FileProvider.getUriForFile(applicationContext, applicationContext.applicationContext.packageName + ".my.package.name.provider", file)
            val fos = FileOutputStream(file)
            return Pair(uri, fos)
        } catch (e: Exception) {
            log("error ${e.message}")
        }
    } else {
        val resolver = contentResolver
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
        values.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf")
        // insert can return null, and so can openOutputStream; either case falls through to return
        // null.
        val uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
        uri?.let{
            resolver.openOutputStream(uri)?.let{ fos->
                return Pair(uri, fos)
            }
        }
    }
    return null;
}

@JvmName("openPdfFileCall")
fun openPdfFile(activity: FragmentActivity, fileName: String) = activity.openPdfFile(fileName)

/**
 * Takes the second space-separated word, cuts it at the first "/" and zero-pads it to five digits
 * if it is an integer. E.g. "C+ 42/3" gives "00042", "C+ ab/3" gives "ab", and a single word is
 * returned unchanged.
 */
fun String.getTermotelFormatedNumberFromName(): String {
    var returnValue = this
    val partialResult = this.split(" ")

    if(partialResult.size > 1){
        val partialResult2 = partialResult[1].split("/")

        if(partialResult2.isNotEmpty()){
            returnValue = partialResult2.get(0).toIntOrNull()?.zeroFormat(digits = 5) ?: partialResult2.get(0)
        }else{
            returnValue = partialResult[1].toIntOrNull()?.zeroFormat(digits = 5) ?: partialResult[1]
        }
    }



    return returnValue
}

@JvmName("getTermotelFormatedNumberFromNameCall")
fun getTermotelFormatedNumberFromName(name: String) = name.getTermotelFormatedNumberFromName()

/**
 * E.g. 42 with digits 5 gives "00042". Longer numbers are not truncated, and the width counts the
 * sign, so -42 gives "-0042".
 */
fun Int.zeroFormat(digits: Int): String {
    return String.format("%0${digits}d", this)
}

/**
 * Only FragmentActivity receivers get a callback. Using the activity as lifecycle owner removes
 * the callback when the activity is destroyed.
 */
fun Activity.onBackButtonPressed(callback: () -> Boolean) {
    // Activity onBackPressed Handler
    (this as? FragmentActivity)?.onBackPressedDispatcher?.addCallback(
        this as androidx.lifecycle.LifecycleOwner,
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Removing the callback before dispatching again keeps the new dispatch from
                // reaching this same enabled callback and looping. The press then goes to earlier
                // callbacks or the default behaviour.
                if (!callback()) {
                    remove()
                    performBackPress()
                }
            }
        }
    )
}

fun Activity.performBackPress() {
    (this as? FragmentActivity)?.onBackPressedDispatcher?.onBackPressed()
}

fun androidx.fragment.app.Fragment.onBackButtonPressed(callback: () -> Boolean) {
    // Fragment onBackPressed Handler
    val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (!callback()) {
                remove()
                performBackPress()
            }
        }
    }
    // viewLifecycleOwner throws unless the fragment's view exists, so call this between
    // onCreateView and onDestroyView. The callback is dropped when the view is destroyed.
    requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
}

fun androidx.fragment.app.Fragment.performBackPress() {
    requireActivity().onBackPressedDispatcher.onBackPressed()
}

fun Dialog.onBackButtonPressed(callback: () -> Boolean) {
    // Only the back key's ACTION_UP reaches the lambda, and its result decides whether the key is
    // consumed. The down event and all other keys return false and keep the dialog's default
    // handling.
    setOnKeyListener { dialog, keyCode, event ->
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                if (event.action == KeyEvent.ACTION_UP) {
                    callback()
                } else false
            }
            else -> false
        }
    }
}

fun Fragment.log(text: String) {
    // Logging is disabled.
}

@JvmName("logCall")
fun log(fragment: Fragment, text: String) = fragment.log(text)

fun FragmentActivity.log(text: String) {
    // Logging is disabled.
}

@JvmName("logCall")
fun log(activity: FragmentActivity, text: String) = activity.log(text)
