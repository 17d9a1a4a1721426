/*
 * Declares the compile-time Boolean constant DEBUG, currently set to false.
 */
package com.qualario.its.utils

const val DEBUG: Boolean = false
