/*
 * Declares a single object with no members, so every reference to it is the same instance.
 */
package com.lanlevio.adapter.lemon

object SharedEmpty
