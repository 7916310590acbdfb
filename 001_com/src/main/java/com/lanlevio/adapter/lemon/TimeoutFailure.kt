/*
 * Declares a failure type that inherits from sn6 and adds nothing.
 */
package com.lanlevio.adapter.lemon

class TimeoutFailure : sn6()
