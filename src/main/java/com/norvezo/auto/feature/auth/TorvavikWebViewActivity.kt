/*
 * Shows a sign-in page in a WebView and returns an authorization code through the activity result.
 * The caller passes the start URL and the redirect scheme and host as intent extras. The client
 * watches each navigation; a match on the redirect finishes the activity with RESULT_OK and a code
 * extra, or RESULT_CANCELED if the code is missing.
 */
package com.norvezo.auto.feature.auth

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.ComponentActivity

class TorvavikWebViewActivity : ComponentActivity() {

    companion object {
        const val EXTRA_AUTH_URL = "extra_auth_url"
        const val EXTRA_REDIRECT_SCHEME = "extra_redirect_scheme"
        const val EXTRA_REDIRECT_HOST = "extra_redirect_host"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras become empty strings, which the blank checks below treat as absent.
        val authUrl = intent.getStringExtra(EXTRA_AUTH_URL).orEmpty()
        val redirectScheme = intent.getStringExtra(EXTRA_REDIRECT_SCHEME).orEmpty()
        val redirectHost = intent.getStringExtra(EXTRA_REDIRECT_HOST).orEmpty()

        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val uri = request?.url ?: return false
                if (isRedirectUri(uri, redirectScheme, redirectHost)) {
                    val code = uri.getQueryParameter("code")
                    if (!code.isNullOrBlank()) {
                        setResult(RESULT_OK, Intent().putExtra("code", code))
                    } else {
                        setResult(RESULT_CANCELED)
                    }
                    finish()
                    // Returning true keeps the WebView from loading the redirect URI itself.
                    return true
                }
                return false
            }
        }
        setContentView(webView)

        // A blank start URL cancels at once, before any page loads.
        if (authUrl.isBlank()) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        webView.loadUrl(authUrl)
    }

    private fun isRedirectUri(uri: Uri, redirectScheme: String, redirectHost: String): Boolean {
        if (redirectScheme.isBlank()) return false
        if (!uri.scheme.equals(redirectScheme, ignoreCase = true)) return false
        if (redirectHost.isBlank()) return true
        return uri.host.equals(redirectHost, ignoreCase = true)
    }
}
