/*
 * Scans a barcode through a ZXing camera view and passes the decoded text, under the "value"
 * extra, to a confirmation screen. ConfirmQrCodeToLink is used when either
 * LocalPreferences.MTI_TO_ITS or ION_TO_ITS is set, and ConfirmQrCode otherwise.
 */
package com.qualario.its.ui.main.scanner

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.qualario.its.utils.LocalPreferences
import com.google.zxing.Result
import me.dm7.barcodescanner.zxing.ZXingScannerView

class ActivityEscanear: AppCompatActivity(), ZXingScannerView.ResultHandler{

    private lateinit var escanerZXing: ZXingScannerView

    public override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        escanerZXing = ZXingScannerView(this)
        setContentView(escanerZXing)
    }

    override fun onResume() {
        super.onResume()
        // The result handler is attached before the camera starts, and the camera is stopped in
        // onPause so it is released whenever the activity leaves the foreground.
        escanerZXing.setResultHandler(this)
        escanerZXing.startCamera()
    }

    override fun onPause() {
        super.onPause()
        escanerZXing.stopCamera()
    }

    override fun handleResult(resultado: Result) {
        val textoEscaneado = resultado.text
        if (LocalPreferences.MTI_TO_ITS || LocalPreferences.ION_TO_ITS) {
            val confirmQrToLink = Intent(this, ConfirmQrCodeToLink::class.java)
            confirmQrToLink.putExtra("value", textoEscaneado)
            startActivity(confirmQrToLink)
        } else {
            val confirmQrCode = Intent(this, ConfirmQrCode::class.java)
            confirmQrCode.putExtra("value", textoEscaneado)
            startActivity(confirmQrCode)
        }
        // Finishing takes the scanner off the back stack, so going back from the confirmation
        // screen does not reopen it.
        finish()
    }
}
