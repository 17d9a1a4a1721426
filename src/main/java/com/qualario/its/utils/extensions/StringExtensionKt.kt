/*
 * String helpers that cut text at an end index without failing on short strings, and hash text to
 * lowercase hex MD5.
 */
package com.qualario.its.utils.extensions

import java.security.MessageDigest

fun String.ssubstring(startIndex: Int, endIndex: Int): String {
    // Short text is returned from startIndex to its end, so only endIndex is clamped.
    return if (this.length > endIndex) {
        this.substring(startIndex, endIndex)
    } else {
        this.substring(startIndex, this.length)
    }
}

fun String.hsubstring(startIndex: Int, endIndex: Int): String {

    return if (this.length > endIndex){
        // The "..." is added only when text was cut.
        this.substring(startIndex, endIndex) + "..."
    } else {
        this.substring(startIndex, this.length)
    }
}

fun String.md5(): String {
    // toByteArray encodes as UTF-8.
    val bytes = MessageDigest.getInstance("MD5").digest(this.toByteArray())
    return bytes.joinToString("") {
        "%02x".format(it)
    }
}

@JvmName("md5Call")
fun md5(text: String) = text.md5()
