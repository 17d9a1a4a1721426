/*
 * Saves downloaded firmware bytes to the app's internal files folder, under a name built from the
 * firmware's name and version. Only when that save succeeds does it run a follow-up step keyed on
 * the firmware name. The private helpers resolve the internal and downloads folders through
 * FilesUtils and log the paths they produce.
 */
package com.qualario.its.model.firmware

import android.content.Context
import com.qualario.its.model.firebase.model.FirmwareAtServer
import com.qualario.its.utils.FilesUtils
import com.qualario.its.utils.Logger
import java.io.File
import java.util.Locale
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlin.text.Regex

class FirmwareManager: KoinComponent {

    private val logger : Logger by inject()

    fun saveNewFirmware(inputStream: ByteArray, firmware: FirmwareAtServer, context: Context?): Boolean {
        // The save and the follow-up step both use the same createFirmwareFileName result, so a
        // firmware always maps to one file name.
        val success = FilesUtils.saveFile(inputStream, File(FilesUtils.getInternalFilesPath(), createFirmwareFileName(firmware)), context)
        if (success) {
            updateFirmwarePreferences(firmware)
        }
        return success

    }

    private fun getAppFolder(): File {
        return File(FilesUtils.getInternalFilesPath()).also {
            logger.d("getAppFolder ${it.absolutePath}")
        }
    }
    private fun getDownloadsFolder(): File {
        return File(FilesUtils.getDownloadsFilesPath()).also{
            logger.d("getDownloadsFolder ${it.absolutePath}")
        }
    }
    private fun getFileInAppFolder(fileName: String): File {
        return File(getAppFolder(), fileName).also {
            logger.d("getFileInAppFolder ${it.absolutePath}")
        }
    }

    private fun getFileInDownloads(fileName: String): File {
        // Resolves to downloads/AGS_TSM/old, and mkdirs creates any missing folders so the
        // returned File has an existing parent.
        val File_OLDs_PATH = FilesUtils.getDownloadsFilesPath() + File.separator + "AGS_TSM" + File.separator + "old"
        val OldVersions = File(File_OLDs_PATH)
        OldVersions.mkdirs()
        return File(OldVersions, fileName)
    }

    private fun changePointForUnderscore(string: String) : String {
        return string.replace(Regex("\\."), "_").lowercase(Locale.getDefault())
    }

    private fun createFirmwareFileName(firmware: FirmwareAtServer) : String {
        // Only the version is changed, so name "ican" with version "1.2.3" gives "ican_1_2_3.bin".
        // A null version is concatenated as the text "null", giving "ican_null.bin".
        return (firmware.name + "_" + firmware.version?.let { changePointForUnderscore(it) } + ".bin")
    }

    private fun updateFirmwarePreferences(firmware: FirmwareAtServer) {
        logger.d("updateFirmwarePreferences $firmware")
        when(firmware.name) {
            "ican" -> {
                createFirmwareFileName(firmware)
            }
        }
    }

}
