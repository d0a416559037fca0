package com.norvezo.auto.feature.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * 订阅页面所用 Compose lambda 的单例缓存，重组时复用同一实例。
 */
@Suppress("UNCHECKED_CAST")
public object `ComposableSingletons$ProfileSubscriptionScreenKt` {
  // 不可用状态下按钮的文字内容
  private val unavailableButtonText: (RowScope, Composer, Int) -> Unit = rowContentBlock {
      Text("\u6682\u4e0d\u53ef\u7528")
  }

  internal val lambda_1: (Composer, Int) -> Unit = composableLambdaInstance(
      1947709431, false, `ComposableSingletons$ProfileSubscriptionScreenKt$1`.INSTANCE
  ) as (Composer, Int) -> Unit

  internal val lambda_2: (Composer, Int) -> Unit = composableLambdaInstance(
      1272859064, false, `ComposableSingletons$ProfileSubscriptionScreenKt$2`.INSTANCE
  ) as (Composer, Int) -> Unit

  /**
   * The RowScope receiver becomes the first parameter. That is why this entry and lambda_4 are
   * cast to the three-argument function type.
   */
  internal val lambda_3: (RowScope, Composer, Int) -> Unit = composableLambdaInstance(
      401119159, false, `ComposableSingletons$ProfileSubscriptionScreenKt$3`.INSTANCE
  ).uncheckedCast()

  /**
   * The key must stay unique and unchanged between builds so that Compose keeps this lambda's slot
   * across recompositions. false marks the lambda as untracked, so it is never invalidated on its
   * own.
   */
  internal val lambda_4: (RowScope, Composer, Int) -> Unit = composableLambdaInstance(
      -1021712896, false, unavailableButtonText
  ).uncheckedCast()
}
