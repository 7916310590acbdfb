package com.lanlevio.adapter.lemon

/**
 * Has no members or state; any instance is interchangeable.
 */
class EmptyHolder
