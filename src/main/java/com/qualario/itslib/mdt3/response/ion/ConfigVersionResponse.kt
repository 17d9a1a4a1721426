package com.qualario.itslib.mdt3.response.ion

import com.qualario.itslib.getInt3
import com.qualario.itslib.getShort2
import com.qualario.itslib.getString
import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.Frame40Response

class ConfigVersionResponse(frame40: Frame40) : Frame40Response(frame40)
{

	/**
	 * valor de matricula
	 */
	var plate: ByteArray? = null

	/**
	 * Contraseña bluetooth
	 */
	var bluetoothPass: ByteArray? = null

	/**
	 * Bits por segundo a 232  segundo a la ultima comunicación
	 *
	 * Rango:  0,150,300,600,9600
	 * Default: 9600
	 */
	var bitsPerSegRS232: Int? = null

	/**
	 * Número
	 *
	 * Rango:  0,7,8
	 * Default: 8
	 */
	var dataBitsRS232: Byte? = null

	/**
	 * Paridad
	 *
	 * Valores:        0=ninguna, 1=impar, 2=par
	 * Default:        0
	 */
	var parityRS232: Byte? = null

	/**
	 * Numero de bits d epare
	 *
	 * Rango:  0,1,2
	 * Default: 1
	 */
	var bitStopRS232: Byte? = null

	/**
	 * Protocolo
	 *
	 * Rango:  0,1,2
	 * Default: 0
	 */
	var protocolRS232: Byte? = null

	/**
	 * Contacto digital: normalmente cerrado.
	 */
	var digitalContact: Byte? = null

	var statusEntryContact: Byte? = null

	/**
	 * Fecha y hora actual del reloj interno
	 *
	 * [0] Año , rango alto año  dos digitos 0 - 99 representa 2000 - 2099)
	 * [1] Mes , rango alto año 1 - 12
	 * [2] DIA , rango alto año 1 - 31
	 * [3] HORA , rango alto año 0 - 23
	 * [4] MIN , rango alto año 0 - 59
	 * [5] SEG , rango alto año 0 - 59
	 */
	var year: Byte? = null
	var month: Byte? = null
	var day: Byte? = null
	var hour: Byte? = null
	var minutes: Byte? = null
	var second: Byte? = null

	/**
	 * Tiempo mínimo de refresco en modo Agrupado de telegramas (múltiplo de 10 segundos)
	 *
	 * Rango:    5 al 255
	 * Default: 5
	 */
	var minRefresh: Byte? = null

	/**
	 * Bitmapped
	 *
	 * En caso de seleccionar DUAL, esta tendrá prioridad alta, y el Device Master pondrá sus DISPOSITVOS opuestos (esto no debe ocurrir jamás en un sistema en funcionamiento)
	 * 0= Sin conexión a precintador
	 * 1= Ultima conexión a precintador
	 */
	var conexDeviceMaster: Byte? = null

	/**
	 * rango activar o desactivar solo el wake up
	 * 0 bluetooth desconectado
	 * 1 bluetooth conectado
	 */
	var stateBluetoot: Byte? = null

	/**
	 * Descarga automática del Dispositivo
	 * 1 = Sí
	 * 0 = No
	 */
	var autoDownload: Byte? = null

	/**
	 * Seleccion del identificador de entradas en Frío
	 * 0x00 entrada 1 en frío
	 * 0x01 : entradas 1 y 2 en frio
	 * 0x02 entradas 1,2,3, en frío (trf completo)
	 */
	var coldEntryIdentifier: Byte? = null

	/**
	 * bitmapped
	 * estado por defecto de las entradas en frío para cancelar INE. solo opcion ION
	 */
	var statusInputCold: Byte? = null

	/**
	 * tiempo de entrada en frio
	 */
	var timeCold: Byte? = null

	/**
	 * master Pro
	 *0=Inactivo
	 * 1=Download byte
	 *
	 */
	var masterPro: Byte? = null

	var bloqRemote: Byte? = null
	var bloqRemote2: Byte? = null
	var bloqRemote3: Byte? = null
	var bloqRemote4: Byte? = null

	/**
	 * Reportar contador fin Cadena frío.
	 * 0=Inactivo
	 * 1=Reportar cuenta de entrada frio en los logs
	 */
	var reportContColdCarrier: Byte? = null

	/**
	 * Tiempo mínimo de Busqueda
	 * 1 a 65535 seg.
	 * Defecto 1
	 */
	var minTimeCiclye: Short? = null

	/**
	 * acceso al log de eventos (máscara de cada bit)
	 */
	var log: Byte? = null

	/**
	 * Máscara de Cancelación de eventos
	 *
	 * bit0=0       No cancelar intrusión
	 * bit0=1       Cancelar intrusión
	 * ……
	 */
	var maskCancel: Short? = null

	var numHours: Byte? = null
	var numMinutos: Byte? = null

	init
	{

		// Mapa de bits de 3 bytes que indica qué campos vienen a continuación
		val bitmap = getInt3(frame40.data, 0)

		// Optional fields start right after the 3-byte bitmap.
		var pos = 3

		// Each block below moves pos by its own size, so blocks must be read in ascending bit
		// order. Reordering them shifts every later field.
		val modoPrecinto: Boolean = ((bitmap and 0x01) != 0)
		val passBluetobth: Boolean = ((bitmap and 0x02) != 0)
		val v232: Boolean = ((bitmap and 0x04) != 0)
		val linEntPaso: Boolean = ((bitmap and 0x08) != 0)
		val plateId: Boolean = ((bitmap and 0x10) != 0)
		val tempMin: Boolean = ((bitmap and 0x20) != 0)
		val tempMax: Boolean = ((bitmap and 0x40) != 0)
		val minRF: Boolean = ((bitmap and 0x80) != 0)
		val Conext: Boolean = ((bitmap and 0x100) != 0)
		val btConext: Boolean = ((bitmap and 0x200) != 0)
		val autoDescarga: Boolean = ((bitmap and 0x400) != 0)
		val idBuCalFro: Boolean = ((bitmap and 0x800) != 0)
		val tempCiclCerr: Boolean = ((bitmap and 0x1000) != 0)
		val bloqRemoto: Boolean = ((bitmap and 0x2000) != 0)
		val masterCriptRead: Boolean = ((bitmap and 0x4000) != 0)
		val duracionCicloFrio: Boolean = ((bitmap and 0x8000) != 0)
		val logEvent: Boolean = ((bitmap and 0x10000) != 0)
		val eventCancel: Boolean = ((bitmap and 0x200000) != 0)

		// This 3-byte block is skipped but not stored.
		if (modoPrecinto)
		{
			pos += 3
		}

		// pos moves by the returned length only when bytes come back, and always by one more byte
		// after that.
		if (passBluetobth)
		{
			val pairResult = getString(frame40.data, pos)
			val pass2 = pairResult.second
			if (pass2 != null)
			{
				pos += pairResult.first
				this.bluetoothPass = pass2
			}
			pos++
		}

		// Seven bytes: a 3-byte rate, then data bits, parity, stop bits and protocol. For example,
		// pos 3 becomes 10.
		if (v232)
		{
			this.bitsPerSegRS232 = getInt3(frame40.data, pos)
			this.dataBitsRS232 = frame40.data[pos + 3]
			this.parityRS232 = frame40.data[pos + 4]
			this.bitStopRS232 = frame40.data[pos + 5]
			this.protocolRS232 = frame40.data[pos + 6]
			pos += 7
		}

		if (linEntPaso)
		{
			this.digitalContact = frame40.data[pos++]
			this.statusEntryContact = frame40.data[pos++]
		}

		// Six single bytes: year, month, day, hour, minute, second.
		if (plateId)
		{
			this.year = frame40.data[pos]
			this.month = frame40.data[pos + 1]
			this.day = frame40.data[pos + 2]
			this.hour = frame40.data[pos + 3]
			this.minutes = frame40.data[pos + 4]
			this.second = frame40.data[pos + 5]
			pos += 6
		}

		// pos moves past the string plus one byte. A length of 7 moves pos by 8.
		if (tempMin)
		{
			val resultValdoor = getString(frame40.data, pos)
			val length = resultValdoor.first

			this.plate = resultValdoor.second
			pos += length + 1
		}

		if (tempMax)
		{
			this.minRefresh = frame40.data[pos]
			pos++
		}

		if (minRF)
		{
			this.conexDeviceMaster = frame40.data[pos]
			pos++
		}

		if (Conext)
		{
			this.stateBluetoot = frame40.data[pos]
			pos++
		}

		if (btConext)
		{
			this.autoDownload = frame40.data[pos]
			pos++
		}

		// Three bytes: cold-entry identifier, cold input status and cold time.
		if (autoDescarga)
		{
			this.coldEntryIdentifier = frame40.data[pos]
			this.statusInputCold = frame40.data[pos + 1]
			this.timeCold = frame40.data[pos + 2]
			pos += 3
		}

		if (idBuCalFro)
		{
			this.masterPro = frame40.data[pos]
			pos++
		}

		// Four consecutive bloqRemote bytes.
		if (tempCiclCerr)
		{
			this.bloqRemote = frame40.data[pos]
			this.bloqRemote2 = frame40.data[pos + 1]
			this.bloqRemote3 = frame40.data[pos + 2]
			this.bloqRemote4 = frame40.data[pos + 3]
			pos += 4
		}

		if (bloqRemoto)
		{
			this.reportContColdCarrier = frame40.data[pos]
			pos++
		}

		// Two-byte value read with getShort2.
		if (masterCriptRead)
		{
			this.minTimeCiclye = getShort2(frame40.data, pos)
			pos += 2
		}

		if (duracionCicloFrio)
		{
			this.log = frame40.data[pos]
			pos++
		}

		if (logEvent)
		{
			this.maskCancel = getShort2(frame40.data, pos)
			pos += 2
		}
		// Last block, so pos is not advanced.
		if (eventCancel)
		{
			this.numHours = frame40.data[pos]
			this.numMinutos = frame40.data[pos + 1]
		}
	}

	companion object
	{
		const val CMD: Byte = 0x01

		fun fromRaw(raw: ByteArray): ConfigVersionResponse?
		{
			return Frame40.fromRaw(raw)?.run {
				// Three bytes are enough for the bitmap only. A frame cut short inside any flagged
				// block throws during construction and returns null.
				if (cmd != CMD || data.size < 3) null
				else try
				{
					ConfigVersionResponse(this)
				}
				catch (e: IndexOutOfBoundsException)
				{
					null
				}
			}
		}
	}
}
