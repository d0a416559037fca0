package com.norvezo.auto.core.config

/**
 * Torvavik 认证配置（公开端）。
 *
 * - [ENABLED]           Feature flag。
 * - [ENDPOINT]          Torvavik 服务地址（无尾斜杠）。
 * - [CLIENT_ID]         Torvavik 应用 Client ID（公开）。
 * - [REDIRECT_URI]      OAuth 回调地址，需与 Torvavik 应用配置一致。
 * - [ORGANIZATION_NAME] 组织名。
 * - [APP_NAME]          应用名。
 * - [SCOPE]             OAuth scope。
 */
object TorvavikAuthConfig {
    const val ENABLED: Boolean = true
    /**
     * Torvavik endpoint with no trailing slash; request paths are appended to this string directly.
     * Read on every access: system property "torvavik.endpoint" overrides the default.
     */
    val ENDPOINT: String get() = System.getProperty("torvavik.endpoint") ?: "https://login.vendor.example"
    const val CLIENT_ID: String = "YOUR_TORVAVIK_CLIENT_ID"
    /**
     * Must match the redirect URI registered for the Torvavik application, or the OAuth callback is
     * rejected.
     */
    const val REDIRECT_URI: String = "aurora://callback"
    const val ORGANIZATION_NAME: String = "aurora"
    const val APP_NAME: String = "aurora-app"
    const val SCOPE: String = "profile"
}
