package com.qualario.its.model.server

import androidx.room.ColumnInfo
import androidx.room.DatabaseView

/**
 * The key of each thermograph of the company's list: the password of the thermograph's company,
 * whose bytes are the probe's key (as ConfirmQrCodeToLinkViewModel.checkCompany gives them).
 */
@DatabaseView(viewName = "master", value = Master.QUERY)
data class Master(@ColumnInfo(name = "id_dispositivo") var idDispositivo: Int,
                  @ColumnInfo(name = "instrumento") var instrumento: String?) {
    companion object {
        const val QUERY = "SELECT thermographs.id AS id_dispositivo, companies.password AS instrumento " +
            "FROM thermographs INNER JOIN companies ON companies.id = thermographs.companyId"
    }
}
