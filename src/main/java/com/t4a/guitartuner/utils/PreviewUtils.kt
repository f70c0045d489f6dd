/*
 * Gives Compose code a permission state that also works in previews. In inspection mode it returns
 * a fake that always reports granted and never asks the user. Otherwise it hands off to
 * Accompanist's rememberPermissionState.
 */
package com.t4a.guitartuner.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalInspectionMode
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.rememberPermissionState

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun rememberPermissionStateSafe(
    permission: String,
    onPermissionResult: (isGranted: Boolean) -> Unit = {}
): PermissionState {


    // True only while the UI is drawn by a preview or inspection tool, and false on a device.
    val inspectionMode = LocalInspectionMode.current

    // The fake is remembered, so recompositions keep the same object, and onPermissionResult is
    // never called in this branch.
    if (inspectionMode) {
        // previews always report the permission as granted
        return remember {
            val requestedPermission = permission
            object : PermissionState {
                override val permission = requestedPermission
                override val status = PermissionStatus.Granted
                override fun launchPermissionRequest() {} // no-op in preview
            }
        }
    } else {

        // at runtime, use the real Accompanist permission state

        return rememberPermissionState(permission, onPermissionResult)
    }
}
