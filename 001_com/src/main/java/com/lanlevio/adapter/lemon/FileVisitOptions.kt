/*
 * Maps a follow-links flag to preset link and visit options, built once and shared by every call.
 */
package com.lanlevio.adapter.lemon

import java.nio.file.FileVisitOption
import java.nio.file.LinkOption

/**
 * Utility class containing the default options/behaviour of file visiting functions.
 */
internal object FileVisitOptions {
    private val nofollowLinkOptions = arrayOf(LinkOption.NOFOLLOW_LINKS)
    private val followLinkOptions = arrayOf<LinkOption>()

    /**
     * Following links means passing no LinkOption at all; otherwise NOFOLLOW_LINKS is passed.
     */
    fun linkOptions(followLinks: Boolean) = if (followLinks) followLinkOptions else nofollowLinkOptions


    private val nofollowVisitOptions = setOf<FileVisitOption>()
    private val followVisitOptions = setOf(FileVisitOption.FOLLOW_LINKS)

    fun visitOptions(followLinks: Boolean) = if (followLinks) followVisitOptions else nofollowVisitOptions
}
