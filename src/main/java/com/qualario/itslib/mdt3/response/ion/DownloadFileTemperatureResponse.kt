/*
 * Parses a command 0x42 frame into a sequence number, an operation code and a file id from data
 * bytes 0 to 2, then a length from the four bytes starting at index 3.
 */
package com.qualario.itslib.mdt3.response.ion

import com.qualario.itslib.getInt4
import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.Frame40Response
import com.qualario.itslib.toHexString

class DownloadFileTemperatureResponse(frame40: Frame40) : Frame40Response(frame40)
{

	var seqResponse : Int
	var cmdOperation : Int
	var idFichero : Int
	var longitud : Int

	init
	{
		System.out.println("Data DownloadFileTemperatureResponseION = "+frame40.data.toHexString())
		// Bytes are signed, so toInt turns values of 0x80 and above into negative numbers.
		this.seqResponse = frame40.data[0].toInt()
		this.cmdOperation = frame40.data[1].toInt()
		this.idFichero = frame40.data[2].toInt()
		this.longitud = getInt4(frame40.data, 3)
	}

	companion object
	{
		const val CMD: Byte = 0x42

		fun fromRaw(raw: ByteArray): DownloadFileTemperatureResponse?
		{
			return Frame40.fromRaw(raw)?.run {
				// Seven data bytes are the minimum that covers the three single bytes plus the
				// four-byte length.
				if (cmd != CMD || data.size < 7) null
				else DownloadFileTemperatureResponse(this)
			}
		}
	}
}
