package com.lanlevio.adapter.lemon

import java.io.File

/**
 * A container of [File] path components: the [root] and the [segments].
 */
internal data class FilePathComponents(
    val root: File,
    val segments: List<File>
) {

    /**
     * The path string of [root].
     */
    public fun getPath(): String {
        return root.path
    }

    /**
     * The number of segments in this file path.
     */
    public fun getSegmentCount(): Int {
        return segments.size
    }

    /**
     * `true` if the path of [root] is not empty.
     */
    public fun hasPath(): Boolean {
        // An empty root path means the path is relative.
        return root.path.isNotEmpty()
    }

    /**
     * Returns a part of this file path.
     * Equivalent to `File(this.segments.subList(beginIndex, endIndex).joinToString(File.seperator)`
     *
     * 此文件路径的一部分。
     */
    public fun subPath(beginIndex: Int, endIndex: Int): File {
        // A valid range satisfies 0 <= beginIndex <= endIndex <= segment count. Equal indices give
        // File("").
        if (beginIndex < 0 || beginIndex > endIndex || endIndex > getSegmentCount()) {
            throw IllegalArgumentException()
        }
        // root is left out, so the result is always a relative path built from the segments alone.
        return File(segments.subList(beginIndex, endIndex).joinToString(File.separator))
    }
}
