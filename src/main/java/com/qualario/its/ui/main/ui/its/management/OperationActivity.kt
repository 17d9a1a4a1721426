/*
 * Shows the name and description of a ManagementOperation passed as a parcelable extra, with a
 * back button that calls goBack.
 */
package com.qualario.its.ui.main.ui.its.management

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.qualario.its.R
import com.qualario.its.utils.extensions.goBack

/**
 * Screen for a management operation that has no screen of its own: shows its name and description.
 */
class OperationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_operation)

        // Without the extra, the title and subtitle keep their layout text.
        intent.getParcelableExtra<ManagementOperation>("INTENT_KEY_MANAGEMENT_OPERATION")?.let {
            // nameRes and descriptionRes are string resource ids, as setText(int) reads them.
            findViewById<TextView>(R.id.tv_title).setText(it.nameRes)
            findViewById<TextView>(R.id.tv_subtitle).setText(it.descriptionRes)
        }
        findViewById<FloatingActionButton>(R.id.fab_back).setOnClickListener { goBack() }
    }
}
