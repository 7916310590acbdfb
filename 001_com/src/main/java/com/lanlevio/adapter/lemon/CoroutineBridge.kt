/*
 * Interface that only extends CoroutineBridge2, adding no members of its own.
 */
package com.lanlevio.adapter.lemon

interface CoroutineBridge : CoroutineBridge2 {
}
