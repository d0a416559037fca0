package com.norvezo.auto.feature.profile

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import com.norvezo.auto.feature.staticpage.StaticPageScreenLambdas

/** 个人中心各页的顶栏：标题与返回 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ProfileTopBar(title: String, onBack: () -> Unit) {
    // Reuses the static-page back icon, so these bars share that one lambda instance.
    TopAppBar(
        title = { Text(title) },
        navigationIcon = { IconButton(onClick = onBack, content = StaticPageScreenLambdas.backIcon) },
    )
}
