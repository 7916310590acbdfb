/*
 * Pairs a value of any type with a Long timestamp, immutably.
 */
package com.garviza.doorbell.model

data class DpValueNode<V>(
    val timestamp: Long,
    val value: V
)
