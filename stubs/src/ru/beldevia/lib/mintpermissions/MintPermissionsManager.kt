// Stand-in for the unserved ru.beldevia.lib.mintpermissions library: the per-screen handle on the shared controller.
package ru.beldevia.lib.mintpermissions

class MintPermissionsManager internal constructor(val controller: MintPermissionsController)
