/*
 * Declares a documented, source-retained annotation applicable only to files.
 */
package com.lanlevio.adapter.lemon

@Target(AnnotationTarget.FILE)
@Retention(AnnotationRetention.SOURCE)
@MustBeDocumented
@PublishedApi
internal annotation class FileMarker
