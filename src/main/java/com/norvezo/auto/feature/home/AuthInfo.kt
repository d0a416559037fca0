/*
 * Home screen sign-in status, nickname, avatar URL and optional VIP label.
 */
package com.norvezo.auto.feature.home

data class AuthInfo(
    val isLoggedIn: Boolean = false,
    val nickName: String = "",
    val avatarUrl: String = "",
    val vipLabel: String? = null
)
