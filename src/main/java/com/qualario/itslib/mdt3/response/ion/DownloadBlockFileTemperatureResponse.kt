/*
 * Parses a command 0x66 frame into a sequence number from the first data byte and a payload block.
 */
package com.qualario.itslib.mdt3.response.ion

import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.Frame40Response
import com.qualario.itslib.toHexString

class DownloadBlockFileTemperatureResponse(frame40: Frame40) : Frame40Response(frame40)
{

	var seqResponse : Int
	var data : ByteArray
	var offSet : Int = 0

	init
	{
		System.out.println("Data DownloadBlockFileTemperatureResponseION = "+frame40.data.toHexString())
		this.seqResponse = frame40.data[0].toInt()

		// The end index is exclusive, so the last data byte is dropped.
		this.data = frame40.data.copyOfRange(1, frame40.data.size -1)
		// For example, five data bytes give a three-byte block and offSet 4.
		this.offSet += this.data.size + 1
	}

	companion object
	{
		const val CMD: Byte = 0x66

		fun fromRaw(raw: ByteArray): DownloadBlockFileTemperatureResponse?
		{
			return Frame40.fromRaw(raw)?.run {
				if (cmd != CMD || data.size < 2) null
				else DownloadBlockFileTemperatureResponse(this)
			}
		}
	}
}
