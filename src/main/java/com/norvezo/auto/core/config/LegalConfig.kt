package com.norvezo.auto.core.config

/**
 * 公开法律协议链接，协议正文以远程 URL 形式托管。
 */
object LegalConfig {
    // 用户协议
    const val USER_AGREEMENT_URL: String = "https://admin.vendor.example/user-agreement"

    // 隐私政策
    const val PRIVACY_POLICY_URL: String = "https://admin.vendor.example/privacy-policy"
}
