package com.lanlevio.adapter.lemon

/**
 * Has no members; only its single instance is usable.
 */
internal object EmptyHolder
