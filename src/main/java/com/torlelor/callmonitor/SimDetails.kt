/*
 * Immutable value holding one slot's subscription identifiers and optional labels.
 */
package com.torlelor.callmonitor

data class SimDetails(
    val slotIndex: Int,
    val subscriptionId: Int,
    val phoneNumber: String?,
    val carrierName: String?,
    val displayName: String?
)
