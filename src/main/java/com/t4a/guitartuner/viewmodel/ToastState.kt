/*
 * Holds whether a toast shows and its Int text value; mock repeats these defaults.
 */
package com.t4a.guitartuner.viewmodel

data class ToastState(val showToast: Boolean = false, val toastText: Int = 0) {
    companion object {
        fun mock(
            showToast: Boolean = false,
            toastText: Int = 0
        ) = ToastState(showToast, toastText)
    }
}
