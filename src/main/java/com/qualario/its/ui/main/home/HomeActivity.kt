/*
 * Shows a home screen with two navigation cards and wires the HomeViewModel's LiveData when the
 * activity is created. Each company list and thermograph list the view model emits is passed back
 * to its insert calls. Pending permissions it reports are requested from a coroutine. Two
 * permission flags in LocalPreferences decide which cards appear. The routing flags ITS_TO_OTHERS,
 * ION_TO_ITS and MTI_TO_ITS are set up front when only one card shows, or when a card is tapped
 * just before the next screen opens.
 */
package com.qualario.its.ui.main.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.qualario.its.R
import com.qualario.its.ui.settings.SettingsActivity
import com.qualario.its.utils.InAppUpdate
import com.qualario.its.utils.LocalPreferences
import com.qualario.its.utils.extensions.goToActivity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

class HomeActivity: AppCompatActivity(), KoinComponent {

    /**
     * Assigned in onCreate before any observer is registered; because it is lateinit, reading it
     * earlier throws.
     */
    lateinit var linkViewModel: HomeViewModel
    private var inAppUpdate: InAppUpdate? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_link_type)
        // ViewModelProvider scopes the view model to this activity, so the same instance and its
        // LiveData survive configuration changes.
        linkViewModel = ViewModelProvider(this).get(HomeViewModel::class.java)

        val menuIcon = findViewById<ImageView>(R.id.iv_menu)
        val cardBasesAgs = findViewById<CardView>(R.id.linkBasesAGS)
        val cardFromIts = findViewById<CardView>(R.id.linkFromIts)

        inAppUpdate = InAppUpdate(this)

        menuIcon.setOnClickListener {
            goToActivity(
                Intent(this, SettingsActivity::class.java)
            )
        }

        // Each company in an emitted list is inserted with its own call.
        linkViewModel.allCompanies.observe(this) { companies ->
            companies.let {
                for (company in companies) {
                    linkViewModel.insert(company)
                }
            }
        }

        // Unlike companies, the whole thermograph list goes to insert in one call.
        linkViewModel.allThermographs.observe(this) { thermographs ->
            thermographs.let {
                linkViewModel.insert(it)
            }
        }

        // When both flags are true, both cards show and the routing flags keep their previous
        // values until a card is tapped. When only the vehicle flag is true, only the base card
        // shows and MTI_TO_ITS is on. In every other case only the ITS card shows and
        // ITS_TO_OTHERS is on, even when PERMISO_BASE_ITS is false.
        if (LocalPreferences.PERMISO_BASE_VEHICULOS && LocalPreferences.PERMISO_BASE_ITS) {
            cardBasesAgs.visibility = View.VISIBLE
            cardFromIts.visibility = View.VISIBLE
        } else if (LocalPreferences.PERMISO_BASE_VEHICULOS) {
            LocalPreferences.ITS_TO_OTHERS = false
            LocalPreferences.ION_TO_ITS = false
            LocalPreferences.MTI_TO_ITS = true
            cardBasesAgs.visibility = View.VISIBLE
            cardFromIts.visibility = View.GONE
        } else {
            LocalPreferences.ITS_TO_OTHERS = true
            LocalPreferences.ION_TO_ITS = false
            LocalPreferences.MTI_TO_ITS = false
            cardBasesAgs.visibility = View.GONE
            cardFromIts.visibility = View.VISIBLE
        }

        // The flags are written before goToActivity, so they already hold this route when the next
        // screen opens.
        cardBasesAgs.setOnClickListener {
            LocalPreferences.ITS_TO_OTHERS = false
            LocalPreferences.ION_TO_ITS = false
            LocalPreferences.MTI_TO_ITS = true
            goToActivity(
                Intent(this, SelectBaseActivity::class.java)
            )
        }

        // This mirrors the base card but selects the ITS_TO_OTHERS route.
        cardFromIts.setOnClickListener {
            LocalPreferences.ITS_TO_OTHERS = true
            LocalPreferences.ION_TO_ITS = false
            LocalPreferences.MTI_TO_ITS = false
            goToActivity(
                Intent(this, SelectItsActivity::class.java)
            )
        }

        // Request any permissions reported by the view model that are still pending
        linkViewModel.listPermission.observe(this, Observer { permissions ->
            val listPermisions = ArrayList<String>()
            // A null list leaves the collection empty, so no request is made.
            permissions?.let {
                for (item in it) {
                    listPermisions.add(item.permission)
                }
            }
            if (listPermisions.isNotEmpty()) {
                // GlobalScope ties the request to no lifecycle, so it keeps running even if this
                // activity is destroyed.
                GlobalScope.launch {
                    linkViewModel.permision.request(
                        listPermisions
                    )
                }
            }
        })
    }

}
