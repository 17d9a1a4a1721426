package com.qualario.itslib.mdt3.response.mti.model

import com.qualario.itslib.mdt3.response.DevicesTypeHex

/**
 * Links a device type and id to an alias. The type starts as TYPE_NONE.
 */
class DevicesAlias {

    var typeDevice = DevicesTypeHex.TYPE_NONE
    var idDevice = 0
    var alias = 0
    var typeProbeHumedad = false
}
