/*
 * Declares the persisted settings, the update call that writes a login result in one step, and the
 * checks that decide when the license, database or permissions need attention; LocalPreferences
 * implements it with SharedPreferences.
 */
package com.qualario.its.utils

import java.util.Date

interface Preferences {

    var deviceLicense: String
    var deviceDescription: String
    var licenseOkDate: Date
    var databaseDate: Date
    var lang : String
    var key : String
    var expiration: Date
    var token: String
    var developerCompanie: Boolean
    var permission:Int

    fun update(
        deviceLicense: String,
        deviceDescription: String,
        key: String,
        expiration: String,
        token: String,
        permissions: Int
    )

    fun needCheckLicense(): Boolean
    fun needUpdateDatabase(): Boolean
    fun needInputLicense(): Boolean
    fun checkPermission()

}
