package com.lanlevio.adapter.lemon

/**
 * Base of the data repositories: a log tag named after the class, and a lifecycle that the
 * owner drives (initialize when first used, release when done).
 */
abstract class BaseRepository {

    fun getTag(): String = javaClass.simpleName

    open fun initialize() {}

    open fun release() {}
}
