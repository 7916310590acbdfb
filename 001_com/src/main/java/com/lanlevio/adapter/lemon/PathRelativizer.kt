/*
 * Computes the path from a base to a target by normalizing both and calling Path.relativize. It
 * rejects a base whose leading .. components the target does not share. It trims a trailing
 * separator from the result.
 */
package com.lanlevio.adapter.lemon

import kotlin.ranges.until
import java.nio.file.Path
import java.nio.file.Paths

object PathRelativizer {

    private val CURRENT_DIR = Paths.get("")

    private val PARENT_DIR = Paths.get("..")

    /**
     * 计算从[base]到[path]的相对路径；[base]为空路径且与[path]不同时返回规范化后的[path]。
     */
    fun toRelativePath(path: Path, base: Path): Path {
        val thisAbsolute = path.normalize()
        val baseAbsolute = base.normalize()

        val res = baseAbsolute.relativize(thisAbsolute)
        // Only positions present in both paths can be compared, so the check stops at the shorter
        // name count.
        val maxLegalComponentsCount = minOf(baseAbsolute.nameCount, thisAbsolute.nameCount)

        // base开头的".."必须在path的相同位置同样存在
        for (i in 0 until maxLegalComponentsCount) {
            val baseC = baseAbsolute.getName(i)
            // The check ends at base's first non-.. component. Base ../x with target y throws,
            // while base ../x with target ../y passes.
            if (baseC != PARENT_DIR) break
            val c = thisAbsolute.getName(i)
            if (c != PARENT_DIR)
                throw IllegalArgumentException("Unable to compute relative path")
        }
        return if (thisAbsolute == baseAbsolute || baseAbsolute != CURRENT_DIR)
            res.toString()
                .let {
                    // Drops one trailing separator, so a/b/ becomes a/b, and rebuilds the Path on
                    // the same file system.
                    if (it.endsWith(res.fileSystem.separator))
                        res.fileSystem.getPath(it.dropLast(res.fileSystem.separator.length))
                    else res
                }
        else
            thisAbsolute
    }
}
