/*
 * Decodes the data payload of a Frame40 reply whose command byte is 0x02 into modem configuration
 * fields. fromRaw builds the Frame40, checks the command and the length, and runs the constructor,
 * turning an IndexOutOfBoundsException into null. The init block reads a presence mask from the
 * first three payload bytes, then moves a single cursor through the rest. It reads a section only
 * when that section's MODEM_DATA bit is set, in ascending bit order. Each section starts where the
 * previous present one ended, so the order of the if blocks fixes the wire layout.
 */
package com.qualario.itslib.mdt3.response.ion

import com.qualario.itslib.getInt3
import com.qualario.itslib.getInt4
import com.qualario.itslib.getIp
import com.qualario.itslib.getShort2
import com.qualario.itslib.getString
import com.qualario.itslib.toUnsigned
import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.Frame40Response

/**
 * All parsing happens in init, so every property holds its final value once construction returns,
 * and nothing reads the frame again later.
 */
class ModenConfigurationIonResponse(frame40: Frame40) : Frame40Response(frame40) {

    /**
     * Each code is one distinct bit of the 24-bit presence mask, from bit 0 for SERIAL_NUMBER up
     * to bit 23 for Aux3. init tests them with a bitwise and, so any combination of sections can
     * appear in one payload.
     */
    enum class MODEM_DATA(val code: Int) {
        SERIAL_NUMBER(0x00000001),
        CycleMonitoringContact(0x00000002),
        CycleFollowUpNonContactD(0x00000004),
        GPRSPrimaryServer(0x00000008),
        GPRSSecondaryServer(0x00000010),
        GSMServer(0x00000020),
        Apn(0x00000040),
        FtpDownloads(0x00000080),
        Protocol(0x00000100),
        RegisterNetwork(0x00000200),
        MaskReportNewspaper(0x00000400),
        Dns(0x00000800),
        KeyCommunication(0x00001000),
        MaskAlarm(0x00002000),
        SIMCard(0x00004000),
        TurnAngle(0x00008000),
        Imei(0x00010000),
        SecondAPN(0x00020000),
        IPFilter(0x00040000),
        ConsumptionData(0x00080000),
        TimeSegACK(0x00100000),
        UDPServer(0x00200000),
        AntennaType(0x00400000),
        Aux3(0x00800000),
    }

    /**
     * Properties keep these defaults whenever their mask bit is clear or their section holds only
     * a zero byte: empty strings, zero numbers and null byte arrays.
     */
    var imeiData: ByteArray? = null
    var dataDNS: String = ""
    var servidorPrincipalGPRS: String = ""
    var ipDescargarUDP: String = ""
    var mascaraRed: String = ""
    var servidorSecundarioGPRS: String = ""
    var serialNumber: Int = 0
    var cicloSeguimiento: Short = 0
    var cicloSeguimientoSC: Short = 0
    var puertoPrincipalGPRS: Short = 0
    var puertoSecundarioGPRS: Short = 0
    var numTelefono: ByteArray? = null
    var apnName: ByteArray? = null
    var usuarioNameAPN: ByteArray? = null
    var usuarioPassAPN: ByteArray? = null
    var downloadsUrl: ByteArray? = null
    var userNameFtp: ByteArray? = null
    var userPassFtp: ByteArray? = null
    var protocoloComuniaciones: Byte = 0
    var envioRegistroTime: Byte = 0
    var mascaraSubtramas: Short = 0
    var claveComunicacionesData: ByteArray? = null
    var mascaraAlarma: Short = 0
    var datosSim: Byte = 0
    var anguloDeGiroData: Short = 0
    var apn2Name: ByteArray? = null
    var usuarioName2APN: ByteArray? = null
    var usuarioPass2APN: ByteArray? = null
    var protocoloApn: Byte = 0
    var filtroIPData: Byte = 0
    var diaFacturacion: Byte = 0
    var limiteDatos: Short = 0
    var limiteDatosEnvio: Short = 0
    var cabeceraUDP: Byte = 0
    var cabeceraTCP: Byte = 0
    var cabeceraFTP: Byte = 0
    var tpmAck: Byte = 0
    var puertoDescargasUDP: Short = 0
    var tipoAntenaData: Byte = 0

    companion object {
        /**
         * fromRaw accepts a frame only when frame.cmd equals this byte.
         */
        const val CMD: Byte = 0x02

        /**
         * Returns null if the raw bytes do not form a Frame40, if the command differs, if the
         * payload is shorter than two bytes, or if parsing runs past the end of the payload.
         */
        fun fromRaw(raw: ByteArray): ModenConfigurationIonResponse? {
            val frame = Frame40.fromRaw(raw) ?: return null
            // A payload under two bytes is rejected before parsing starts. A longer payload that
            // is still too short fails inside init instead and is caught below.
            if (frame.cmd != CMD || frame.data.size < 2) return null
            return try {
                ModenConfigurationIonResponse(frame)
            } catch (e: IndexOutOfBoundsException) {
                null
            }
        }
    }

    init {
        if (frame40.data.getInt3(0) and 0x80 != 1) {
            // The mask occupies payload bytes 0 to 2, which is why the field cursor below starts
            // at 3.
            val byte = frame40.data.getInt3(0)

            val isSerie = byte and MODEM_DATA.SERIAL_NUMBER.code
            val isCicloMonitoreo = byte and MODEM_DATA.CycleMonitoringContact.code
            val isCicloSeguimiento = byte and MODEM_DATA.CycleFollowUpNonContactD.code
            val isServerPrincipalGPRS = byte and MODEM_DATA.GPRSPrimaryServer.code
            val isServerSecundario = byte and MODEM_DATA.GPRSSecondaryServer.code
            val isNumTelefonoGPRS = byte and MODEM_DATA.GSMServer.code
            val isApn = byte and MODEM_DATA.Apn.code
            val isFtpDescargar = byte and MODEM_DATA.FtpDownloads.code
            val isProtocolo = byte and MODEM_DATA.Protocol.code
            val isIntervaloRegistros = byte and MODEM_DATA.RegisterNetwork.code
            val isMascaraSubtramas = byte and MODEM_DATA.MaskReportNewspaper.code
            val isDentroSubtramas = byte and MODEM_DATA.Dns.code
            val isClaveComunicaciones = byte and MODEM_DATA.KeyCommunication.code
            val isMascaraAlarma = byte and MODEM_DATA.MaskAlarm.code
            val isDatosSIM = byte and MODEM_DATA.SIMCard.code
            val isIMEI = byte and MODEM_DATA.Imei.code
            val isSegundoAPN = byte and MODEM_DATA.SecondAPN.code
            val isIPFiltrado = byte and MODEM_DATA.IPFilter.code
            val isDatosConsumidos = byte and MODEM_DATA.ConsumptionData.code
            val isTPMAck = byte and MODEM_DATA.TimeSegACK.code
            val isUDPServer = byte and MODEM_DATA.UDPServer.code
            val isAnguloGiro = byte and MODEM_DATA.TurnAngle.code
            val isTipoAntena = byte and MODEM_DATA.AntennaType.code
            val aux = byte and MODEM_DATA.Aux3.code

            // ib is the cursor into frame40.data, and each block advances it by exactly the width
            // it consumed. Example: with mask 0x000009 the serial is read at 3..5, the primary
            // server address at 6..9 and its port at 10..11, leaving ib at 12.
            var ib = 3
            if (isSerie != 0) {
                serialNumber = frame40.data.getInt3(ib)
                ib += 3
            }

            if (isCicloMonitoreo != 0) {
                cicloSeguimiento = frame40.data.getShort2(ib)
                ib += 2
            }

            if (isCicloSeguimiento != 0) {
                cicloSeguimientoSC = frame40.data.getShort2(ib)
                ib += 2
            }

            // A server entry is a 4-byte address followed by a 2-byte port, six bytes in all.
            if (isServerPrincipalGPRS != 0) {
                servidorPrincipalGPRS = frame40.data.getIp(ib)
                ib += 4

                puertoPrincipalGPRS = frame40.data.getShort2(ib)
                ib += 2
            }

            if (isServerSecundario != 0) {
                servidorSecundarioGPRS = frame40.data.getIp(ib)
                ib += 4

                puertoSecundarioGPRS = frame40.data.getShort2(ib)
                ib += 2
            }

            // A zero first byte marks the section as empty: only that byte is skipped and
            // numTelefono stays null. Otherwise getString returns a size and the bytes, and the
            // cursor moves by size plus one more byte.
            if (isNumTelefonoGPRS != 0) {
                if (frame40.data[ib] == 0x0.toByte()) {
                    ib++
                } else {
                    // If getString yields null, ib does not move, so the next section is read from
                    // this same offset.
                    val (sizeUserName, username) = frame40.data.getString(ib)
                    if (username != null) {
                        numTelefono = username
                        ib += sizeUserName + 1
                    }
                }
            }

            // The APN section is either a single zero byte or three strings in a row, name then
            // user then password, each read where the previous one ended.
            if (isApn != 0) {
                if (frame40.data[ib] == 0x0.toByte()) {
                    ib++
                } else {
                    val (sizeApnName, apn) = frame40.data.getString(ib)

                    if (apn != null) {
                        apnName = apn
                        ib += sizeApnName + 1
                    }

                    val (sizeUserName, username) = frame40.data.getString(ib)
                    if (username != null) {
                        usuarioNameAPN = username
                        ib += sizeUserName + 1
                    }

                    val (sizePassAPN, pass) = frame40.data.getString(ib)
                    if (pass != null) {
                        usuarioPassAPN = pass
                        ib += sizePassAPN + 1
                    }

                }
            }

            // Same layout as the APN section: either one zero byte, or URL, user and password
            // strings back to back.
            if (isFtpDescargar != 0) {
                if (frame40.data[ib] == 0x0.toByte()) {
                    ib++
                } else {
                    val (sizeUrl, url) = frame40.data.getString(ib)
                    if (url != null) {
                        downloadsUrl = url
                        ib += sizeUrl + 1
                    }

                    val (sizeUserName, username) = frame40.data.getString(ib)
                    if (username != null) {
                        userNameFtp = username
                        ib += sizeUserName + 1
                    }

                    val (sizePassFTP, pass) = frame40.data.getString(ib)
                    if (pass != null) {
                        userPassFtp = pass
                        ib += sizePassFTP + 1
                    }
                }
            }

            // Protocol and record interval are each one raw byte, stored without conversion.
            if (isProtocolo != 0) {
                protocoloComuniaciones = frame40.data[ib]
                ib++
            }

            if (isIntervaloRegistros != 0) {
                envioRegistroTime = frame40.data[ib]
                ib++
            }

            if (isMascaraSubtramas != 0) {
                mascaraSubtramas = frame40.data.getShort2(ib)
                ib += 2
            }

            if (isDentroSubtramas != 0) {
                dataDNS = ""
                dataDNS += "${frame40.data[ib].toUnsigned()}."
                ib++
                dataDNS += "${frame40.data[ib].toUnsigned()}."
                ib++
                dataDNS += "${frame40.data[ib].toUnsigned()}."
                ib++
                dataDNS += "${frame40.data[ib].toUnsigned()}"
                ib++
            }

            // Unlike the other string sections, this one has no zero-byte shortcut, so getString
            // is called directly at ib.
            if (isClaveComunicaciones != 0) {
                val (sizePass, pass) = frame40.data.getString(ib)
                if (pass != null) {
                    claveComunicacionesData = pass
                    ib += sizePass + 1
                }
            }

            if (isMascaraAlarma != 0) {
                mascaraAlarma = frame40.data.getShort2(ib)
                ib += 2
            }

            if (isDatosSIM != 0) {
                datosSim = frame40.data[ib]
                ib++
            }

            if (isAnguloGiro != 0) {
                anguloDeGiroData = frame40.data.getShort2(ib)
                ib += 2
            }

            // The IMEI block is skipped, not stored
            if (isIMEI != 0) {
                ib += 8
            }

            // The second APN carries the same three strings as the first, plus one protocol byte
            // read after the password. A zero first byte again skips just that byte and leaves
            // protocoloApn at 0.
            if (isSegundoAPN != 0) {
                if (frame40.data[ib].toUnsigned() == 0) {
                    ib++
                } else {
                    val (sizeApn2Name, apn2) = frame40.data.getString(ib)
                    if (apn2 != null) {
                        apn2Name = apn2
                        ib += sizeApn2Name + 1
                    }

                    val (sizeUser2Name, username2) = frame40.data.getString(ib)
                    if (username2 != null) {
                        usuarioName2APN = username2
                        ib += sizeUser2Name + 1
                    }

                    val (sizePass2Name, pass2) = frame40.data.getString(ib)
                    if (pass2 != null) {
                        usuarioPass2APN = pass2
                        ib += sizePass2Name + 1
                    }

                    protocoloApn = frame40.data[ib]
                    ib++
                }
            }

            // Five bytes: one filter byte, then a 4-byte address stored in mascaraRed.
            if (isIPFiltrado != 0) {
                filtroIPData = frame40.data[ib]
                ib += 1
                mascaraRed = frame40.data.getIp(ib)
                ib += 4
            }

            // Eight bytes in total: the billing day (1), two 2-byte limits, then three 1-byte
            // values for the UDP, TCP and FTP headers.
            if (isDatosConsumidos != 0) {
                diaFacturacion = frame40.data[ib]
                ib += 1
                limiteDatos = frame40.data.getShort2(ib)
                ib += 2
                limiteDatosEnvio = frame40.data.getShort2(ib)
                ib += 2
                cabeceraUDP = frame40.data[ib]
                ib += 1
                cabeceraTCP = frame40.data[ib]
                ib += 1
                cabeceraFTP = frame40.data[ib]
                ib += 1
            }

            if (isTPMAck != 0) {
                tpmAck = frame40.data[ib]
                ib += 1
            }

            // Six bytes, address then port, the same layout as the GPRS server entries.
            if (isUDPServer != 0) {
                ipDescargarUDP = frame40.data.getIp(ib)
                ib += 4
                puertoDescargasUDP = frame40.data.getShort2(ib)
                ib += 2
            }

            // This is the last section read. Any payload bytes after it are left unread.
            if (isTipoAntena != 0) {
                tipoAntenaData = frame40.data[ib]
                ib += 1
            }
        } else {
            frame40.data.getInt4(0)
        }
    }
}
