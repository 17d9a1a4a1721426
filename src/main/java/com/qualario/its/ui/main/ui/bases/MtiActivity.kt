/*
 * Hosts the connected-device screen: a ViewPager2 of MtiViewPagerAdapter pages driven by an
 * AnimatedBottomBar, whose ATP, cold-motor and door tabs are removed when the matching
 * LocalPreferences permission is off. LiveData in MtiViewModel drives the rest. deviceTermotel
 * switches the adapter to termotel mode and drops tabs, disconnected shows a connection-lost
 * dialog, and disconnectedByUser shows a success dialog. Those two dialogs end by clearing
 * ITSCONNECTADAS, closing both BLE connections held by App and navigating back. Back press only
 * opens the disconnect confirmation.
 */
package com.qualario.its.ui.main.ui.bases

import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import cn.pedant.SweetAlert.SweetAlertDialog
import com.qualario.its.App
import com.qualario.its.R
import com.qualario.its.ui.main.ui.devicesgprs.devicedata.print.SelectGprsPrintOptionViewModel
import com.qualario.its.utils.LocalPreferences
import com.qualario.its.utils.extensions.goBack
import nl.joery.animatedbottombar.AnimatedBottomBar
import org.koin.core.component.KoinComponent

class MtiActivity : AppCompatActivity(), KoinComponent {
    private lateinit var viewModel: MtiViewModel

    companion object {
        var LOCATION_DEVICE = ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[MtiViewModel::class.java]

        setContentView(R.layout.activity_mti)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        val bottomBar = findViewById<AnimatedBottomBar>(R.id.bottom_bar_mti)
        val viewPager = findViewById<ViewPager2>(R.id.view_pager_mti)

        bottomBar.onTabSelected = {
            Log.i("ViewPagerActivity", "onTabSelected: ${it.title}")
        }

        bottomBar.onTabReselected = {
            Log.i("ViewPagerActivity", "onTabReselected: ${it.title}")
        }
        // Each of these tabs is dropped when its permission flag is false, so users without the
        // permission never see it.
        if (LocalPreferences.PERMISO_MODO_ATP.not()) {
            bottomBar.removeTabById(R.id.navigation_atp)
        }

        if (LocalPreferences.PERMISO_MOTOR_FRIO.not()) {
            bottomBar.removeTabById(R.id.navigation_coldmotor)
        }

        if (LocalPreferences.PERMISO_ALARMA_PUERTA.not()) {
            bottomBar.removeTabById(R.id.navigation_door)
        }

        viewModel.disconnected.observe(this@MtiActivity) {
            disconnected()
        }

        // The adapter is assigned further down in onCreate. LiveData delivers values only once the
        // activity is started, so by then the cast to MtiViewPagerAdapter finds the adapter set.
        viewModel.deviceTermotel.observe(this@MtiActivity) {
            if (it) {
                val viewPagerAdapter = viewPager.adapter as MtiViewPagerAdapter
                viewPagerAdapter.termotel()
                try {
                    bottomBar.removeTabById(R.id.navigation_linked_devices)
                } catch (_: Exception) {
                }
                try {
                    // The ATP tab is still present only when PERMISO_MODO_ATP is true, because it
                    // was removed earlier otherwise.
                    if (LocalPreferences.PERMISO_MODO_ATP) {
                        bottomBar.removeTabById(R.id.navigation_atp)
                    }
                } catch (_: Exception) {
                }
            }
        }

        viewModel.disconnectedByUser.observe(this@MtiActivity) {
            if (it == true) {
                val pDialogS =
                        SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE).apply {
                            titleText = resources.getString(R.string.ok_disconnected)
                            confirmText = resources.getString(R.string.close_this_windows)

                            confirmButtonBackgroundColor = resources.getColor(
                                R.color.colorAccent, null)

                            // The dialog cannot be cancelled, so its confirm button, which closes
                            // the connections and navigates back, is the only way out.
                            setCancelable(false)
                            setConfirmClickListener {
                                dismiss()
                                LocalPreferences.ITSCONNECTADAS.clear()
                                (application as? App)?.apply {
                                    bleConnection?.close()
                                    bleConnectionIts?.close()
                                    goBack(this@MtiActivity)
                                }
                            }
                        }
                pDialogS.show()
            }
        }

        viewPager.adapter = MtiViewPagerAdapter(this.supportFragmentManager, lifecycle)
        // Keeps one page on each side of the current one created, not just the visible page.
        viewPager.offscreenPageLimit = 1
        bottomBar.setupWithViewPager2(viewPager)
    }

    /**
     * Back does not leave directly: the screen closes only after the disconnect dialog is
     * confirmed and disconnectedByUser shows its success dialog.
     */
    override fun onBackPressed() {
        disconnect()
    }

    fun disconnect() {
        val pDialog = SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).apply {
            titleText = getString(R.string.title_disconnect)
            contentText = getString(R.string.disconnect_confirmation)
            confirmText = getString(R.string.title_disconnect)
            confirmButtonBackgroundColor = resources.getColor(R.color.colorAccent, null)
            cancelButtonBackgroundColor = resources.getColor(R.color.gray9, null)

            // Confirming resets the termotel flag and the found vehicle id and closes both BLE
            // connections. It then sets disconnectedByUser, which triggers the success dialog
            // observed in onCreate; that dialog closes the connections again and calls goBack.
            setConfirmClickListener {
                dismiss()
                LocalPreferences.ITSCONNECTADAS.clear()
                (application as? App)?.apply {
                    LocalPreferences.DEVICE_TERMOTEL = false
                    SelectGprsPrintOptionViewModel.ID_VEHICLE_FOUND = null
                    bleConnection?.close()
                    bleConnectionIts?.close()
                    viewModel.disconnectedByUser.value = true
                }
            }
            setCancelButton(
                    getString(R.string.cancel)){dismissWithAnimation()}
        }
        pDialog.show()
    }

    /**
     * This dialog runs from the disconnected observer without any prior disconnect(), so its
     * confirm also resets DEVICE_TERMOTEL and ID_VEHICLE_FOUND itself.
     */
    private fun disconnected() {
        val pDialogS =
                SweetAlertDialog(
                    this@MtiActivity,
                    SweetAlertDialog.ERROR_TYPE
                ).apply {
                    titleText = resources.getString(R.string.conection_lost_device)
                    confirmText = resources.getString(R.string.close)
                    confirmButtonBackgroundColor = resources.getColor(R.color.colorAccent, null)
                    setCancelable(false)
                    setConfirmClickListener {
                        dismiss()
                        LocalPreferences.ITSCONNECTADAS.clear()
                        (application as? App)?.apply {
                            bleConnection?.close()
                            bleConnectionIts?.close()
                            LocalPreferences.DEVICE_TERMOTEL = false
                            SelectGprsPrintOptionViewModel.ID_VEHICLE_FOUND = null
                            goBack(this@MtiActivity)
                        }
                    }
                }
        pDialogS.show()
    }

    /**
     * Setting deviceTermotel to true runs the observer in onCreate, which switches the pager
     * adapter to termotel mode and removes the linked-devices tab and, when present, the ATP tab.
     */
    fun termotelConnected() {
        viewModel.deviceTermotel.value = true
    }
}
