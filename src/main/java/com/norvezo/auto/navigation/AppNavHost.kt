/*
 * Builds the app's navigation graph and picks its first screen from whether a stored token exists.
 * A one-time effect reads the token, sets the start route and then flips initialized. Until then
 * nothing is composed, because NavHost takes its start destination when it is first composed.
 * Afterwards a second effect listens for auth-expiry events and sends the user to login. Each
 * route gives its screen callbacks that push, pop or replace entries on the one shared controller.
 */
package com.norvezo.auto.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.norvezo.auto.core.storage.AuthEventBus
import com.norvezo.auto.core.storage.TokenStore
import com.norvezo.auto.feature.auth.LoginRoute
import com.norvezo.auto.feature.home.HomeRoute
import com.norvezo.auto.feature.profile.ProfileBasicRoute
import com.norvezo.auto.feature.profile.ProfileHomeRoute
import com.norvezo.auto.feature.profile.ProfilePasswordRoute
import com.norvezo.auto.feature.profile.ProfileSecurityRoute
import com.norvezo.auto.feature.profile.ProfileSubscriptionRoute
import com.norvezo.auto.feature.staticpage.StaticPageRoute
import com.norvezo.auto.feature.staticpage.StaticPageType
import kotlinx.coroutines.flow.collectLatest

@Composable
fun AppNavHost() {
    val navController = rememberNavController()
    // Defaults to login, but NavHost never reads this value before the token check has replaced
    // it.
    var startDestination by remember { mutableStateOf("auth/login") }
    var initialized by remember { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        val token = TokenStore.getToken()
        // A null token and an empty string both count as logged out, so either one starts at login
        // and only a non-empty token starts at home.
        startDestination = if (token.isNullOrEmpty()) {
            "auth/login"
        } else {
            "home"
        }
        initialized = true
    }

    // Composed with NavHost once the token has been read, so an expiry event never navigates
    // before the graph exists; collectLatest drops a pending navigation when a newer event arrives.
    if (initialized) LaunchedEffect(Unit) {
        AuthEventBus.authExpiredEvent.collectLatest {
            navController.navigate("auth/login") {
                // With inclusive set, this pops back to destination id 0 rather than to a named
                // route before login is shown.
                popUpTo(0) { inclusive = true }
            }
        }
    }

    // Returning early shows a blank frame for the short time the token read takes, and keeps
    // NavHost from being built with the wrong start destination.
    if (!initialized) return

    NavHost(
        navController = navController,
        startDestination = startDestination,
    ) {
        composable("home") {
            // navigateToStatic maps the screen's page keys to static routes; the when has no else
            // branch, so an unknown key does nothing.
            HomeRoute(
                onLoggedOut = {
                    navController.navigate("auth/login") {
                        // Removing home from the back stack means pressing back on login does not
                        // return to the logged-out home screen.
                        popUpTo("home") { inclusive = true }
                    }
                },
                navigateToProfile = {
                    navController.navigate("profile/home")
                },
                navigateToStatic = { page ->
                    when (page) {
                        "legal/privacy" -> navController.navigate("static/privacy")
                        "legal/agreement" -> navController.navigate("static/agreement")
                        "home/troubleshoot" -> navController.navigate("static/troubleshoot")
                        "me/settings" -> navController.navigate("static/settings")
                        "me/about" -> navController.navigate("static/about")
                        "home/help" -> navController.navigate("static/help")
                    }
                },
            )
        }
        composable("auth/login") {
            LoginRoute(
                onLoginSuccess = {
                    navController.navigate("home") {
                        // Popping login inclusively means pressing back from home leaves the app
                        // instead of showing login again.
                        popUpTo("auth/login") { inclusive = true }
                    }
                },
            )
        }
        composable("profile/home") {
            ProfileHomeRoute(
                navigateBasicInfo = { navController.navigate("profile/basic") },
                navigateChangePassword = { navController.navigate("profile/password") },
                navigateSecurityCenter = { navController.navigate("profile/security") },
                navigateSubscription = { navController.navigate("profile/subscription") },
                onBack = { navController.popBackStack() },
                onLogout = {
                    navController.navigate("auth/login") {
                        // Profile logout clears the stack the same way an expiry event does, which
                        // differs from home's logout that pops only home.
                        popUpTo(0) { inclusive = true }
                    }
                },
            )
        }
        composable("profile/basic") {
            // Opening security from here pushes it above profile/basic, so its back action returns
            // to this screen rather than to profile/home.
            ProfileBasicRoute(
                onBack = { navController.popBackStack() },
                navigateSecurityCenter = { navController.navigate("profile/security") },
            )
        }
        composable("profile/password") {
            ProfilePasswordRoute(onNavigateBack = { navController.popBackStack() })
        }
        composable("profile/subscription") {
            ProfileSubscriptionRoute(onNavigateBack = { navController.popBackStack() })
        }
        composable("profile/security") {
            ProfileSecurityRoute(onBack = { navController.popBackStack() })
        }
        composable("static/settings") {
            // Every static route uses the same StaticPageRoute and changes only the page type, so
            // adding a page needs a new enum value, a route here and a key in home's mapping.
            StaticPageRoute(pageType = StaticPageType.SETTINGS, onNavigateBack = { navController.popBackStack() })
        }
        composable("static/troubleshoot") {
            StaticPageRoute(pageType = StaticPageType.TROUBLESHOOT, onNavigateBack = { navController.popBackStack() })
        }
        composable("static/help") {
            StaticPageRoute(pageType = StaticPageType.HELP, onNavigateBack = { navController.popBackStack() })
        }
        composable("static/about") {
            StaticPageRoute(pageType = StaticPageType.ABOUT, onNavigateBack = { navController.popBackStack() })
        }
        composable("static/privacy") {
            StaticPageRoute(pageType = StaticPageType.PRIVACY, onNavigateBack = { navController.popBackStack() })
        }
        composable("static/agreement") {
            StaticPageRoute(pageType = StaticPageType.AGREEMENT, onNavigateBack = { navController.popBackStack() })
        }
    }
}
