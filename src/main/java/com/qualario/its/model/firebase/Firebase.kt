/*
 * Pulls firmware metadata from the Firebase Realtime Database and hands it to the RestRequester.
 * At construction it enables disk persistence, listens on the firmwares node and schedules the
 * database to go offline two minutes later. Listener callbacks set volatile flags, and
 * isDataReceived combines them so callers on other threads can poll for readiness.
 */
package com.qualario.its.model.firebase

import android.os.Handler
import com.qualario.its.model.firebase.model.FirmwareAtServer
import com.qualario.its.model.firebase.model.FirmwaresAtFirebase
import com.qualario.its.model.firmware.RestRequester
import com.qualario.its.utils.Logger
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class Firebase : KoinComponent {
    private var licenseApiUrl: String? = null
    private val restRequester: RestRequester by inject()
    private val logger: Logger by inject()

    @Volatile
    private var urlReceived = false

    @Volatile
    private var firmwaresMetadataReceived = false

    @Volatile
    private var manualsMetadataReceived = false

    /**
     * Must run on a thread with a Looper, because closeDbConnectionAfter builds a Handler on the
     * calling thread. Persistence is enabled first because Firebase rejects that setting once the
     * database instance is in use.
     */
    init {

        FirebaseDatabase.getInstance().apply {
            setPersistenceEnabled(true)

            manageRealTimeDb(this)
        }
    }

    private fun manageRealTimeDb(firebaseDatabase: FirebaseDatabase) {
        val databaseReference = firebaseDatabase.reference

        acquireFirmwaresVersions(databaseReference)

        // The connection is kept open only for a short time and then closed
        closeDbConnectionAfter(firebaseDatabase, CONNECTION_ACTIVATION_MS)

        if (licenseApiUrl == null || licenseApiUrl!!.isEmpty()) {
        }
    }

    private fun listenForLicenseApiUrl(databaseReference: DatabaseReference) {
        databaseReference.child("licenseServerUrl")
            .addValueEventListener(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    licenseApiUrl = dataSnapshot.getValue(String::class.java)
                    urlReceived = true
                }

                override fun onCancelled(databaseError: DatabaseError) {
                    // Failed to read value
                    logger.e("databaseError $databaseError")
                }
            })
    }

    private fun acquireFirmwaresVersions(databaseReference: DatabaseReference) {
        // The listener stays registered, so every later change replaces the metadata again until
        // the database goes offline.
        databaseReference.child("firmwares").addValueEventListener(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // A missing firmwares node yields null, so nothing is forwarded and the flag stays
                // false. Only the its and its_bootloader entries are kept, in that order, so the
                // list holds zero to two items, and an empty list is still forwarded.
                dataSnapshot.getValue(FirmwaresAtFirebase::class.java)?.let {
                    val fwMetadata = arrayListOf<FirmwareAtServer>()
                    it.its?.let { fwMetadata.add(it) }
                    it.its_bootloader?.let { fwMetadata.add(it) }
                    restRequester.setFirmwaresMetadata(fwMetadata)

                    firmwaresMetadataReceived = true
                }
            }

            override fun onCancelled(databaseError: DatabaseError) {
                logger.e("databaseError $databaseError")
            }
        })
    }

    /**
     * No flag is ever reset, so once this returns true it stays true.
     */
    fun isDataReceived(): Boolean {
        return urlReceived && firmwaresMetadataReceived && manualsMetadataReceived
    }

    companion object {
        /**
         * 2 * 60 * 1000 = 120000 ms, widened to Long for postDelayed.
         */
        private const val CONNECTION_ACTIVATION_MS = 2 * 60 * 1000 // 2 minutes
    }

    private fun closeDbConnectionAfter(database: FirebaseDatabase, delay: Int) {
        Handler().postDelayed({
            database.goOffline()
        }, delay.toLong())
    }
}
