/*
 * Selects whether a schedule starts after a delay or at a set time.
 */
package com.norvezo.auto.feature.home

enum class ScheduleMode { DELAY, AT_TIME }
