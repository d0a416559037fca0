// Stands in for the Torvavik client SDK (org.torvavik), which no registry serves: the members LoginRoute calls, over real HTTP.
package org.torvavik

import com.google.gson.Gson
import com.google.gson.JsonObject
import java.net.URLEncoder
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

class TorvavikConfig(
    val clientId: String,
    val organizationName: String,
    val redirectUri: String,
    val endpoint: String,
    val appName: String
)

/** Token endpoint answer; LoginRoute reads [accessToken]. */
class AccessTokenResponse(val accessToken: String)

class Torvavik(private val config: TorvavikConfig) {
    private val client = OkHttpClient()

    /** OAuth authorize URL; state carries the app name. */
    fun getSignInUrl(scope: String): String =
        config.endpoint + "/login/oauth/authorize" +
            "?client_id=" + enc(config.clientId) +
            "&response_type=code" +
            "&redirect_uri=" + enc(config.redirectUri) +
            "&scope=" + enc(scope) +
            "&state=" + enc(config.appName)

    /** Exchanges the code for a token; null when the server refuses it. */
    fun requestOauthAccessToken(code: String): AccessTokenResponse? {
        val body = FormBody.Builder()
            .add("grant_type", "authorization_code")
            .add("client_id", config.clientId)
            .add("code", code)
            .build()
        val request = Request.Builder().url(config.endpoint + "/api/login/oauth/access_token").post(body).build()
        client.newCall(request).execute().use { resp ->
            if (!resp.isSuccessful) return null
            val root = Gson().fromJson(resp.body?.string().orEmpty(), JsonObject::class.java)
            val token = root?.get("access_token")?.takeIf { it.isJsonPrimitive }?.asString ?: return null
            return AccessTokenResponse(token)
        }
    }

    private fun enc(value: String) = URLEncoder.encode(value, "UTF-8")
}
