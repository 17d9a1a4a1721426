// Stand-in for the unserved com.hypertrack:hyperlog library: the push error.
package com.hypertrack.hyperlog.error

class HLErrorResponse(val errorMessage: String)
