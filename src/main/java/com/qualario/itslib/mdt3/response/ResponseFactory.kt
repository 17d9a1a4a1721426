/*
 * Turns a raw byte frame into a typed response object by first reading it as a Frame40 to learn
 * which kind of device sent it and which command it answers, then handing the raw bytes to the
 * parser chosen for that pair. Routing is a two-level lookup: an outer when on frame.sourceType
 * compared with DevicesTypeHex values, and an inner when on the command number. Parsers for some
 * payloads are also given the Decrypter held by the factory, while the rest read the raw bytes
 * alone. A pair with no branch, an unreadable frame or a thrown exception all end in null, so
 * callers must treat null as an unrecognised frame.
 */
package com.qualario.itslib.mdt3.response

import com.qualario.itslib.Logger
import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.basescommon.ConfigUreaderResponse
import com.qualario.itslib.mdt3.response.basescommon.ConfigurationAlarmBasesResponse
import com.qualario.itslib.mdt3.response.basescommon.DevicesConnectedResponse
import com.qualario.itslib.mdt3.response.basescommon.FuncionalityDigitalInputsResponse
import com.qualario.itslib.mdt3.response.basescommon.QuerySoundAlamarConfigurationResponse
import com.qualario.itslib.mdt3.response.deviceMobile.AckResponseDevice
import com.qualario.itslib.mdt3.response.dsi.FirmwareVersionDSiResponse
import com.qualario.itslib.mdt3.response.dsi.GetConfigurationDSiResponse
import com.qualario.itslib.mdt3.response.dsi.ReporteOnlineDSiResponse
import com.qualario.itslib.mdt3.response.ican.AckResponseIcan
import com.qualario.itslib.mdt3.response.ican.DateTimeResponse
import com.qualario.itslib.mdt3.response.ican.DeviceDataConfigurationResponseIcan
import com.qualario.itslib.mdt3.response.ican.FirmwareUploadResponseIcan
import com.qualario.itslib.mdt3.response.ican.FirmwareVersionResponseIcan
import com.qualario.itslib.mdt3.response.ican.NackResponseIcan
import com.qualario.itslib.mdt3.response.ican.ReporteOnlineResponseIcan
import com.qualario.itslib.mdt3.response.ion.AckResponseIon
import com.qualario.itslib.mdt3.response.ion.AliasResponseBases
import com.qualario.itslib.mdt3.response.ion.ConfigAlarmIonResponse
import com.qualario.itslib.mdt3.response.ion.ConfigLogestaResponse
import com.qualario.itslib.mdt3.response.ion.ConfigVersionResponse
import com.qualario.itslib.mdt3.response.ion.DownloadBlockFileTemperatureResponse
import com.qualario.itslib.mdt3.response.ion.DownloadFileTemperatureResponse
import com.qualario.itslib.mdt3.response.ion.FirmwareUploadResponseIon
import com.qualario.itslib.mdt3.response.ion.FirmwareVersionExtResponseION
import com.qualario.itslib.mdt3.response.ion.FirmwareVersionResponseION
import com.qualario.itslib.mdt3.response.ion.GetEspecificIonResponse
import com.qualario.itslib.mdt3.response.ion.InformationCoolerEngineResponse
import com.qualario.itslib.mdt3.response.ion.InputsAndOutputsStatusIonResponse
import com.qualario.itslib.mdt3.response.ion.IpPublicResponse
import com.qualario.itslib.mdt3.response.ion.LinkedDevicesThirdResponseIon
import com.qualario.itslib.mdt3.response.ion.ModenConfigurationIonResponse
import com.qualario.itslib.mdt3.response.ion.ModenConfigurationMtiResponse
import com.qualario.itslib.mdt3.response.ion.NackResponseIon
import com.qualario.itslib.mdt3.response.ion.RedRegisterResponse
import com.qualario.itslib.mdt3.response.its.AckResponse
import com.qualario.itslib.mdt3.response.its.ActualStateResponse
import com.qualario.itslib.mdt3.response.its.AutoDownloadTempResponse
import com.qualario.itslib.mdt3.response.its.FirmwareLibOficialUpdateResponse
import com.qualario.itslib.mdt3.response.its.FirmwareUploadResponseIts
import com.qualario.itslib.mdt3.response.its.FirmwareVersionExtResponse
import com.qualario.itslib.mdt3.response.its.FirmwareVersionResponse
import com.qualario.itslib.mdt3.response.its.GetAdjustParamsResponse
import com.qualario.itslib.mdt3.response.its.GetConfigurationItsResponse
import com.qualario.itslib.mdt3.response.its.GetDateTimeResponse
import com.qualario.itslib.mdt3.response.its.GetLabModeResponse
import com.qualario.itslib.mdt3.response.its.GetLocationResponse
import com.qualario.itslib.mdt3.response.its.IncidenceRecordsResponse
import com.qualario.itslib.mdt3.response.its.ReporteOnlineItsResponse
import com.qualario.itslib.mdt3.response.its.TemperatureRecordsResponse
import com.qualario.itslib.mdt3.response.its.WetSTiResponse
import com.qualario.itslib.mdt3.response.mti.AckResponseMTi
import com.qualario.itslib.mdt3.response.mti.ConfigAlarmMTiResponse
import com.qualario.itslib.mdt3.response.mti.FirmwareUploadResponseMTi
import com.qualario.itslib.mdt3.response.mti.FirmwareVersionResponseMTi
import com.qualario.itslib.mdt3.response.mti.IdentityResponseMTi
import com.qualario.itslib.mdt3.response.mti.LinkedDevicesResponse
import com.qualario.itslib.mdt3.response.mti.LinkedDevicesThirdResponse
import com.qualario.itslib.mdt3.response.mti.NackResponse
import com.qualario.itslib.mdt3.response.mti.TemperatureRecordsTermografoResponse
import com.qualario.itslib.mdt3.response.mti.WiredDevicesResponse
import com.qualario.itslib.mdt3.response.onlineReport.ReporteOnlineResponse

/**
 * Holds the two collaborators that make needs: the Logger that receives any exception caught while
 * parsing, and the Decrypter passed to the parsers whose branches call fromRaw with it. Both are
 * read-only vals, and the factory keeps no other state.
 */
class ResponseFactory (
    private val logger: Logger,
    private val decrypter: Decrypter
) {

    /**
     * Returns the parsed response for raw, or null. The Frame40 is used only for routing, and the
     * chosen parser gets the same raw array rather than the frame. Each branch returns directly,
     * so getting past the outer when means nothing matched and control falls through to the final
     * return null. Example: a frame whose sourceType equals TYPE_WIRELESS_CAN_BRIDGE.num and whose
     * cmd is 73 goes to DateTimeResponse.fromRaw, while cmd 73 from TYPE_ION has no branch and
     * yields null.
     */
    fun make(raw : ByteArray) : Frame40Response? {
        // The try covers header parsing and every parser call, so a throw anywhere below is logged
        // by the catch and turned into null instead of reaching the caller.
        try {
            // When Frame40.fromRaw gives null, make ends at once with null and no parser is tried
            // on those bytes.
            val frame = Frame40.fromRaw(raw) ?: return null

            // The device type picks the parser family, and the same command number can mean
            // different things per type. For example, cmd 9 maps to FirmwareVersionResponseMTi
            // here, to FirmwareVersionResponse for a wireless probe and to
            // FirmwareVersionResponseION for an ion.
            when (frame.sourceType) {
                DevicesTypeHex.TYPE_MTIS.num     -> {

                    // Command numbers are compared as Int after toInt(). A when takes the first
                    // branch whose value matches, in the order written.
                    when (frame.cmd.toInt()) {
                        3 -> {
                            // RedRegisterResponse and QuerySoundAlamarConfigurationResponse, for
                            // cmd 3 and 120, are shared with the TYPE_ION table. So are several
                            // other parsers below, such as DevicesConnectedResponse,
                            // ConfigVersionResponse and InputsAndOutputsStatusIonResponse.
                            return RedRegisterResponse.fromRaw(raw)
                        }
                        120 -> {
                            return QuerySoundAlamarConfigurationResponse.fromRaw(raw)
                        }
                        0 -> {
                            return IdentityResponseMTi.fromRaw(raw)
                        }
                        9 -> {
                            return FirmwareVersionResponseMTi.fromRaw(raw)
                        }
                        87 -> {
                            return LinkedDevicesResponse.fromRaw(raw)
                        }
                        11 -> {
                            return ConfigAlarmMTiResponse.fromRaw(raw)
                        }
                        93 -> {
                            return LinkedDevicesThirdResponse.fromRaw(raw)
                        }
                        91 -> {
                            // AliasResponseBases comes from the ion package and is also used for
                            // ION cmd 91.
                            return AliasResponseBases.fromRaw(raw)
                        }
                        1 -> {
                            return ConfigVersionResponse.fromRaw(raw)
                        }
                        74 -> {
                            // This is the its-package parser, the same one the wireless probe
                            // table uses for cmd 74.
                            return FirmwareVersionExtResponse.fromRaw(raw)
                        }
                        64 -> {
                            return FirmwareUploadResponseMTi.fromRaw(raw)
                        }
                        10 -> {
                            return InputsAndOutputsStatusIonResponse.fromRaw(raw)
                        }
                        83 -> {
                            return DevicesConnectedResponse.fromRaw(raw)
                        }
                        2 -> {
                            return ModenConfigurationMtiResponse.fromRaw(raw)
                        }
                        32, 4 -> {
                            // Two command numbers, 32 and 4, share one parser, and it also
                            // receives the decrypter. The TYPE_ION table routes both numbers the
                            // same way.
                            return ReporteOnlineResponse.fromRaw(raw, decrypter)
                        }
                        97 -> {
                            // WiredDevicesResponse is given the decrypter here and in the TYPE_ION
                            // table.
                            return WiredDevicesResponse.fromRaw(raw, decrypter)
                        }
                        49 -> {
                            return NackResponse.fromRaw(raw)
                        }
                        69, 48, 93 -> {
                            // The earlier branch already matches 93, and a when stops at its first
                            // match, so only 69 and 48 arrive here. Moving this branch above that
                            // one would change which parser gets cmd 93.
                            return AckResponseMTi.fromRaw(raw)
                        }
                        68 -> {
                            return InformationCoolerEngineResponse.fromRaw(raw)
                        }
                        66 -> {
                            // The whole-file download (66) and block download (102) parsers are
                            // shared with the TYPE_ION table under the same numbers.
                            return DownloadFileTemperatureResponse.fromRaw(raw)
                        }
                        102 -> {
                            return DownloadBlockFileTemperatureResponse.fromRaw(raw)
                        }
                        76 -> {
                            return ConfigUreaderResponse.fromRaw(raw)
                        }
                        109 -> {
                            return ConfigurationAlarmBasesResponse.fromRaw(raw)
                        }
                        119 -> {
                            return FuncionalityDigitalInputsResponse.fromRaw(raw)
                        }

                    }
                }
                // Wireless probe frames use the its-package parsers. Acknowledgements arrive under
                // 69 or 14, and negative acknowledgements under 15, 49 or 70.
                DevicesTypeHex.TYPE_WIRELESS_PROBE.num -> {

                    when (frame.cmd.toInt()) {
                        69, 14 -> {
                            return AckResponse.fromRaw(raw)
                        }
                        15, 49, 70 -> {
                            // The full package name is written out because the simple name
                            // NackResponse is imported from the mti package and used in the MTIS
                            // table.
                            return com.qualario.itslib.mdt3.response.its.NackResponse.fromRaw(raw)
                        }
                        78 -> {
                            // ReporteOnlineItsResponse, ActualStateResponse,
                            // TemperatureRecordsResponse and IncidenceRecordsResponse are the
                            // probe parsers that receive the decrypter.
                            return ReporteOnlineItsResponse.fromRaw(raw, decrypter)
                        }
                        9 -> {
                            return FirmwareVersionResponse.fromRaw(raw)
                        }
                        7 -> {
                            return ActualStateResponse.fromRaw(raw, decrypter)
                        }
                        64 -> {
                            return FirmwareUploadResponseIts.fromRaw(raw)
                        }
                        3 -> {
                            return GetLocationResponse.fromRaw(raw)
                        }
                        75 -> {
                            return GetConfigurationItsResponse.fromRaw(raw)
                        }
                        2 -> {
                            return GetLabModeResponse.fromRaw(raw)
                        }
                        1 -> {
                            return GetDateTimeResponse.fromRaw(raw)
                        }
                        8 -> {
                            return GetAdjustParamsResponse.fromRaw(raw)
                        }
                        74 -> {
                            // This is the same parser the MTIS table uses for cmd 74.
                            return FirmwareVersionExtResponse.fromRaw(raw)
                        }
                        79 -> {
                            return AutoDownloadTempResponse.fromRaw(raw)
                        }
                        56 -> {
                            return FirmwareLibOficialUpdateResponse.fromRaw(raw)
                        }
                        4 -> {
                            return TemperatureRecordsResponse.fromRaw(raw, decrypter)
                        }
                        5 -> {
                            return IncidenceRecordsResponse.fromRaw(raw, decrypter)
                        }
                        93 -> {
                            // For a probe, cmd 93 yields WetSTiResponse. For MTIS it yields
                            // LinkedDevicesThirdResponse, and for ION it yields
                            // LinkedDevicesThirdResponseIon.
                            return WetSTiResponse.fromRaw(raw)
                        }

                    }
                }
                // Only cmd 69 is recognised for this hub type, and it reuses the MTi
                // acknowledgement parser. Every other command returns null.
                DevicesTypeHex.TYPE_WIRELESS_HUB_SPI.num -> {

                    when (frame.cmd.toInt()) {
                        69 -> {
                            return AckResponseMTi.fromRaw(raw)
                        }
                    }
                }
                // The CAN bridge has its own Ican parsers. Here cmd 74 maps to
                // FirmwareVersionResponseIcan rather than an extended version parser, and only the
                // online report (78) receives the decrypter.
                DevicesTypeHex.TYPE_WIRELESS_CAN_BRIDGE.num    -> {

                    when (frame.cmd.toInt()) {
                        69, 13 -> {
                            return AckResponseIcan.fromRaw(raw)
                        }
                        74 -> {
                            return FirmwareVersionResponseIcan.fromRaw(raw)
                        }
                        78 -> {
                            return ReporteOnlineResponseIcan.fromRaw(raw, decrypter)
                        }
                        73 -> {
                            return DateTimeResponse.fromRaw(raw)
                        }
                        64 -> {
                            return FirmwareUploadResponseIcan.fromRaw(raw)
                        }
                        70, 15 -> {
                            return NackResponseIcan.fromRaw(raw)
                        }
                        75 -> {
                            return DeviceDataConfigurationResponseIcan.fromRaw(raw)
                        }
                    }
                }
                // The ion table repeats much of the MTIS table. It swaps in ion-specific parsers
                // for firmware version, alarm configuration, modem configuration, linked
                // third-party devices, ack, nack and firmware upload.
                DevicesTypeHex.TYPE_ION.num    -> {

                    when (frame.cmd.toInt()) {
                        3 -> {
                            return RedRegisterResponse.fromRaw(raw)
                        }
                        120 -> {
                            return QuerySoundAlamarConfigurationResponse.fromRaw(raw)
                        }
                        9 -> {
                            return FirmwareVersionResponseION.fromRaw(raw)
                        }
                        83 -> {
                            return DevicesConnectedResponse.fromRaw(raw)
                        }
                        1 -> {
                            return ConfigVersionResponse.fromRaw(raw)
                        }
                        11 -> {
                            return ConfigAlarmIonResponse.fromRaw(raw)
                        }
                        2 -> {
                            return ModenConfigurationIonResponse.fromRaw(raw)
                        }
                        -127 -> {
                            // The -127 and -128 labels match only when frame.cmd.toInt() is
                            // negative. No other table in make uses negative command values.
                            return GetEspecificIonResponse.fromRaw(raw)
                        }
                        82 -> {
                            return IpPublicResponse.fromRaw(raw)
                        }
                        66   -> {
                            return DownloadFileTemperatureResponse.fromRaw(raw)
                        }
                        -128   -> {
                            return ConfigLogestaResponse.fromRaw(raw)
                        }
                        87   -> {
                            return LinkedDevicesResponse.fromRaw(raw)
                        }
                        102   -> {
                            return DownloadBlockFileTemperatureResponse.fromRaw(raw)
                        }
                        93   -> {
                            return LinkedDevicesThirdResponseIon.fromRaw(raw)
                        }
                        // Three command numbers, 48, 69 and 14, all go to AckResponseIon. Unlike
                        // the MTIS table, no earlier branch here already matches any of them.
                        48,
                        69,
                        14   -> {
                            return AckResponseIon.fromRaw(raw)
                        }
                        91   -> {
                            return AliasResponseBases.fromRaw(raw)
                        }
                        10   -> {
                            return InputsAndOutputsStatusIonResponse.fromRaw(raw)
                        }
                        64   -> {
                            return FirmwareUploadResponseIon.fromRaw(raw)
                        }
                        49   -> {
                            // Only 49 counts as a negative acknowledgement for ion, whereas the
                            // probe and door sensor tables also accept 15 and 70.
                            return NackResponseIon.fromRaw(raw)
                        }
                        32, 4 -> {
                            return ReporteOnlineResponse.fromRaw(raw, decrypter)
                        }
                        97 -> {
                            return WiredDevicesResponse.fromRaw(raw, decrypter)
                        }
                        68 -> {
                            return InformationCoolerEngineResponse.fromRaw(raw)
                        }
                        76 -> {
                            return ConfigUreaderResponse.fromRaw(raw)
                        }
                        109 -> {
                            return ConfigurationAlarmBasesResponse.fromRaw(raw)
                        }
                        119 -> {
                            return FuncionalityDigitalInputsResponse.fromRaw(raw)
                        }

                    }
                }
                // The ion hub mixes packages: acknowledgements use the its AckResponse, extended
                // firmware uses the ion parser, and the online report (78) uses the DSi parser
                // with the decrypter.
                DevicesTypeHex.TYPE_WIRELESS_ION_HUB.num -> {

                    when (frame.cmd.toInt()) {
                        69, 14 -> {
                            return AckResponse.fromRaw(raw)
                        }
                        74 -> {
                            return FirmwareVersionExtResponseION.fromRaw(raw)
                        }
                        78 -> {
                            return ReporteOnlineDSiResponse.fromRaw(raw, decrypter)
                        }

                    }
                }
                // This inner when is empty, so every frame from this type falls through to the
                // final null. The same holds for the cooler, mobile, ST0, modem, GPS, bluetooth,
                // expander and wireless hub branches below.
                DevicesTypeHex.TYPE_WIRELESS_PROBE_HUB.num -> {

                    when (frame.cmd) {
                    }
                }
                // The door sensor reuses the its ack, nack and firmware upload parsers, with the
                // same command numbers as the probe. Configuration (75) and firmware version (74)
                // go to DSi-specific parsers.
                DevicesTypeHex.TYPE_WIRELESS_DOOR_SENSOR.num   -> {

                    when (frame.cmd.toInt()) {
                        69, 14 -> {
                            return AckResponse.fromRaw(raw)
                        }
                        75 -> {
                            return GetConfigurationDSiResponse.fromRaw(raw)
                        }
                        74 -> {
                            return FirmwareVersionDSiResponse.fromRaw(raw)
                        }
                        64 -> {
                            return FirmwareUploadResponseIts.fromRaw(raw)
                        }
                        15, 49, 70 -> {
                            return com.qualario.itslib.mdt3.response.its.NackResponse.fromRaw(raw)
                        }
                    }
                }
                // This type has no branches, so make returns null for all of its frames.
                DevicesTypeHex.TYPE_COOLER.num                 -> {

                    when (frame.cmd) {

                    }
                }
                DevicesTypeHex.TYPE_MOBILE.num                    -> {
                    when (frame.cmd) {

                    }
                }
                // Only cmd 8 is recognised for this type, and its records parser is given the
                // decrypter.
                DevicesTypeHex.TYPE_TERMOTEL.num         -> {

                    when (frame.cmd.toInt()) {
                        8 -> {
                            return TemperatureRecordsTermografoResponse.fromRaw(raw, decrypter)
                        }
                    }
                }
                DevicesTypeHex.TYPE_ST0.num ->{

                    when (frame.cmd) {

                    }
                }
                DevicesTypeHex.TYPE_MODEM.num                   -> {

                    when (frame.cmd) {

                    }
                }
                // Only cmd 33 is recognised here, as a device acknowledgement. Any other command
                // gives null.
                DevicesTypeHex.TYPE_MOBILE_ABOUT_ION.num            -> {

                    when (frame.cmd.toInt()) {

                        33 -> {
                            return AckResponseDevice.fromRaw(raw)
                        }

                    }
                }
                DevicesTypeHex.TYPE_GPS.num                   -> {
                    when (frame.cmd) {

                    }
                }
                DevicesTypeHex.TYPE_BLUETOOTH.num                  -> {
                    when (frame.cmd) {

                    }
                }
                DevicesTypeHex.TYPE_EXPANDER.num         -> {
                    when (frame.cmd) {

                    }
                }
                // This is the last type checked. A sourceType equal to none of the DevicesTypeHex
                // values above matches no branch and also ends in null.
                DevicesTypeHex.TYPE_WIRELESS_HUB.num              -> {
                    when (frame.cmd) {

                    }
                }

            }

        } catch (e: Exception) {
            // Only Exception subclasses are caught, so a thrown Error still propagates. The
            // exception is logged but not rethrown, so the caller sees only null and cannot tell a
            // parse failure from an unknown command.
            logger.e(e)
        }
        // This line is reached when no branch matched or an exception was caught and logged.
        return null
    }
}
