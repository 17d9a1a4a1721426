// Stand-in for the unserved ru.beldevia.lib.mintpermissions library: only the members this app calls.
package ru.beldevia.lib.mintpermissions

import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.beldevia.lib.mintpermissions.models.MintPermissionStatus

/** Answers from the permissions the app declares and holds; asks the user through the resumed Activity. */
class MintPermissionsController internal constructor() {
    internal var application: Application? = null
    @Volatile internal var activity: Activity? = null

    /** The status of every permission the manifest requests. */
    fun getAll(): List<MintPermissionStatus> {
        val context = checkNotNull(application) { "MintPermissions.init(application) was not called" }
        val declared = context.packageManager
            .getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions ?: return emptyList()
        return declared.map { MintPermissionStatus(it, ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED) }
    }

    /** Shows the system dialog for those of [permissions] that are not granted yet. */
    suspend fun request(permissions: List<String>) = withContext(Dispatchers.Main) {
        val activity = activity ?: return@withContext
        val missing = permissions.filter { ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED }
        if (missing.isNotEmpty()) ActivityCompat.requestPermissions(activity, missing.toTypedArray(), REQUEST_CODE)
    }

    private companion object { const val REQUEST_CODE = 7301 }
}
