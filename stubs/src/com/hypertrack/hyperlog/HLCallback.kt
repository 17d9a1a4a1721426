// Stand-in for the unserved com.hypertrack:hyperlog library: the push result callback.
package com.hypertrack.hyperlog

import com.hypertrack.hyperlog.error.HLErrorResponse

abstract class HLCallback {
    abstract fun onSuccess(response: Any)
    abstract fun onError(response: HLErrorResponse)
}
