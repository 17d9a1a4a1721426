/*
 * Holds one online notification report as a set of optional sections, one typed model per kind of
 * reading, with no behaviour of its own. Callers set and read the properties directly; the class
 * enforces no combination of sections and no order of assignment.
 */
package com.qualario.itslib.mdt3.response.onlineReport

import com.qualario.itslib.mdt3.response.onlineReport.diagnostic.DiagnosticModel
import com.qualario.itslib.mdt3.response.onlineReport.models.BluetoothBeaconModel
import com.qualario.itslib.mdt3.response.onlineReport.models.CANBusModel
import com.qualario.itslib.mdt3.response.onlineReport.models.CoolerInfoModel
import com.qualario.itslib.mdt3.response.onlineReport.models.EBSModel
import com.qualario.itslib.mdt3.response.onlineReport.models.GpsModel
import com.qualario.itslib.mdt3.response.onlineReport.models.GsmModel
import com.qualario.itslib.mdt3.response.onlineReport.models.IColdModel
import com.qualario.itslib.mdt3.response.onlineReport.models.IOStatusInfoModel
import com.qualario.itslib.mdt3.response.onlineReport.models.LogestaModel
import com.qualario.itslib.mdt3.response.onlineReport.models.NotifyEventModel
import com.qualario.itslib.mdt3.response.onlineReport.models.StatusModel
import com.qualario.itslib.mdt3.response.onlineReport.models.TPMSModel
import com.qualario.itslib.mdt3.response.onlineReport.models.TermotelModel
import com.qualario.itslib.mdt3.response.onlineReport.models.WiredTempSensorModel

/**
 * All 15 properties are mutable, nullable and start as null, so a new instance is an empty report
 * and any reader must null-check each section before use.
 */
class NotificacionOnlineModel {

    /**
     * Unlike every other section, whose types come from the models package, this type comes from
     * the separate diagnostic package.
     */
    var diagnosticData: DiagnosticModel? = null
    var TPMSModelInfo: TPMSModel? = null
    var coolerModelData: CoolerInfoModel? = null
    var bluetoothBeacon: BluetoothBeaconModel? = null
    var iColdModelData: IColdModel? = null
    var ioStatusData: IOStatusInfoModel? = null
    var notifyEventData : NotifyEventModel? = null
    var GPSModelInfo: GpsModel? = null
    var termotelInfoModel : TermotelModel? = null
    var GSMModelInfo: GsmModel? = null
    var EBSModelInfo: EBSModel? = null
    /**
     * This holds a StatusModel; CAN bus readings are kept separately in canBusData as a
     * CANBusModel.
     */
    var ICanStatusInfo: StatusModel? = null
    var wiredTempSensorData: WiredTempSensorModel? = null
    var canBusData : CANBusModel? = null
    var logestaStateEESS : LogestaModel? = null
}
