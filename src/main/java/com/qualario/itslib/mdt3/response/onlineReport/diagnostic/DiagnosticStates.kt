/*
 * A diagnostic byte maps as 0 DISABLE, 1 WORK_OK, 3 to 255 ERROR, anything else UNKNOW.
 */
package com.qualario.itslib.mdt3.response.onlineReport.diagnostic

enum class DiagnosticStates
{
    DISABLE,
    WORK_OK,
    ERROR,
    UNKNOW
}
