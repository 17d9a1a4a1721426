package com.qualario.itslib.mdt3.request.its

import com.qualario.itslib.hexToByteArray

/**
 * 59 - Master device identity.
 *
 * @property serialNumberMasterDevice Serial Number (4 bytes) master device.
 * @property plateMasterDevice Plate.
 * @property timeOut Time out.
 */
internal class MasterIdentifyRequest(
    val serialNumberMasterDevice: String,
    val plateMasterDevice: String,
    val timeOut: String
) : ItsRequest() {
    companion object {
        /**
         * Decimal 89 is 0x59, matching command 59.
         */
        const val CMD: Byte = 89
    }

    init {
        setCmd(CMD)
        // A fixed 07 byte comes before the serial, plate and timeout hex strings.
        setData(hexToByteArray("07$serialNumberMasterDevice$plateMasterDevice$timeOut"))
        compose()
    }
}
