/*
 * Per-point settings in which each null field means the global default applies.
 */
package com.norvezo.auto.core.runner

data class ClickPointOverrides(
    val tapIntervalMs: Long? = null,
    val repeatCount: Int? = null,
    val actionGapMs: Long? = null,
    val pressDurationMs: Long? = null
)
