/*
 * Lists the license screen's possible states; this code posts only Ok and NetworkProblem.
 */
package com.qualario.its.ui.license

enum class LicenseState {
    NeedInput, NeedCheck, Ok, Invalid, NetworkProblem
}
