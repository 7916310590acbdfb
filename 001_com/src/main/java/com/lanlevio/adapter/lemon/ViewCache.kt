/*
 * Declares a runtime-retained annotation that selects a view cache implementation, HASH_MAP by
 * default.
 */
package com.lanlevio.adapter.lemon

import kotlinx.android.extensions.CacheImplementation

@Retention(AnnotationRetention.RUNTIME)
annotation class ViewCache(val cache: CacheImplementation = CacheImplementation.HASH_MAP)
