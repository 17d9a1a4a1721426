/*
 * Alarm inhibition modes, each paired with the numeric code found in alarm status records.
 */
package com.qualario.itslib.mdt3.response.basescommon

enum class Inhibition(val value:Int){
    NOT_INHIBITED(0),
    TEMPORARILY(1),
    BY_DAYS(2),
    BY_POIS(3)

}
