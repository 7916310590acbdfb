/*
 * Declares an empty class with no members or behavior.
 */
package com.lanlevio.adapter.lemon

class EmptyPlaceholder3
