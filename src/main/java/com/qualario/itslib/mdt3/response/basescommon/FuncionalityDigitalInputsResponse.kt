/*
 * Reads the function and activation level configured for each of four digital inputs. The low four
 * bits of the first data byte say which inputs are present. Only present inputs have a function
 * and level byte pair, packed in input order, so where a pair sits depends on the inputs before
 * it.
 */
package com.qualario.itslib.mdt3.response.basescommon

import com.qualario.itslib.mdt3.FUNCIONALITY_DIGITAL
import com.qualario.itslib.mdt3.Frame40
import com.qualario.itslib.mdt3.response.Frame40Response
import com.qualario.itslib.toHexString

class FuncionalityDigitalInputsResponse(frame40: Frame40) : Frame40Response(frame40) {

    /**
     * Inputs whose bit is clear in the mask keep NOTHING and level 0.
     */
    var funcdigi1=FUNCIONALITY_DIGITAL.NOTHING
    var activationLevel1=0
    var funcdigi2=FUNCIONALITY_DIGITAL.NOTHING
    var activationLevel2=0
    var funcdigi3=FUNCIONALITY_DIGITAL.NOTHING
    var activationlevel3=0
    var funcdigi4=FUNCIONALITY_DIGITAL.NOTHING
    var activationLevel4=0

    private fun getFuncionality(position:Int):FUNCIONALITY_DIGITAL{
        // The byte is used as an index into FUNCIONALITY_DIGITAL.entries. Any index outside the
        // list, including the negative values produced by bytes above 0x7F, gives NOTHING.
        return FUNCIONALITY_DIGITAL.entries.getOrElse(position) { FUNCIONALITY_DIGITAL.NOTHING }
    }

    init {

        val str="FuncionalityDigitalInputsResponse = " + frame40.data.toHexString()
        println(str)

        var pos=0
        val mask=frame40.data[0].toInt()

        val input2= (mask and 0x02)
        val input3= (mask and 0x04)
        val input4= (mask and 0x08)
        val input1= (mask and 0x01)

        // pos is pre-incremented, so with mask 0x05 input 1 reads indexes 1–2 and input 3 reads
        // indexes 3–4.
        if(input1!=0){
            funcdigi1= getFuncionality(frame40.data[++pos].toInt())
            activationLevel1 = frame40.data[++pos].toInt()
        }

        if(input2!=0){
            funcdigi2= getFuncionality(frame40.data[++pos].toInt())
            activationLevel2 = frame40.data[++pos].toInt()
        }

        if(input3!=0){
            funcdigi3= getFuncionality(frame40.data[++pos].toInt())
            activationlevel3 = frame40.data[++pos].toInt()
        }

        if(input4!=0){
            funcdigi4= getFuncionality(frame40.data[++pos].toInt())
            activationLevel4 = frame40.data[++pos].toInt()
        }


    }


    companion object {

        const val CMD = 119.toByte()

        fun fromRaw(raw: ByteArray): FuncionalityDigitalInputsResponse? {
            val frame40 = Frame40.fromRaw(raw)
            if (frame40 == null || frame40.cmd != CMD || frame40.data.size < 2) return null
            // Only the low four mask bits count. Mask 0x05 needs 1 + 2 × 2 = 5 bytes, and shorter
            // data returns null.
            val required = 1 + 2 * Integer.bitCount(frame40.data[0].toInt() and 0x0F)
            if (frame40.data.size < required) return null
            return FuncionalityDigitalInputsResponse(frame40)
        }

    }
}
