/*
 * PlatformRandom backed by a per-thread Random fetched from RandomThreadLocal on each access.
 */
package com.lanlevio.adapter.lemon

import java.util.Random

internal class ThreadLocalRandomImpl : PlatformRandom() {
    private val randomHolder = RandomThreadLocal()
    override val impl: Random get() = randomHolder.get()
}
