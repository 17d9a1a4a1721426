/*
 * Exposes the first data byte of a parsed command 0x01 frame as the consume-mode flag.
 */
package com.qualario.itslib.mdt3.response.ion

import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.Frame40Response

class ConfigModeWorkResponse(frame40: Frame40) : Frame40Response(frame40)
{

	/**
	 * Modo consumo
	 *
	 * 1 modo consumo
	 * 0 No modo consumo
	 */
	var consumeMode: Byte? = null

	init
	{
		consumeMode = frame40.data[0]
	}

	companion object
	{
		const val CMD: Byte = 0x01

		fun fromRaw(raw: ByteArray): ConfigModeWorkResponse?
		{
			return Frame40.fromRaw(raw)?.run {
				// Returns null for another command or fewer than two data bytes.
				if (cmd != CMD || data.size < 2) null
				else ConfigModeWorkResponse(this)
			}
		}
	}
}
