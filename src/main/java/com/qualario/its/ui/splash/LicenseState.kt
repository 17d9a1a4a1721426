/*
 * Possible license outcomes that decide where the splash screen navigates.
 */
package com.qualario.its.ui.splash

enum class LicenseState {
    NeedInput,
    NeedCheck,
    Ok,
    Invalid
}
