/*
 * Declares a failure type that inherits from sf3 and adds nothing.
 */
package com.lanlevio.adapter.lemon

class CancellationFailure : sf3()
