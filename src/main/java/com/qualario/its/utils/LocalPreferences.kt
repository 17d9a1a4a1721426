/*
 * Keeps the device license, description, language, key, token and permission bitmask in a private
 * SharedPreferences file. Each property reads its entry on get and writes it with apply on set.
 * The companion object adds flags and lists that live only in memory and are shared by every
 * instance. After update stores a login result, checkPermission should run to turn the stored
 * bitmask into the static permission flags.
 */
package com.qualario.its.utils

import android.content.Context
import android.content.SharedPreferences
import com.qualario.its.model.DevicesGPRSConnected
import com.qualario.its.utils.extensions.toDays
import com.qualario.its.utils.extensions.toMinutes
import com.qualario.itslib.mdt3.response.onlineReport.models.WiredDevices
import java.util.Date

class LocalPreferences(context: Context) : Preferences {


    companion object {
        val PREFS_FILENAME = "com.qualario.itsmobile.prefs_v0"
        /**
         * The its.serverUrl system property overrides the server URL; without it the fixed default
         * is used.
         */
        val URL_LOGIN_APP = System.getProperty("its.serverUrl") ?: "https://app.example/api/"

        val DEVICE_LICENSE = "DEVICE_LICENSE"
        val DEVICE_DESCRIPTION = "DEVICE_DESCRIPTION"
        val LICENSE_OK_DATE = "LICENSE_OK_DATE"
        val DATABASE_OK_DATE = "DATABASE_OK_DATE"
        val LANG = "LANG"
        val KEY = "KEY"
        val EXPIRATION_TOKEN = "EXPIRATION_TOKEN"
        val TOKEN="TOKEN"
        val PERMISSIONS="PERMISSIONS"
        /**
         * From here on the companion holds vars, not keys: they are never persisted, reset when
         * the process restarts, and can be changed by any code in the process.
         */
        var GPRS = false
        var MTI_TO_ITS= false
        var ITS_TO_OTHERS=false
        var ITS_CONECTED=false
        var ION_TO_ITS=false
        var LAST_DEVICE_TYPE_CONNECTED=""
        var LAST_DEVICE_CONNECTED=""
        var DEVELOPER_COMPANIE=""
        var  ITSCONNECTADAS: ArrayList<WiredDevices> = arrayListOf()
        var INTENT_KEY_PROBES_TEMP_SELECTED: DevicesGPRSConnected = DevicesGPRSConnected(arrayListOf())
        var DEVICE_TERMOTEL = false
        var LOCATION_TERMOTEL = ""
        var CHANGE_LOCATION = false
        var DELETE_ALIAS= false
        var CHANGE_ALIAS= false
        var CHANGE_ALIAS_RETURN= false

        var PERMISO_BASE_VEHICULOS =false
        var PERMISO_BASE_ITS=false
        var PERMISO_ENLAZAR=false
        var PERMISO_MOTOR_FRIO=false
        var PERMISO_ALARMA_PUERTA=false
        var PERMISO_ALARMA_FIJA=false
        var PERMISO_ALARMA_TEMPORAL=false
        var PERMISO_TICKET_ENTREGA=false
        var PERMISSION_TO_CONSULT_GPRS_DATA=false
        var PERMISO_MODO_ATP=false

        var DATE_START_ITS_SERVER=EXPIRATION_TOKEN
        var DATE_END_ITS_SERVER=EXPIRATION_TOKEN

        var ID_CLIENT=0
        var ID_ITS_SERVER=0

        var DOWNLOADS_TEMP=false

    }
    val prefs: SharedPreferences = context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)

    override var deviceLicense: String
        get() = prefs.getString(DEVICE_LICENSE, "") ?: ""
        set(value) {
            // apply updates the in-memory copy at once and writes to disk in the background, so a
            // following get already sees the new value.
            prefs.edit().putString(DEVICE_LICENSE, value).apply()
        }

    override var deviceDescription: String
        get() = prefs.getString(DEVICE_DESCRIPTION, "") ?: ""
        set(value) {
            prefs.edit().putString(DEVICE_DESCRIPTION, value).apply()
        }

    override var licenseOkDate: Date
        get() = Date(prefs.getLong(LICENSE_OK_DATE, 0))
        set(value) {
            prefs.edit().putLong(LICENSE_OK_DATE, value.time).apply()
        }

    override var databaseDate: Date
        get() = Date(prefs.getLong(DATABASE_OK_DATE, 0))
        set(value) {
            prefs.edit().putLong(DATABASE_OK_DATE, value.time).apply()
        }

    override var lang: String
        get() = prefs.getString(LANG, "") ?: ""
        set(value) {
            prefs.edit().putString(LANG, value).apply()
        }

    override var key: String
        get() = prefs.getString(KEY, "") ?: ""
        set(value) {
            prefs.edit().putString(KEY, value).apply()
        }
    override var expiration: Date
        get() = Date(prefs.getLong(EXPIRATION_TOKEN, 0))
        set(value) {
            prefs.edit().putLong(EXPIRATION_TOKEN, value.time).apply()
        }
    override var token: String
        get() = prefs.getString(TOKEN, "") ?: ""
        set(value) {
            prefs.edit().putString(TOKEN, value).apply()
        }
    /**
     * The entry key is the companion var DEVELOPER_COMPANIE, so reassigning that var changes which
     * entry is read and written.
     */
    override var developerCompanie: Boolean
        get() = prefs.getBoolean(DEVELOPER_COMPANIE, false)
        set(value) {
            prefs.edit().putBoolean(DEVELOPER_COMPANIE, value).apply()
        }
    override var permission: Int
        get() = prefs.getInt(PERMISSIONS, 0)
        set(value) {
            prefs.edit().putInt(PERMISSIONS, value).apply()
        }

    override fun update(
        deviceLicense: String,
        deviceDescription: String,
        key: String, //Esta no siempre se actualiza
        expiration: String,
        token:String,
        permissions: Int
    ) {
        this.deviceLicense = deviceLicense
        this.deviceDescription = deviceDescription
        // An empty key leaves the stored key unchanged, so a caller may pass an empty string when
        // it has no new key.
        if (key.length > 0) this.key = key
        // Stamping the current time restarts the 30-day window that needCheckLicense checks.
        licenseOkDate = Date() //ahora
        this.expiration = Date() //ahora
        this.token = token
        // Only the raw bitmask is saved; the PERMISO_ flags keep their old values until
        // checkPermission runs.
        this.permission = permissions
    }

    /**
     * Compares day counts from toDays: if now maps to day 100 and the stored date to day 69, the
     * gap of 31 exceeds 30 and a recheck is due, while a gap of exactly 30 is not.
     */
    override fun needCheckLicense(): Boolean = (Date().toDays() - licenseOkDate.toDays() > 30)

    /**
     * Same rule in minutes: a 16-minute gap returns true, a 15-minute gap returns false.
     */
    override fun needUpdateDatabase(): Boolean =
        (Date().toMinutes() - databaseDate.toMinutes() > 15)

    /**
     * Each flag takes its bit, so a cleared bit clears the flag. For example, 0x0005 sets only
     * PERMISO_BASE_VEHICULOS and PERMISO_ENLAZAR.
     */
    override fun checkPermission() {
        // The flags are companion vars, so every reader in the process sees them; bits above
        // 0x0200 have no flag and are ignored.
        PERMISO_BASE_VEHICULOS = permission and 0x0001 != 0
        PERMISO_BASE_ITS = permission and 0x0002 != 0
        PERMISO_ENLAZAR = permission and 0x0004 != 0
        PERMISO_MOTOR_FRIO = permission and 0x0008 != 0
        PERMISO_ALARMA_PUERTA = permission and 0x0010 != 0
        PERMISO_ALARMA_FIJA = permission and 0x0020 != 0
        PERMISO_ALARMA_TEMPORAL = permission and 0x0040 != 0
        PERMISO_TICKET_ENTREGA = permission and 0x0080 != 0
        PERMISSION_TO_CONSULT_GPRS_DATA = permission and 0x0100 != 0
        PERMISO_MODO_ATP = permission and 0x0200 != 0
    }

    override fun needInputLicense(): Boolean {
        // True when either value is empty, including before any update has stored them.
        return deviceLicense.length == 0 || deviceDescription.length == 0
    }
}
