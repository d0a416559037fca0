/*
 * Sealed set of intents for the basic profile screen. Only nickname and sex updates carry data,
 * and a when over it must cover all eight cases or add an else.
 */
package com.norvezo.auto.feature.profile

sealed class ProfileBasicAction {
    data class UpdateNickName(val nickName: String) : ProfileBasicAction()
    data class UpdateSex(val sex: Int) : ProfileBasicAction()
    object SelectAvatar : ProfileBasicAction()
    object SelectFromGallery : ProfileBasicAction()
    object SelectFromCamera : ProfileBasicAction()
    object DismissImageSourceDialog : ProfileBasicAction()
    object Save : ProfileBasicAction()
    object ClearSnackbar : ProfileBasicAction()
}
