/*
 * Lifecycle states of the service, each mapped to a label by ServiceStatus.
 */
package com.norvezo.auto.feature.home

enum class ServiceStatusType { IDLE, STARTING, RUNNING, STOPPING, MISSING_PERMISSION }
