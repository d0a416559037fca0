/*
 * Sealed set of intents for a security screen that handles phone and email bindings; actions
 * without data are singleton objects, while dialog text updates and snackbar messages each carry
 * one string.
 */
package com.norvezo.auto.feature.profile

sealed class ProfileSecurityAction {
    object LoadSecurityStatus : ProfileSecurityAction()
    object EditPhone : ProfileSecurityAction()
    object EditEmail : ProfileSecurityAction()
    object UnbindPhone : ProfileSecurityAction()
    object UnbindEmail : ProfileSecurityAction()
    object SubmitDialog : ProfileSecurityAction()
    object HideDialog : ProfileSecurityAction()
    data class UpdateDialogValue(val value: String) : ProfileSecurityAction()
    data class ShowSnackbar(val message: String) : ProfileSecurityAction()
    object ClearSnackbar : ProfileSecurityAction()
}
