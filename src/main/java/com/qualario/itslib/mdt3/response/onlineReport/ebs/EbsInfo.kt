/*
 * Turns a hex CAN frame into an EBSModel by walking one byte cursor through a fixed header and
 * then a tail whose layout depends on the variant byte. The header gives length, speed, scaled
 * odometer, voltage and axle load, plus brake and light flags taken from one modulator byte. In
 * the tail, some blocks are present only when a 4-byte check value or a bit in an air mask says
 * so. Because of this, each read's offset depends on every earlier step.
 */
package com.qualario.itslib.mdt3.response.onlineReport.ebs

import com.qualario.itslib.getInt4
import com.qualario.itslib.getShort2
import com.qualario.itslib.hexToByteArray
import com.qualario.itslib.mdt3.response.onlineReport.models.EBSModel
import com.qualario.itslib.toUnsigned

object EbsInfo {

    fun crearEbsInfoModel(rawCanInfoFrame: String)
    : EBSModel
    {

        // Every field below is read from this array at the shared position cursor, so reordering
        // any step shifts all later offsets.
        val frame = rawCanInfoFrame.hexToByteArray()


        println("EBSModel TRAMA ${rawCanInfoFrame}")


        var position = 0
        val mInfoEBS = EBSModel()

        mInfoEBS.longitud = frame[position].toInt()

        position +=1
        // The variant is read here but only picks the tail layout after the header; values other
        // than 0x00 and 0x01 leave the tail unread.
        val variant = frame[position].toUnsigned()

        position +=1
        mInfoEBS.speed = frame[position].toInt()

        position +=1
        // Four bytes scaled by 0.001, so a raw 123456 becomes 123.456.
        mInfoEBS.odometer = frame.getInt4(position)*0.001

        position +=4
        // Unsigned byte times 0.2, so a raw 125 gives 25.0.
        mInfoEBS.voltaje = frame[position].toUnsigned()*0.2

        position +=1
        // Two bytes times 2.0, so a raw 1000 gives 2000.0.
        mInfoEBS.sumaCargaEjes = frame.getShort2(position)*2.0

        position +=2
        val modulatorValve = frame[position]
        // Each flag keeps the masked bit's weight rather than 0 or 1; for example, bit 7 set
        // stores 128 in powerAppliedLight. Bit 3 is not read.
        if (modulatorValve.toUnsigned()!=0)
        {
            mInfoEBS.brake = modulatorValve.toUnsigned() and 0b0000_0001
            mInfoEBS.powerAppliedLightStop = modulatorValve.toUnsigned() and 0b0000_0010
            mInfoEBS.lightNoticeRedTrailer = modulatorValve.toUnsigned() and 0b0000_0100
            mInfoEBS.lightNoticeAmber = modulatorValve.toUnsigned() and 0b0001_0000
            mInfoEBS.requestService = modulatorValve.toUnsigned() and 0b0010_0000
            mInfoEBS.lightNoticeAmberTrailer = modulatorValve.toUnsigned() and 0b0100_0000
            mInfoEBS.powerAppliedLight = modulatorValve.toUnsigned() and 0b1000_0000
        }else
        {
            mInfoEBS.brake = 0
            mInfoEBS.powerAppliedLightStop = 0
            mInfoEBS.lightNoticeRedTrailer = 0
            mInfoEBS.lightNoticeAmber = 0
            mInfoEBS.requestService = 0
            mInfoEBS.lightNoticeAmberTrailer = 0
            mInfoEBS.powerAppliedLight = 0
        }

        // The header takes offsets 0 to 10, so the tail starts at offset 11.
        position +=1

        when (variant)
        {
            0x00  -> {

                // A nonzero 4-byte check means two valve bytes follow; the cursor moves past them.
                val chkTmpsData = frame.getInt4(position)

                position+=4

                if (chkTmpsData!=0)
                {

                    val brValve = frame[position]

                    position += 1

                    val lValve = frame[position]

                    position += 1

                }

                // Same pattern: a nonzero check means one more byte comes before the air mask.
                val chkTpmsData = frame.getInt4(position)

                position+=4

                if (chkTpmsData!=0)
                {
                    val tmpsData = frame[position]


                    position += 1


                }

                // Bits 0 to 5 each announce one following byte, read in bit order and scaled by
                // 0.05; mask 0b0000_0101 reads isoStatus then suspensionData from consecutive
                // bytes, and a raw 200 gives 10.0.
                val air = frame[position]
                position += 1

                if (air.toInt()!=0)
                {

                    if (((air.toUnsigned() shr 0) and 0x01)!=0)
                    {
                        mInfoEBS.isoStatus = frame[position].toUnsigned()*0.05
                        position += 1
                    }
                    if (((air.toUnsigned() shr 1) and 0x01)!=0)
                    {
                        mInfoEBS.demandData = frame[position].toUnsigned()*0.05
                        position += 1
                    }
                    if (((air.toUnsigned() shr 2) and 0x01)!=0)
                    {
                        mInfoEBS.suspensionData = frame[position].toUnsigned()*0.05
                        position += 1
                    }
                    if (((air.toUnsigned() shr 3) and 0x01)!=0)
                    {
                        mInfoEBS.calderinData = frame[position].toUnsigned()*0.05
                        position += 1
                    }
                    if (((air.toUnsigned() shr 4) and 0x01)!=0)
                    {
                        mInfoEBS.deliveryData = frame[position].toUnsigned()*0.05
                        position += 1
                    }
                    if (((air.toUnsigned() shr 5) and 0x01)!=0)
                    {
                        mInfoEBS.deliveryDerData = frame[position].toUnsigned()*0.05
                    }

                }

            }
            0x01 -> {


                // Wheel entry count; the cursor skips 4 bytes per entry, so 3 entries skip 12
                // bytes.
                val lengthData = frame[position].toInt()

                position += 1

                // Cada dato de rueda ocupa 4 bytes
                if (lengthData > 0)
                {
                    position += lengthData * 4
                }

                val air = frame[position]

                position += 1

                // Only bits 2 and 3 of this mask are checked, in that order, each taking one byte.
                if (((air.toUnsigned() shr 2) and 0x01)!=0)
                {
                    mInfoEBS.suspensionData = frame[position].toUnsigned()*0.05
                    position += 1
                }

                if (((air.toUnsigned() shr 3) and 0x01)!=0)
                {
                    mInfoEBS.calderinData = frame[position].toUnsigned()*0.05
                }

            }

        }



        return mInfoEBS;
    }
}
