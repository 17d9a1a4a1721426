/*
 * Holds four diagnostic states; each stays UNKNOW unless the frame's count reaches its slot.
 */
package com.qualario.itslib.mdt3.response.onlineReport.diagnostic

class DiagnosticModel {
    var stateDoor = DiagnosticStates.UNKNOW
    var estadoColdEngine = DiagnosticStates.UNKNOW
    var statusComunicationColdEngine = DiagnosticStates.UNKNOW
    var bus485Status = DiagnosticStates.UNKNOW
}
