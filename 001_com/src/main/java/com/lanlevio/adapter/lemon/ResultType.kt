package com.lanlevio.adapter.lemon

/**
 * Declares no members and only carries the type parameter R.
 */
interface ResultType<R>
