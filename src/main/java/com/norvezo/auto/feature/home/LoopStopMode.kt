/*
 * Lists the three ways a loop can be told to stop.
 */
package com.norvezo.auto.feature.home

enum class LoopStopMode { MANUAL, COUNT, UNTIL_TIME }
