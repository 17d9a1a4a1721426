/*
 * Runs a full-screen QR scanner whose ZXing view is the whole layout. The camera runs only between
 * onResume and onPause. The first decoded text is passed as the "value" extra to
 * ConfirmQrCodeToScan, and then this activity finishes.
 */
package com.qualario.its.ui.main.home.itsscan

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.zxing.Result
import me.dm7.barcodescanner.zxing.ZXingScannerView

class ActivityScanToConnect : AppCompatActivity(), ZXingScannerView.ResultHandler {

    private var escanerZXing: ZXingScannerView? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        escanerZXing = ZXingScannerView(this)
        setContentView(escanerZXing)
    }

    public override fun onResume() {
        super.onResume()
        // The handler is set again on every resume, before the camera starts, so decoded results
        // reach handleResult.
        escanerZXing?.setResultHandler(this)

        escanerZXing?.startCamera()
    }

    public override fun onPause() {
        super.onPause()
        escanerZXing?.stopCamera()
    }

    override fun handleResult(resultado: Result) {
        val value: String = resultado.getText()
        val intent = Intent(this, ConfirmQrCodeToScan::class.java)
        intent.putExtra("value", value)
        startActivity(intent)
        // Finishing drops the scanner from the back stack, so Back from the confirm screen does
        // not return here.
        finish()
    }
}
