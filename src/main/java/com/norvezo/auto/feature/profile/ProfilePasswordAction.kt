/*
 * Sealed set of intents for the change-password form, so a handler's when must match all seven
 * cases or add an else.
 */
package com.norvezo.auto.feature.profile

sealed class ProfilePasswordAction {
    data class UpdateOldPassword(val password: String) : ProfilePasswordAction()
    data class UpdateNewPassword(val password: String) : ProfilePasswordAction()
    data class UpdateConfirmNewPassword(val password: String) : ProfilePasswordAction()
    /**
     * The three toggles and Save carry no payload, so each is a single shared object instance.
     */
    object ToggleOldPasswordVisibility : ProfilePasswordAction()
    object ToggleNewPasswordVisibility : ProfilePasswordAction()
    object ToggleConfirmNewPasswordVisibility : ProfilePasswordAction()
    object Save : ProfilePasswordAction()
}
