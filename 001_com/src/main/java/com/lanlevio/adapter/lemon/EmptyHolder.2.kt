package com.lanlevio.adapter.lemon

/**
 * Has no members, so instances differ only by identity.
 */
class EmptyHolder
