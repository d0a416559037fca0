/*
 * Has two values, one for editing the phone number and one for editing the email.
 */
package com.norvezo.auto.feature.profile

/**
 * 安全设置弹窗类型
 */
enum class SecurityDialogType {
    EDIT_PHONE,
    EDIT_EMAIL,
}
