// Stands in for the Torvavik sign-in server: authorize page, code exchange and the account API, in memory on 127.0.0.1.
package standin

import com.google.gson.Gson
import com.google.gson.JsonObject
import java.net.InetAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.UUID
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

/** One seeded account: aurora/demo, password demo123. */
class TorvavikServer {
    private val web = MockWebServer()
    private val gson = Gson()
    private val account = JsonObject().apply {
        addProperty("owner", "aurora")
        addProperty("name", "demo")
        addProperty("displayName", "演示用户")
        addProperty("email", "demo@example.com")
        addProperty("phone", "13800000000")
        addProperty("gender", "Male")
    }
    private val codes = mutableSetOf<String>()
    private val tokens = mutableSetOf<String>()

    var password = "demo123"
        private set

    val endpoint: String get() = "http://127.0.0.1:${web.port}"

    fun start() {
        web.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = synchronized(this@TorvavikServer) { handle(request) }
        }
        web.start(InetAddress.getByName("127.0.0.1"), 0)
    }

    fun stop() = web.shutdown()

    @Synchronized
    fun issueToken(): String = UUID.randomUUID().toString().also { tokens += it }

    @Synchronized
    fun account(): JsonObject = account.deepCopy()

    @Synchronized
    fun revokeTokens() = tokens.clear()

    private fun handle(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        if (url.encodedPath == "/login/oauth/authorize") return authorize(request)
        if (url.encodedPath == "/api/login/oauth/access_token") {
            val code = form(request)["code"]
            if (code == null || !codes.remove(code)) {
                return json(400, """{"error":"invalid_grant","error_description":"authorization code is invalid or used"}""")
            }
            // expires_in says 3600, but a token here stays valid until revokeTokens() or a
            // restart.
            return json(200, """{"access_token":"${issueToken()}","token_type":"Bearer","expires_in":3600}""")
        }
        if (request.getHeader("Authorization")?.removePrefix("Bearer ").orEmpty() !in tokens) return json(401, """{"status":"error","msg":"unauthorized"}""")
        return when (url.encodedPath) {
            "/api/get-account" -> ok(account)
            "/api/update-user" -> {
                val user = gson.fromJson(request.body.readUtf8(), JsonObject::class.java)
                for (key in listOf("displayName", "email", "phone", "gender", "avatar")) {
                    user.get(key)?.takeIf { it.isJsonPrimitive }?.let { account.add(key, it) }
                }
                json(200, """{"status":"ok","data":"Affected"}""")
            }
            "/api/set-password" -> {
                val f = form(request)
                when {
                    f["userOwner"] != account["owner"].asString || f["userName"] != account["name"].asString ->
                        json(200, """{"status":"error","msg":"user not found"}""")
                    f["oldPassword"] != password -> json(200, """{"status":"error","msg":"oldPassword is incorrect"}""")
                    else -> {
                        password = f["newPassword"].orEmpty()
                        json(200, """{"status":"ok","data":null}""")
                    }
                }
            }
            else -> MockResponse().setResponseCode(404)
        }
    }

    /** GET shows the form; a POST with the right credentials redirects with code and state. */
    private fun authorize(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        var error = ""
        if (request.method == "POST") {
            val f = form(request)
            if (f["username"] == account["name"].asString && f["password"] == password) {
                // Any client_id and redirect_uri are accepted; the code is sent to whatever
                // redirect_uri the request names.
                val code = UUID.randomUUID().toString().also { codes += it }
                val location = url.queryParameter("redirect_uri").orEmpty() + "?code=" + code +
                    "&state=" + URLEncoder.encode(url.queryParameter("state").orEmpty(), "UTF-8")
                return MockResponse().setResponseCode(302).setHeader("Location", location)
            }
            error = "<p>用户名或密码错误</p>"
        }
        val action = request.path!!.replace("&", "&amp;")
        return MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(
            """<html><body><h1>Torvavik 登录</h1>$error<form method="post" action="$action">
              |<input name="username" placeholder="用户名"><input name="password" type="password" placeholder="密码">
              |<button type="submit">登录</button></form></body></html>""".trimMargin()
        )
    }

    private fun form(request: RecordedRequest): Map<String, String> =
        request.body.readUtf8().split("&").filter { "=" in it }.associate {
            val (k, v) = it.split("=", limit = 2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }

    private fun ok(data: JsonObject) = json(200, gson.toJson(JsonObject().apply {
        addProperty("status", "ok")
        add("data", data)
    }))

    private fun json(code: Int, body: String) =
        MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(body)
}
