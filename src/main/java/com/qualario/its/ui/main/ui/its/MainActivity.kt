/*
 * Sets up the tab pager with its animated bottom bar and watches MainViewModel.disconnected to
 * report a lost connection. Other code can show or hide the lab mode banner through showLabMode.
 */
package com.qualario.its.ui.main.ui.its

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import cn.pedant.SweetAlert.SweetAlertDialog
import com.qualario.its.R
import com.qualario.its.utils.extensions.goBack
import nl.joery.animatedbottombar.AnimatedBottomBar

/**
 * ITS main screen: the tabs State, Historic, Incidences and Management of the connected probe.
 */
class MainActivity : AppCompatActivity() {
    private lateinit var viewModel: MainViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        viewModel = ViewModelProvider(this)[MainViewModel::class.java]

        val viewPager = findViewById<ViewPager>(R.id.view_pager)
        viewPager.adapter = MainViewPagerAdapter(supportFragmentManager)
        findViewById<AnimatedBottomBar>(R.id.bottom_bar).setupWithViewPager(viewPager)

        viewModel.disconnected.observe(this) {
            // A null or false value does nothing, and a finishing activity gets no dialog.
            if (it == true && !isFinishing) disconnected()
        }
    }

    fun showLabMode(enabled: Boolean) {
        // The safe call makes this a no-op when the banner view is missing from the layout.
        findViewById<View>(R.id.ll_labmode_enabled)?.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    private fun disconnected() {
        SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE).apply {
            titleText = getString(R.string.conection_lost_device)
            confirmText = getString(R.string.close)
            // The dialog is not cancellable, so only the confirm button, which dismisses it and
            // calls goBack, closes it.
            setCancelable(false)
            setConfirmClickListener {
                dismiss()
                goBack()
            }
        }.show()
    }
}
