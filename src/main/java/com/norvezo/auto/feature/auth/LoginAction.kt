package com.norvezo.auto.feature.auth

/**
 * Toggle flips the keep-signed-in flag; the other starts the Torvavik sign-in flow.
 */
sealed class LoginAction {
    object ToggleKeepSignedIn : LoginAction()
    object LoginWithTorvavik : LoginAction()
}
