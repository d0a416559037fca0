package com.norvezo.auto.feature.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * 订阅页面所用 Compose lambda 的单例缓存，重组时复用同一实例。
 */
public object ProfileSubscriptionScreenLambdas {
  // 不可用状态下按钮的文字内容
  internal val unavailableButtonText: @Composable RowScope.() -> Unit = {
      Text("\u6682\u4e0d\u53ef\u7528")
  }

  /** 标题文字 */
  internal val title: @Composable () -> Unit = { Text("订阅/绑定") }

  /** 返回图标 */
  internal val backIcon: @Composable () -> Unit = {
      Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回")
  }

  /**
   * The RowScope receiver lets this and unavailableButtonText serve as a row's or a button's
   * content.
   */
  internal val noSubscriptionText: @Composable RowScope.() -> Unit = { Text("当前无订阅") }
}
