package com.qualario.its.ui.main.home

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.qualario.its.databinding.ActivitySelectTypeDeviceBinding
import com.qualario.its.ui.connection.mti.search.BaseDevicesSearchActivity
import com.qualario.its.utils.LocalPreferences
import com.qualario.its.utils.extensions.goToActivity

/** The base, MTi or iON, that the connected ITS is linked to from its State tab. */
class SelectTypeDeviceActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySelectTypeDeviceBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySelectTypeDeviceBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // ION_TO_ITS picks the device type the search screen scans for.
        binding.btnMti.setOnClickListener {
            LocalPreferences.ION_TO_ITS = false
            goToActivity(this, Intent(this, BaseDevicesSearchActivity::class.java))
        }

        binding.btnIon.setOnClickListener {
            LocalPreferences.ION_TO_ITS = true
            goToActivity(this, Intent(this, BaseDevicesSearchActivity::class.java))
        }
    }
}
