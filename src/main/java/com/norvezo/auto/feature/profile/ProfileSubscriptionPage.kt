package com.norvezo.auto.feature.profile

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norvezo.auto.core.ui.component.LoadingOverlay

// Kept out of a file named ProfileSubscriptionScreen.kt: the Compose compiler would emit its own
// class ComposableSingletons$ProfileSubscriptionScreenKt for that file.

/** 标题文字 */
internal class `ComposableSingletons$ProfileSubscriptionScreenKt$1` {
    companion object {
        val INSTANCE: @Composable () -> Unit = { Text("订阅/绑定") }
    }
}

/** 返回图标 */
internal class `ComposableSingletons$ProfileSubscriptionScreenKt$2` {
    companion object {
        val INSTANCE: @Composable () -> Unit = {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回")
        }
    }
}

/** 无订阅时的行文字 */
internal class `ComposableSingletons$ProfileSubscriptionScreenKt$3` {
    companion object {
        val INSTANCE: (RowScope, Composer, Int) -> Unit = rowContentBlock { Text("当前无订阅") }
    }
}

/**
 * Kotlin's checked cast to a function type also tests the arity, and a ComposableLambda always
 * reports arity 2; this unchecked cast lets the singletons be typed as RowScope content.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> Any.uncheckedCast(): T = this as T

/**
 * A plain three-argument block around RowScope content: composableLambdaInstance checks its
 * block's arity on every call, so it cannot take another ComposableLambda for RowScope content.
 */
internal fun rowContentBlock(content: @Composable RowScope.() -> Unit): (RowScope, Composer, Int) -> Unit =
    { scope, composer, changed -> content.uncheckedCast<(RowScope, Composer, Int) -> Unit>()(scope, composer, changed) }

/**
 * The singleton lambdas are stored as plain function types; [uncheckedCast] turns them back into
 * composable slots.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfileSubscriptionScreen(
    uiState: ProfileSubscriptionUiState,
    onNavigateBack: () -> Unit,
    onSubscriptionClick: () -> Unit,
) {
    val singletons = `ComposableSingletons$ProfileSubscriptionScreenKt`
    Scaffold(
        topBar = {
            TopAppBar(
                title = singletons.lambda_1.uncheckedCast(),
                navigationIcon = {
                    IconButton(onClick = onNavigateBack, content = singletons.lambda_2.uncheckedCast())
                },
            )
        },
    ) { paddingValues ->
        Column(modifier = Modifier.fillMaxSize().padding(paddingValues).padding(16.dp)) {
            Row(modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp)) {
                val subscription = uiState.subscription
                if (subscription == null) {
                    singletons.lambda_3.uncheckedCast<@Composable RowScope.() -> Unit>()(this)
                } else {
                    Text(subscription.packageDisplayName)
                }
            }
            Button(
                onClick = onSubscriptionClick,
                modifier = Modifier.fillMaxWidth(),
                enabled = false,
                content = singletons.lambda_4.uncheckedCast(),
            )
        }
        if (uiState.loading) {
            LoadingOverlay()
        }
    }
}
