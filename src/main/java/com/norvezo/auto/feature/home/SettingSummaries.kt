/*
 * Groups four summaries, each defaulting to its no-argument constructor, so SettingSummaries()
 * builds a complete object with no arguments.
 */
package com.norvezo.auto.feature.home

data class SettingSummaries(
    val schedule: ScheduleSummary = ScheduleSummary(),
    val loop: LoopSummary = LoopSummary(),
    val defaults: DefaultsSummary = DefaultsSummary(),
    val random: RandomSummary = RandomSummary()
)
