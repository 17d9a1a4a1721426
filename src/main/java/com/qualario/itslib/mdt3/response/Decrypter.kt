/*
 * Turns an encrypted byte block into plain bytes; FormatFileTemperatures applies it to each
 * record's data section.
 */
package com.qualario.itslib.mdt3.response

interface Decrypter {
    fun decrypt(data: ByteArray): ByteArray
}
