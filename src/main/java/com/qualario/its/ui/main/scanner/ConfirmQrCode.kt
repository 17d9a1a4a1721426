/*
 * Shows a serial number taken from the scanned text in the "value" extra, or a placeholder hint
 * when none can be extracted. The user can then rescan or store the shown serial as
 * LocalPreferences.LAST_DEVICE_CONNECTED.
 */
package com.qualario.its.ui.main.scanner

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.qualario.its.R
import com.qualario.its.utils.LocalPreferences
import com.qualario.its.utils.extensions.goToActivity

class ConfirmQrCode : AppCompatActivity() {

    private lateinit var tvCodeRead: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_confirm_qr_code)
        tvCodeRead = findViewById(R.id.etNumSerie)
        title = resources.getString(R.string.enlazar_dispositivo)
        val activity =this
        findViewById<ImageView>(R.id.btnTryAgain).setOnClickListener {
            // Rescanning opens a fresh ActivityEscanear and finishes this screen, so the two do
            // not pile up on the back stack.
            goToActivity(activity,Intent(activity, ActivityEscanear::class.java))
            finish()
        }
        findViewById<Button>(R.id.btnLinkToMTi).setOnClickListener {
            // LAST_DEVICE_CONNECTED is written only when the text has exactly 13 characters and
            // contains no "xx".
            if (tvCodeRead.text.contains("xx")||tvCodeRead?.length()!= 13){}else{
                LocalPreferences.LAST_DEVICE_CONNECTED = tvCodeRead?.text.toString()
                startActivity(intent)
            }
        }
        findViewById<Button>(R.id.btnLinkToiON).setOnClickListener {
            if (tvCodeRead.text.contains("xx")||tvCodeRead?.length()!= 13){}
        }
        val codeRead = intent.getStringExtra("value")
        when {
            codeRead == "XX¿?!" -> {
                tvCodeRead.hint = "0000002015710"
            }
            // All three checks must pass, and requiring at least four space-separated parts keeps
            // the index reads below in range.
            codeRead?.contains("SN") == true && codeRead.contains(";") && codeRead.split(" ").size >= 4 ->{
                // Serial number is built from the second, third and fourth space-separated parts
                val etCodeParts:List<String> = codeRead.split(" ")
                // The ";" is stripped only from the fourth part, because replace binds to
                // etCodeParts[3] alone; "SN 123 456 789;" gives "123" + "456" + "789" =
                // "123456789".
                val code = etCodeParts[1]+etCodeParts[2]+etCodeParts[3].replace(";","")
                tvCodeRead.text = code
            }
            // Any other non-null value leaves the text empty and only sets a hint, while a missing
            // extra changes nothing.
            codeRead != null -> {
                tvCodeRead.hint = "xxxxxxxxxxxxx"
            }
        }
    }
}
