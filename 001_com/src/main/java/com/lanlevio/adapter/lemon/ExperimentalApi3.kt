/*
 * Declares an empty marker interface annotated with ew7 version 1.1.
 */
package com.lanlevio.adapter.lemon

@ew7(version = "1.1")
interface ExperimentalApi3
