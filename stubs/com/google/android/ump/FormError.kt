// Stand-in for the UMP SDK's FormError (see UserMessagingPlatform.kt).
package com.google.android.ump

class FormError(val errorCode: Int, val message: String) {
    object ErrorCode {
        const val INVALID_OPERATION = 3
    }
}
