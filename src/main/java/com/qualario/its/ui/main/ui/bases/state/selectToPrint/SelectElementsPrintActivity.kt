/*
 * Shows the records of the TempCurrentState passed in the launching intent as a tappable list, and
 * forwards only the ticked records to CurrentTempActivity. The list and each record's selected
 * flag are held by SelectProbesAdapter. The button asks the adapter for the selection, which
 * overwrites the state's records with just the ticked ones. If none are ticked, a toast is shown
 * instead of navigating.
 */
package com.qualario.its.ui.main.ui.bases.state.selectToPrint

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.qualario.its.R
import com.qualario.its.model.TempCurrentState
import com.qualario.its.ui.report.CurrentTempActivity
import com.qualario.its.utils.extensions.goToActivity
import com.qualario.its.utils.extensions.log

class SelectElementsPrintActivity : AppCompatActivity() {

    private lateinit var recyclerView: RecyclerView
    private var actualState: TempCurrentState? = null
    private var dataProbesAdapter: SelectProbesAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_elements_print)

        val selectProbesBtn = findViewById<Button>(R.id.btnSelectProbes)
        recyclerView = findViewById(R.id.rvProbes)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        // The same extra key is read here that the report screen is expected to fill. The
        // selection is then sent on under a separate "_SELECTED" key.
        intent.getParcelableExtra<TempCurrentState>("INTENT_KEY_STATEREPORT_TEMP")?.let {
            log("StateReportActivity.actualState = $it")
            actualState = it
        }
        dataProbesAdapter = SelectProbesAdapter(this)
        recyclerView.adapter = dataProbesAdapter
        dataProbesAdapter!!.setProbes(actualState)

        selectProbesBtn.setOnClickListener {
            if (dataProbesAdapter!!.getSelected().records.size > 0) {
                Intent(this, CurrentTempActivity::class.java).also {
                    it.putExtra("INTENT_KEY_STATEREPORT_TEMP_SELECTED", dataProbesAdapter!!.getSelected())
                    goToActivity(it)
                }
            } else {
                Toast.makeText(this,
                    resources.getString(R.string.select_one_probe),
                    Toast.LENGTH_LONG).show()
            }
        }

    }
}
