/*
 * Holds one signed-in Torvavik user's profile fields together with the full raw user JSON.
 */
package com.norvezo.auto.data.repository

import com.google.gson.JsonObject

data class TorvavikAccount(
    val owner: String,
    val name: String,
    val displayName: String,
    val avatar: String?,
    val email: String?,
    val phone: String?,
    val gender: String?,
    val rawUser: JsonObject
)
