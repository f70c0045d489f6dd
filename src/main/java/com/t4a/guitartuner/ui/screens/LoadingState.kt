/*
 * Steps of the loading screen's ad flow, from INITIAL to navigation.
 */
package com.t4a.guitartuner.ui.screens

enum class LoadingState {
    INITIAL,
    LOADING_AD,
    AD_LOADED,
    AD_FAILED,
    READY_TO_NAVIGATE
}
