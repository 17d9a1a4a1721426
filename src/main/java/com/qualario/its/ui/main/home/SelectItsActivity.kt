/*
 * Start screen for picking how to reach an ITS device. On Android 12 and later it asks for
 * Bluetooth connect and scan permissions. It observes HomeViewModel to insert companies and
 * thermographs and to request the permissions that listPermission reports. Its four views each
 * open one screen through goToActivity: device search, settings, serial number entry or QR scan.
 */
package com.qualario.its.ui.main.home

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import android.widget.ImageView

import com.qualario.its.R
import com.qualario.its.ui.devices.DevicesActivity
import com.qualario.its.ui.main.home.itsscan.ActivityScanToConnect
import com.qualario.its.ui.main.home.itsscan.ITSConnectSerialNumberActivity
import com.qualario.its.ui.settings.SettingsActivity
import com.qualario.its.utils.InAppUpdate
import com.qualario.its.utils.extensions.goToActivity

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SelectItsActivity : AppCompatActivity() {

    lateinit var linkViewModel: HomeViewModel
    private lateinit var inAppUpdate: InAppUpdate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_its)
        // ViewModelProvider scoped to this activity returns the same instance after a
        // configuration change, so the observers below attach to retained data.
        linkViewModel = ViewModelProvider(this)[HomeViewModel::class.java]

        inAppUpdate = InAppUpdate(this)

        val btnBleSearch = findViewById<CardView>(R.id.btnSearchBluetoothIts)
        val btnSerialNumber = findViewById<CardView>(R.id.btnSerialNumber)
        val btnEtiquetaQR = findViewById<CardView>(R.id.btnEtiquetaQR)
        val iv_menu = findViewById<ImageView>(R.id.iv_menu)

        // BLUETOOTH_CONNECT and BLUETOOTH_SCAN are runtime permissions only from API 31 (S); if
        // connect is missing, both are asked for at once with request code 225.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val permission = Manifest.permission.BLUETOOTH_CONNECT
            val granted = PackageManager.PERMISSION_GRANTED
            if (ContextCompat.checkSelfPermission(this, permission) != granted) {
                ActivityCompat.requestPermissions(this, arrayOf(permission, Manifest.permission.BLUETOOTH_SCAN), 225)
            }
        }

        // Every emission inserts each element one by one, so a list of 3 companies makes 3 insert
        // calls.
        linkViewModel.allCompanies.observe(this, {
            it.forEach { empresa ->
                linkViewModel.insert(empresa)
            }
        })

        linkViewModel.listPermission.observe(this) {
            // Only the permission names are kept; a null or empty status list skips the request.
            val listPermiossion = arrayListOf<String>()
            it?.forEach {
                listPermiossion.add(it.permission)
            }
            if (listPermiossion.isNotEmpty()) {
                // The request runs in a GlobalScope coroutine, so it is not cancelled with this
                // activity.
                GlobalScope.launch {
                    linkViewModel.permision.request(listPermiossion)
                }
            }
        }

        linkViewModel.allThermographs.observe(this) {
            linkViewModel.insert(it!!)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val permission = Manifest.permission.BLUETOOTH_SCAN
            val granted = PackageManager.PERMISSION_GRANTED
            // This covers the case where connect is already granted but scan is not, so only scan
            // is requested; when connect is missing, the first block has already asked for both.
            if (ContextCompat.checkSelfPermission(this, permission) != granted &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == granted) {
                ActivityCompat.requestPermissions(this, arrayOf(permission), 225)
            }
        }
        btnBleSearch.setOnClickListener {
            goToActivity(this, Intent(this, DevicesActivity::class.java))
        }

        iv_menu.setOnClickListener {
            goToActivity(this, Intent(this, SettingsActivity::class.java))
        }

        btnSerialNumber.setOnClickListener {
            goToActivity(this, Intent(this, ITSConnectSerialNumberActivity::class.java))
        }

        btnEtiquetaQR.setOnClickListener {
            goToActivity(this, Intent(this, ActivityScanToConnect::class.java))
        }
    }
}
