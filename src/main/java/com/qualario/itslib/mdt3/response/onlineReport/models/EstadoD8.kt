/*
 * Singleton bus flags shared by all callers; null means not yet set.
 */
package com.qualario.itslib.mdt3.response.onlineReport.models

object EstadoD8 {
    var busActive:Boolean?=null
    var busError:Boolean?=null
    var busNotUsed:Boolean?=null
    var sleepMode:Boolean?=null
}
