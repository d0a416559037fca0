/*
 * Immutable state whose defaults mean not loading, no snackbar message or hint, no guide or
 * compliance dialog, nothing accepted or pending, and an empty preset list.
 */
package com.norvezo.auto.feature.home

data class UiState(
    val loading: Boolean = false,
    val snackbarMessage: String? = null,
    val bottomHintText: String? = null,
    val showPermissionGuide: Boolean = false,
    val showComplianceDialog: Boolean = false,
    val complianceAccepted: Boolean = false,
    val pendingStartAfterCompliance: Boolean = false,
    val presetNames: List<String> = emptyList()
)
