// Stand-in for the unserved ru.beldevia.lib.mintpermissions library: a permission's status.
package ru.beldevia.lib.mintpermissions.models

data class MintPermissionStatus(val permission: String, val isGranted: Boolean)
