/*
 * Activity that shows the current plate value from a view model and lets the user submit a new one
 * through updateLocation. The status LiveData drives a success or error dialog, and the plate
 * LiveData fills the current-value label. The view model is created first because every observer
 * and click handler below reads it.
 */
package com.qualario.its.ui.main.ui.bases.state.changelocation

import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import cn.pedant.SweetAlert.SweetAlertDialog
import com.qualario.its.R
import com.qualario.its.utils.extensions.goBack
import com.google.android.material.floatingactionbutton.FloatingActionButton

class ChangeLocation : AppCompatActivity() {

    /**
     * Assigned in onCreate before any observer or listener is registered, so those callbacks never
     * see it uninitialised.
     */
    private lateinit var viewModel: ChangeLocationViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_location)

        viewModel = ViewModelProvider(this).get(ChangeLocationViewModel::class.java)

        val current = findViewById<TextView>(R.id.tv_current)
        val new = findViewById<TextView>(R.id.ti_new)
        val fabUpdate = findViewById<FloatingActionButton>(R.id.fab_update)
        val fabBack = findViewById<FloatingActionButton>(R.id.fab_back)

        // Only "OK" and "ERROR" open a dialog. Any other value, including the reset value posted
        // from the confirm buttons, is ignored.
        viewModel.status.observe(this) {
            if (it == "OK") {
                val dialog = SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                dialog.setTitleText(resources.getString(R.string.matricula_change_title_ok))
                dialog.setContentText(resources.getString(R.string.matricula_change_info_ok))
                dialog.setConfirmText(getString(R.string.entendido))
                dialog.setConfirmButtonBackgroundColor(resources.getColor(R.color.colorAccent, null))
                dialog.setCancelButtonBackgroundColor(resources.getColor(R.color.gray9, null))
                dialog.setCancelable(true)

                dialog.setConfirmClickListener {
                    // Usuario tapa en entendido
                    viewModel.status.postValue("")
                    dialog.dismissWithAnimation()
                }

                // Desplegamos el dialogo
                dialog.show()
            } else if (it == "ERROR") {
                val dialog = SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                dialog.setTitleText(resources.getString(R.string.matricula_change_title_error))
                dialog.setContentText(resources.getString(R.string.matricula_change_info_error))
                dialog.setConfirmText(getString(R.string.entendido))
                dialog.setConfirmButtonBackgroundColor(resources.getColor(R.color.colorAccent, null))
                dialog.setCancelButtonBackgroundColor(resources.getColor(R.color.gray9, null))
                dialog.setCancelable(true)

                dialog.setConfirmClickListener {
                    // Usuario tapa en entendido
                    viewModel.status.postValue("")
                    dialog.dismissWithAnimation()
                }

                // Desplegamos el dialogo
                dialog.show()
            }
        }

        // The label shows whatever the view model last set, converted with toString.
        viewModel.plate.observe(this){
            current.text = it.toString()
        }

        fabUpdate?.setOnClickListener {
            // Only null or zero-length input is rejected. Whitespace such as " " has length 1, so
            // it passes and is sent to updateLocation unchanged.
            if ((new?.text?.toString()).isNullOrEmpty()){
                // No puede estar vacia
                Toast.makeText(this, getString(R.string.add_letters_by_plate), Toast.LENGTH_SHORT).show()
            }else {
                 viewModel.updateLocation(new.text.toString())
            }
        }

        fabBack?.setOnClickListener { goBack(this) }

    }

}
