package com.lanlevio.adapter.lemon

import java.io.IOException
import java.nio.file.FileVisitResult
import java.nio.file.Path
import java.nio.file.attribute.BasicFileAttributes

/**
 * A builder for [FileVisitor] that allows to define actions locally, where they are needed.
 */
@SinceKotlin("2.1")
@WasExperimental(markerClass = [FileVisitorExperimentalApi::class])
public interface FileVisitorBuilder {
    /**
     * Specifies a custom implementation of [FileVisitor.visitFile].
     */
    public fun onVisitFile(action: (file: Path, attributes: BasicFileAttributes) -> FileVisitResult)

    /**
     * Specifies a custom implementation of [FileVisitor.preVisitDirectory].
     */
    public fun onPreVisitDirectory(action: (dir: Path, attributes: BasicFileAttributes) -> FileVisitResult)

    /**
     * Specifies a custom implementation of [FileVisitor.postVisitDirectory].
     */
    public fun onPostVisitDirectory(action: (dir: Path, exception: IOException?) -> FileVisitResult)

    /**
     * Specifies a custom implementation of [FileVisitor.visitFileFailed].
     */
    public fun onVisitFailed(action: (file: Path, exception: IOException) -> FileVisitResult)
}
