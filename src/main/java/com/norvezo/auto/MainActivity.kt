package com.norvezo.auto

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.norvezo.auto.core.storage.TokenStore

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // TokenStore is initialised before setContent, so App() and anything it composes can read
        // stored tokens on first composition.
        TokenStore.init(this)
        setContent {
            App()
        }
    }
}
