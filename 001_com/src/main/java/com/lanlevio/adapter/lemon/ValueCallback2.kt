package com.lanlevio.adapter.lemon

/**
 * Both results are untyped, so callers must cast them themselves.
 */
interface ValueCallback2 {
    fun onSuccess(result: Any)
    fun onFailure(e: Any)
}
