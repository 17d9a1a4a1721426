/*
 * Holds a root URL and a firmware metadata list, both set from outside. Three lookup methods
 * filter that list, matching on different fields. Each lookup builds a new list, which is empty
 * when nothing matches or when setFirmwaresMetadata has not been called yet.
 */
package com.qualario.its.model.firmware

import com.qualario.its.model.firebase.model.FirmwareAtServer
import com.qualario.its.utils.Logger
import com.qualario.its.utils.dialog.CustomDialogFragment
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class RestRequester: KoinComponent {

    private val logger: Logger by inject()
    private var rootUrl = ""
    private var firmwaresAtServer: List<FirmwareAtServer> = emptyList()


    fun setRootUrl(rootUrl: String?) {
        logger.d("setRootUrl $rootUrl")
        // A null URL is stored as an empty string, so getRootUrl never returns null.
        this.rootUrl = rootUrl?: ""
    }

    fun getRootUrl() = rootUrl

    fun setFirmwaresMetadata(firmwaresMetadata: List<FirmwareAtServer>) {
        this.firmwaresAtServer = firmwaresMetadata
    }

    fun getFirmwaresAtServer(deviceType: CustomDialogFragment.TypeDevices) : List<FirmwareAtServer> {
        val firmwares = mutableListOf<FirmwareAtServer>()
        for (firmware in firmwaresAtServer){
            // Compares against the enum constant's lowercased name, so a constant ICAN matches
            // firmware named "ican".
            if(firmware.name == deviceType.name.lowercase()){
                firmwares.add(firmware)
            }
        }

        return firmwares
    }

    fun getSpecificFileAtServer(deviceType: String) : List<FirmwareAtServer> {
        val firmwares = mutableListOf<FirmwareAtServer>()
        for (firmware in firmwaresAtServer){
            // The match is exact and case-sensitive, unlike the enum-based lookup above.
            if(firmware.name == deviceType){
                firmwares.add(firmware)
            }
        }

        return firmwares
    }

    fun getFirmwareAtServer(deviceType: String, versionForUpdate: String) : List<FirmwareAtServer> {
        val firmwares = mutableListOf<FirmwareAtServer>()
        for (firmware in firmwaresAtServer){
            // Matches on device rather than name, and both device and version must equal the
            // arguments.
            if(firmware.device == deviceType && firmware.version == versionForUpdate){
                firmwares.add(firmware)
            }
        }

        return firmwares
    }
}
