package com.t4a.guitartuner.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.t4a.guitartuner.ui.screens.StartupScreen

/**
 * "startup" runs the first-run bookkeeping, onboarding or the loading screen, then gives way to
 * "main" for good, so Back never re-enters it.
 */
@Composable
fun AppNavHost(navController: NavHostController = rememberNavController()) {
    NavHost(
        navController = navController,
        startDestination = "startup",
        enterTransition = { forwardTransitionSpec().targetContentEnter },
        exitTransition = { forwardTransitionSpec().initialContentExit },
        popEnterTransition = { backwardTransitionSpec().targetContentEnter },
        popExitTransition = { backwardTransitionSpec().initialContentExit }
    ) {
        composable("startup") {
            StartupScreen(onNavigateToMain = {
                navController.navigate("main") { popUpTo("startup") { inclusive = true } }
            })
        }
        composable("main") { AppNavHostContent(this, it) }
    }
}
