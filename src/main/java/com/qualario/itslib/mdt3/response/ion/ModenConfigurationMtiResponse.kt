/*
 * Decodes the data of a command-2 Frame40 into modem configuration properties. The data opens with
 * a three-byte flag word read by getInt3, and each MODEM_DATA bit that is set announces one
 * optional block. The blocks follow in ascending bit order, so the constructor walks a single
 * running index and advances it by the width of each block it reads. Blocks whose bit is clear are
 * absent from the data, and their properties keep their defaults. fromRaw is the entry point: it
 * checks the command and minimum size, and it returns null for a frame that is too short for its
 * flags.
 */
package com.qualario.itslib.mdt3.response.ion

import com.qualario.itslib.getInt3
import com.qualario.itslib.getInt4
import com.qualario.itslib.getIp
import com.qualario.itslib.getShort2
import com.qualario.itslib.getString
import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.Frame40Response
import com.qualario.itslib.toUnsigned

/**
 * Every property is a public var that init fills once. String groups are kept as the raw bytes
 * returned by getString, while server addresses, the mask and the DNS are kept as text.
 */
class ModenConfigurationMtiResponse(frame40: Frame40) : Frame40Response(frame40) {

    var imeiData : ByteArray? = null
    /**
     * Dotted four-octet text built in init, and empty when the Dns bit is clear.
     */
    var dataDNS : String  = ""
    var servidorPrincipalGPRS : String  = ""
    var ipDescargarUDP : String  = ""
    var mascaraRed : String = ""
    var servidorSecundarioGPRS : String = ""

    /**
     * Stays 0 unless the NUM_SERIE bit is set, so a zero here can also mean the block was absent.
     */
    var serialNumber : Int = 0
    var cycleFollow: Short =0
    var cycleFollowSC : Short = 0
    var puertoPrincipalGPRS : Short = 0
    var puertoSecundarioGPRS : Short = 0
    /**
     * Null both when the ServidorGMS bit is clear and when the block is a single zero byte.
     */
    var numTelefono : ByteArray? = null
    var apnName  : ByteArray? = null
    var usuarioNameAPN  : ByteArray? = null
    var usuarioPassAPN :  ByteArray? = null
    var downloadsUrl :  ByteArray? = null
    var userNameFtp :  ByteArray? = null
    var userPassFtp: ByteArray? = null
    var protocoloComuniaciones : Byte = 0
    var envioRegistroTime : Byte = 0
    var mascaraSubtramas : Short = 0
    var claveComunicacionesData : ByteArray? = null
    var mascaraAlarma : Short = 0
    var datosSim : Byte  = 0
    var anguloDeGiroData : Short = 0
    var apn2Name :  ByteArray? = null
    var usuarioName2APN : ByteArray? = null
    var usuarioPass2APN : ByteArray? = null
    var protocoloApn : Byte = 0
    var filtroIPData : Byte = 0
    var diaFacturacion : Byte = 0
    var limiteDatos : Short = 0
    var limiteDatosEnvio : Short = 0
    var cabeceraUDP: Byte = 0
    var cabeceraTCP : Byte = 0
    var cabeceraFTP : Byte = 0
    var tpmAck : Byte = 0
    var puertoDescargasUDP : Short = 0
    var tipoAntenaData : Byte = 0

    init {
        if (getInt3(frame40.data, 0) and 0x80 != 1) {
            val flags = getInt3(
                frame40.data,
                0
            )
            // Each of these values is either zero or the bit itself, so the checks below only test
            // for non-zero.
            val numSerie = flags and MODEM_DATA.NUM_SERIE.code
            val cicloSeguimientoContact =
                flags and MODEM_DATA.CicloSeguimientoContact.code
            val cicloSeguimientoSinContactoD =
                flags and MODEM_DATA.CicloSeguimientoSinContactoD.code
            val servidorPrimarioGPRS =
                flags and MODEM_DATA.ServidorPrimarioGPRS.code
            val servidorSegundarioGPRS =
                flags and MODEM_DATA.ServidorSegundarioGPRS.code
            val servidorGMS = flags and MODEM_DATA.ServidorGMS.code
            val apn = flags and MODEM_DATA.Apn.code
            val ftpDescargas =
                flags and MODEM_DATA.FtpDescargas.code
            val protocolo = flags and MODEM_DATA.Protocolo.code
            val registroRed = flags and MODEM_DATA.RegistroRed.code
            val mascaraReportePeriodico =
                flags and MODEM_DATA.MascaraReportePeriodico.code
            val dns = flags and MODEM_DATA.Dns.code
            val claveComunicacion =
                flags and MODEM_DATA.ClaveComunicacion.code
            val maskAlarm = flags and MODEM_DATA.MaskAlarm.code
            val tarjetaSim = flags and MODEM_DATA.TarjetaSim.code
            val imei = flags and MODEM_DATA.Imei.code
            val segundoApn = flags and MODEM_DATA.SegundoAPN.code
            val filtroIp = flags and MODEM_DATA.FiltroIP.code
            val consumoDatos = flags and MODEM_DATA.ConsumoDatos.code
            val tiempoSegAck = flags and MODEM_DATA.TiempoSegACK.code
            val servidorUdp = flags and MODEM_DATA.ServidorUDP.code
            val anguloDeGiro = flags and MODEM_DATA.AnguloDeGiro.code
            val tipoAntena = flags and MODEM_DATA.TipoAntena.code
            val aux3 = flags and MODEM_DATA.Aux3.code

            // Offset 3 is the first byte after the flag word. Each block below advances the index
            // by exactly the bytes it consumed, so changing one block's width or order shifts
            // every later block. Example: flags 0x000009 put the serial at 3..5, the primary
            // server address at 6..9 and its port at 10..11.
            var index = 3

            // --- Número de serie ---
            if (numSerie != 0) {
                val temp = getInt3(
                    frame40.data, index
                )
                serialNumber = temp
                index += 3
            }

            // --- Ciclo seguimiento con contacto ---
            if (cicloSeguimientoContact != 0) {
                // Two-byte values come from getShort2 and take two bytes each.
                val temp = getShort2(frame40.data, index)
                cycleFollow = temp
                index += 2
            }

            // --- Ciclo seguimiento sin contacto ---
            if (cicloSeguimientoSinContactoD != 0) {
                val temp = getShort2(frame40.data, index)
                cycleFollowSC = temp
                index += 2
            }

            // --- Servidor primario GPRS ---
            if (servidorPrimarioGPRS != 0) {
                // Four address bytes followed by a two-byte port, six bytes in all.
                val temp = getIp(frame40.data, index)
                servidorPrincipalGPRS = temp
                index += 4

                val tempPort = getShort2(frame40.data, index)
                puertoPrincipalGPRS = tempPort
                index += 2
            }

            // --- Servidor secundario GPRS ---
            if (servidorSegundarioGPRS != 0) {
                val temp = getIp(frame40.data, index)
                servidorSecundarioGPRS = temp
                index += 4

                val tmpPort = getShort2(frame40.data, index)
                 puertoSecundarioGPRS = tmpPort
                index += 2
            }

            // --- Servidor GMS (teléfono SMS) ---
            if (servidorGMS != 0) {
                // A leading zero byte marks an empty block and is skipped as one byte. Otherwise
                // getString yields a length and the bytes, and the index moves on by that length
                // plus one.
                if (frame40.data[index].toInt() == 0) {
                    index += 1
                } else {
                    val result = getString(frame40.data, index)
                    if (result.second != null) {
                        val lenSms = result.first!!
                        val rawSms = result.second!!
                        numTelefono = rawSms
                        // If getString returns no bytes, the index is not moved.
                        index += lenSms + 1
                    }
                }
            }

            // --- APN ---
            if (apn != 0) {
                // One zero byte stands for the whole APN group, and the name, user and password
                // then all stay null.
                if (frame40.data[index].toInt() == 0) {
                    index += 1
                } else {
                    /* APN */
                    val apnInfo = getString(frame40.data, index)
                    if (apnInfo.second != null) {
                        val len = apnInfo.first!!
                        val raw = apnInfo.second!!
                        apnName = raw
                        index += len + 1
                    }

                    /* APN user */
                    val apnUser = getString(frame40.data, index)
                    if (apnUser.second != null) {
                        val len = apnUser.first!!
                        val raw = apnUser.second!!
                        usuarioNameAPN = raw
                        index += len + 1
                    }

                    /* APN password */
                    val apnPass = getString(frame40.data, index)
                    if (apnPass.second != null) {
                        val len = apnPass.first!!
                        val raw = apnPass.second!!
                        usuarioPassAPN = raw
                        index += len + 1
                    }
                }
            }

            // --- FTP descargas ---
            if (ftpDescargas != 0) {
                // As with the APN group, a single zero byte skips the URL, user and password
                // together.
                if (frame40.data[index].toInt() == 0) {
                    index += 1
                } else {
                    val ftpUrlResult = getString(frame40.data, index)
                    if (ftpUrlResult.second != null) {
                        val length = ftpUrlResult.first!!
                        val raw = ftpUrlResult.second!!
                        downloadsUrl = raw
                        index += length + 1
                    }
                    val userResult = getString(frame40.data, index)
                    if (userResult.second != null) {
                        val length = userResult.first!!
                        val raw = userResult.second!!
                        userNameFtp = raw
                        index += length + 1
                    }
                    val passResult = getString(frame40.data, index)
                    if (passResult.second != null) {
                        val length = passResult.first!!
                        val raw = passResult.second!!
                        userPassFtp = raw
                        index += length + 1
                    }
                }
            }

            // --- Protocolo ---
            if (protocolo != 0) {
                // Single-byte settings are stored as signed Byte values, exactly as received.
                val temp = frame40.data[index]
                protocoloComuniaciones = temp
                index += 1
            }

            // --- Registro de red ---
            if (registroRed != 0) {
                val temp = frame40.data[index]

                envioRegistroTime = temp
                index += 1
            }

            // --- Reporte periódico ---
            if (mascaraReportePeriodico != 0) {
                val temp = getShort2(frame40.data, index)
                mascaraSubtramas = temp
                index += 2
            }

            // --- DNS ---
            if (dns != 0) {
                // The four bytes are each passed through toUnsigned and joined with dots, instead
                // of going through getIp as the server addresses do.
                val ip =
                    ("${toUnsigned(frame40.data[index])}.${toUnsigned(frame40.data[index+1])}.${toUnsigned(frame40.data[index+2])}.${toUnsigned(frame40.data[index+3])}")
                dataDNS =
                    ip
                index += 4
            }

            // --- Clave comunicación GPRS ---
            if (claveComunicacion != 0) {
                // This block has no zero-byte shortcut, so the key is handed to getString
                // directly.
                val clave = getString(frame40.data, index)
                if (clave.second != null) {
                    val length = clave.first!!
                    val raw = clave.second!!
                    claveComunicacionesData = raw
                    index += length + 1
                }
            }

            // --- Máscara alarma ---
            if (maskAlarm != 0) {
                val temp = getShort2(frame40.data, index)
                mascaraAlarma = temp
                index += 2
            }

            // --- Tarjeta SIM ---
            if (tarjetaSim != 0) {
                val temp = frame40.data[index]
                datosSim = temp
                index += 1
            }

            // --- Ángulo de giro ---
            if (anguloDeGiro != 0) {
                val angulo = getShort2(frame40.data, index)
                anguloDeGiroData = angulo
                index += 2
            }

            // --- IMEI (se salta, no se guarda) ---
            if (imei != 0) {
                // The eight IMEI bytes are stepped over without being stored, so imeiData stays
                // null.
                index += 8
            }

            // --- APN 2 ---
            if (segundoApn != 0) {
                // A zero first byte skips the whole second-APN group, and its trailing protocol
                // byte is skipped with it.
                if (toUnsigned(frame40.data[index]) and 0xFF == 0) {
                    index += 1
                } else {

                    /* APN2 */
                    val apn2 =
                        getString(frame40.data, index)
                    if (apn2.second != null) {
                        val length = apn2.first!!
                        val raw = apn2.second!!

                        apn2Name = raw

                        index += length + 1
                    }

                    /* APN2 user */
                    val apn2User =
                        getString(frame40.data, index)
                    if (apn2User.second != null) {
                        val length = apn2User.first!!
                        val raw = apn2User.second!!

                        usuarioName2APN = raw

                        index += length + 1
                    }

                    /* APN2 password */
                    val apn2Pass =
                        getString(frame40.data, index)
                    if (apn2Pass.second != null) {
                        val length = apn2Pass.first!!
                        val raw = apn2Pass.second!!

                        usuarioPass2APN = raw

                        index += length + 1
                    }

                    /* Protocolo APN */
                    val temp = frame40.data[index]

                    // The protocol byte is read only when the group is not empty, and it follows
                    // the three strings.
                    protocoloApn = temp

                    index += 1
                }
            }

            // --- Filtro IP ---
            if (filtroIp != 0) {
                // One filter byte followed by a four-byte mask, five bytes in all.
                val temp = frame40.data[index]

                filtroIPData = temp

                index += 1

                val mascara = getIp(frame40.data, index)

                mascaraRed = mascara

                index += 4
            }

            // --- Consumo datos ---
            if (consumoDatos != 0) {
                // Fixed eight-byte block: the billing day, two shorts for the limits, then three
                // single-byte header values.
                val tempDiaFacturacion = frame40.data[index]
                diaFacturacion = tempDiaFacturacion
                index += 1
                val limitData = getShort2(frame40.data, index)
                 limiteDatos = limitData
                index += 2
                val sendData = getShort2(frame40.data, index)
                limiteDatosEnvio = sendData
                index += 2
                val tempHeadUDP =frame40.data[index]
                cabeceraUDP = tempHeadUDP
                index += 1
                val tempHeadTCP =  frame40.data[index]
                cabeceraTCP = tempHeadTCP
                index += 1
                val tempHeadFTP = frame40.data[index]
                cabeceraFTP = tempHeadFTP
                index += 1
            }

            // --- TPM ACK ---
            if (tiempoSegAck != 0) {
                val tmpAck =  frame40.data[index]
                tpmAck = tmpAck
                index += 1
            }

            // --- Servidor descargas UDP ---
            if (servidorUdp != 0) {
                // Address and port, six bytes, with the same layout as the GPRS server blocks.
                val ipUdp = getIp(frame40.data, index)
                 ipDescargarUDP = ipUdp
                index += 4
                val tempUdp = getShort2(frame40.data, index)
                puertoDescargasUDP = tempUdp
                index += 2
            }

            // --- Tipo de antena ---
            if (tipoAntena != 0) {
                // This is the last block read, and any bytes after it are ignored.
                val tipoAnt = frame40.data[index]

                tipoAntenaData = tipoAnt

                index += 1
            }

        } else {
            val flags = getInt4(
                frame40.data,
                0
            )
        }

    }

    /**
     * One bit for each optional block across the 24 bits of the flag word, starting at bit 0. The
     * bit order matches the order in which init reads the blocks.
     */
    enum class MODEM_DATA(val code: Int) {
        NUM_SERIE(0x000001),
        CicloSeguimientoContact(0x000002),
        CicloSeguimientoSinContactoD(0x000004),
        ServidorPrimarioGPRS(0x000008),
        ServidorSegundarioGPRS(0x000010),
        ServidorGMS(0x000020),
        Apn(0x000040),
        FtpDescargas(0x000080),
        Protocolo(0x000100),
        RegistroRed(0x000200),
        MascaraReportePeriodico(0x000400),
        Dns(0x000800),
        ClaveComunicacion(0x001000),
        MaskAlarm(0x002000),
        TarjetaSim(0x004000),
        AnguloDeGiro(0x008000),
        Imei(0x010000),
        SegundoAPN(0x020000),
        FiltroIP(0x040000),
        ConsumoDatos(0x080000),
        TiempoSegACK(0x100000),
        ServidorUDP(0x200000),
        TipoAntena(0x400000),
        Aux3(0x800000);
    }

    companion object {

        /**
         * Command byte that identifies this response.
         */
        const val CMD = 2.toByte()

        /**
         * Returns null when Frame40.fromRaw fails, when the command is not 2, or when there are
         * fewer than three data bytes for the flag word.
         */
        fun fromRaw(raw: ByteArray): ModenConfigurationMtiResponse? {
            val frame = Frame40.fromRaw(raw)
            // the flags field alone takes three bytes
            if (frame == null || frame.cmd != 2.toByte() || frame.data.size < 3) return null

            // the optional fields are read at offsets that depend on the flags,
            // so a frame shorter than its flags announce cannot be parsed
            return try {
                // A direct read of frame40.data past its end throws
                // ArrayIndexOutOfBoundsException. That is a subclass of the caught type, so a
                // truncated frame comes back as null instead of failing.
                ModenConfigurationMtiResponse(frame)
            } catch (e: IndexOutOfBoundsException) {
                null
            }
        }
    }

}
