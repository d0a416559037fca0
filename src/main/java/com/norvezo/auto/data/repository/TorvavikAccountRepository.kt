/*
 * Performs three account operations over HTTP against TorvavikAuthConfig.ENDPOINT: fetching the
 * signed-in account, editing its profile fields and changing its password. Each call runs on
 * Dispatchers.IO, sends the access token as a Bearer header and maps the outcome to ApiResult. A
 * non-2xx response gives Failure with the HTTP code, a body whose status is not "ok" gives
 * Failure(400) with the server's msg, and a thrown exception gives Error. The update and password
 * calls first fetch the account to learn owner and name, and the update fetches it again
 * afterwards. A 401 from any request clears the stored token and emits an auth-expired event.
 */
package com.norvezo.auto.data.repository

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.norvezo.auto.core.config.TorvavikAuthConfig
import com.norvezo.auto.core.network.ApiResult
import com.norvezo.auto.core.storage.AuthEventBus
import com.norvezo.auto.core.storage.TokenStore
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.MediaType.Companion.toMediaType

class TorvavikAccountRepository {

    /**
     * One client and one Gson serve every call on this instance, and requests run synchronously
     * through execute() on the IO dispatcher.
     */
    private val client = OkHttpClient()
    private val gson: Gson = Gson()

    suspend fun getCurrentAccount(accessToken: String): ApiResult<TorvavikAccount> = withContext(Dispatchers.IO) {
        try {
            val request = Request.Builder()
                .url(TorvavikAuthConfig.ENDPOINT + "/api/get-account")
                .header("Authorization", "Bearer $accessToken")
                .get()
                .build()
            client.newCall(request).execute().use { resp ->
                val body = resp.body?.string().orEmpty()
                if (!resp.isSuccessful) {
                    // This runs before the Failure is returned, so a 401 ends the session as well
                    // as failing the call.
                    handleUnauthorized(resp.code)
                    return@withContext ApiResult.Failure(resp.code, "获取账号失败: ${resp.message}")
                }
                val root = gson.fromJson(body, JsonObject::class.java)
                val status = root?.get("status")?.asString
                // A 2xx response is not enough, because the server reports logical errors in the
                // body. For example, {"status":"error","msg":"x"} yields Failure(400, "x").
                if (status != "ok") {
                    val msg = root?.get("msg")?.asString ?: "获取账号失败"
                    return@withContext ApiResult.Failure(400, msg)
                }
                // Here root is non-null, since status matched "ok". A data value that is not a
                // JSON object throws, and the outer catch turns that into Error.
                val data = root.getAsJsonObject("data") ?: return@withContext ApiResult.Failure(400, "获取账号失败: 响应缺少 data")
                val owner = data.get("owner")?.takeUnless { it.isJsonNull }?.asString.orEmpty()
                val name = data.get("name")?.takeUnless { it.isJsonNull }?.asString.orEmpty()
                // Owner and name identify the user in the update and password requests, so a blank
                // value in either fails the whole fetch.
                if (owner.isBlank() || name.isBlank()) {
                    return@withContext ApiResult.Failure(400, "获取账号失败: owner/name 为空")
                }
                // The display name falls back from displayName to nickname to name, so it is never
                // null. A JSON null counts as an absent field.
                val displayName = data.get("displayName")?.takeUnless { it.isJsonNull }?.asString ?: data.get("nickname")?.takeUnless { it.isJsonNull }?.asString ?: name
                // Optional fields stay null when they are absent or JSON null. A value such as an
                // object makes asString throw, which ends in Error.
                val avatar = data.get("avatar")?.takeUnless { it.isJsonNull }?.asString
                val email = data.get("email")?.takeUnless { it.isJsonNull }?.asString
                val phone = data.get("phone")?.takeUnless { it.isJsonNull }?.asString
                val gender = data.get("gender")?.takeUnless { it.isJsonNull }?.asString
                // rawUser keeps the whole data object, so an update can post back every field the
                // caller did not change.
                ApiResult.Success(
                    TorvavikAccount(
                        owner = owner,
                        name = name,
                        displayName = displayName,
                        avatar = avatar,
                        email = email,
                        phone = phone,
                        gender = gender,
                        rawUser = data
                    )
                )
            }
        } catch (e: Exception) {
            ApiResult.Error(e)
        }
    }

    /**
     * A null argument leaves that field as the server has it, so these parameters can set a value
     * but never clear one.
     */
    suspend fun updateCurrentAccount(
        accessToken: String,
        displayName: String? = null,
        email: String?,
        phone: String?,
        gender: String?,
        avatar: String? = null
    ): ApiResult<TorvavikAccount> = withContext(Dispatchers.IO) {
        try {
            // The update posts a full user object, so the current one is fetched first. Any
            // Failure or Error from that fetch is returned unchanged.
            val current = getCurrentAccount(accessToken)
            val account = when (current) {
                is ApiResult.Success -> current.data
                is ApiResult.Failure -> return@withContext current
                is ApiResult.Error -> return@withContext current
                else -> return@withContext ApiResult.Failure(400, "获取账号失败")
            }
            // Edits go into a copy, so the fetched account's rawUser is not mutated.
            val rawUser = account.rawUser.deepCopy()
            if (displayName != null) rawUser.addProperty("displayName", displayName)
            if (email != null) rawUser.addProperty("email", email)
            if (phone != null) rawUser.addProperty("phone", phone)
            if (gender != null) rawUser.addProperty("gender", gender)
            if (avatar != null) rawUser.addProperty("avatar", avatar)
            // The id is "owner/name" URL-encoded, so owner "org" and name "bob" give id=org%2Fbob.
            // The owner and userId parameters repeat the two parts separately.
            val updateUrl = (TorvavikAuthConfig.ENDPOINT + "/api/update-user" + "?id=" + URLEncoder.encode("${account.owner}/${account.name}", Charsets.UTF_8.name())
                + "&owner=" + URLEncoder.encode(account.owner, Charsets.UTF_8.name())
                + "&userId=" + URLEncoder.encode(account.name, Charsets.UTF_8.name()))
            val jsonBody = gson.toJson(rawUser)
            val body = jsonBody.toRequestBody("application/json; charset=utf-8".toMediaType())
            val request = Request.Builder()
                .url(updateUrl)
                .header("Authorization", "Bearer $accessToken")
                .post(body)
                .build()
            // Only the status of this response is checked, and its payload is discarded. If the
            // save succeeds but the later reload fails, the caller still gets that failure.
            client.newCall(request).execute().use { resp ->
                val respBody = resp.body?.string().orEmpty()
                if (!resp.isSuccessful) {
                    handleUnauthorized(resp.code)
                    return@withContext ApiResult.Failure(resp.code, "更新账号失败: ${resp.message}")
                }
                val root = gson.fromJson(respBody, JsonObject::class.java)
                val status = root?.get("status")?.asString
                if (status != "ok") {
                    val msg = root?.get("msg")?.asString ?: "更新账号失败"
                    return@withContext ApiResult.Failure(400, msg)
                }
            }
            // Reload the account so the caller sees the server's stored state
            getCurrentAccount(accessToken)
        } catch (e: Exception) {
            ApiResult.Error(e)
        }
    }

    suspend fun setPassword(
        accessToken: String,
        oldPassword: String,
        newPassword: String
    ): ApiResult<Unit> = withContext(Dispatchers.IO) {
        try {
            val current = getCurrentAccount(accessToken)
            val account = when (current) {
                is ApiResult.Success -> current.data
                is ApiResult.Failure -> return@withContext current
                is ApiResult.Error -> return@withContext current
                else -> return@withContext ApiResult.Failure(400, "获取账号失败")
            }
            // Owner and name come from the fetched account, not the caller, and the passwords are
            // sent form-encoded.
            val formBody = FormBody.Builder()
                .add("userOwner", account.owner)
                .add("userName", account.name)
                .add("oldPassword", oldPassword)
                .add("newPassword", newPassword)
                .build()
            val request = Request.Builder()
                .url(TorvavikAuthConfig.ENDPOINT + "/api/set-password")
                .header("Authorization", "Bearer $accessToken")
                .post(formBody)
                .build()
            client.newCall(request).execute().use { resp ->
                val body = resp.body?.string().orEmpty()
                if (!resp.isSuccessful) {
                    handleUnauthorized(resp.code)
                    return@withContext ApiResult.Failure(resp.code, "修改密码失败: ${resp.message}")
                }
                val root = gson.fromJson(body, JsonObject::class.java)
                val status = root?.get("status")?.asString
                if (status != "ok") {
                    val msg = root?.get("msg")?.asString ?: "修改密码失败"
                    return@withContext ApiResult.Failure(400, msg)
                }
                ApiResult.Success(Unit)
            }
        } catch (e: Exception) {
            ApiResult.Error(e)
        }
    }

    /**
     * Only 401 triggers the cleanup; other codes, 403 included, return at once. runBlocking holds
     * the calling IO thread until the token is cleared and the event is emitted, so the session is
     * already gone when the Failure reaches the caller.
     */
    private fun handleUnauthorized(statusCode: Int) {
        if (statusCode != 401) return
        runBlocking {
            TokenStore.clearToken()
            AuthEventBus.emitAuthExpired()
        }
    }
}
