/*
 * Carries the subscription screen's optional subscription record and its loading flag.
 */
package com.norvezo.auto.feature.profile

data class ProfileSubscriptionUiState(
    val subscription: SubscriptionInfo? = null,
    val loading: Boolean = false,
)
