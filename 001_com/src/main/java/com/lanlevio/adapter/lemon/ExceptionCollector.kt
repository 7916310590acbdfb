package com.lanlevio.adapter.lemon

import java.nio.file.FileSystemException
import java.nio.file.Path

/**
 * Collects file system exceptions, associating each with the current path if one is set.
 */
internal class ExceptionCollector(
    /**
     * The maximum number of collected exceptions.
     */
    private val maxExceptions: Int = 64
) {
    /**
     * Recorded exceptions in the order they were reported.
     */
    val exceptions: MutableList<Exception> = ArrayList()

    /**
     * Number of reported exceptions, including those not kept in [exceptions].
     */
    var failureCount = 0
        private set

    /**
     * Tracks current path to properly associate recorded exceptions.
     */
    var currentPath: Path? = null

    /**
     * Records an [exception], wrapping it in a [FileSystemException] for the current path if one is set.
     */
    fun recordException(exception: Exception) {
        // Counted even when the list is full, so failureCount can exceed exceptions.size.
        failureCount++
        if (exceptions.size < maxExceptions) {
            // Only the first maxExceptions are kept; later ones are dropped.
            exceptions.add(
                if (currentPath == null) exception
                else FileSystemException(currentPath.toString()).also { it.initCause(exception) }
            )
        }
    }

    /**
     * Descends into the directory [name] relative to the current path.
     */
    fun enterDirectory(name: Path) {
        // With no current path this stays null; tracking only starts once currentPath is set.
        currentPath = currentPath?.resolve(name)
    }

    /**
     * Leaves the directory [name], which must be the last element of the current path.
     */
    fun leaveDirectory(name: Path) {
        // A mismatched name, or leaving with no current path, throws IllegalArgumentException.
        require(name == currentPath?.fileName)
        currentPath = currentPath?.parent
    }
}
