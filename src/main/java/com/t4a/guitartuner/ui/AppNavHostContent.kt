/*
 * Navigation destination content that ignores its animation scope and back stack entry and always
 * shows MainScreen.
 */
package com.t4a.guitartuner.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

@Composable
internal fun AppNavHostContent(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) =
    MainScreen()
