package com.lanlevio.adapter.lemon

import java.io.File
import kotlin.io.FileWalkDirection
import kotlin.io.walk as ioWalk

/**
 * Returns a sequence of files and directories contained in this directory and its sub directories.
 * Files are walked in the given [direction], top-down by default.
 */
public fun File.walk(direction: FileWalkDirection = FileWalkDirection.TOP_DOWN): FileTreeWalk =
    ioWalk(direction)

/**
 * Returns a sequence of this directory files and directories contained in its sub directories.
 * Files and directories are walked in bottom-up order, i.e. all the entries of directories are placed before that directory.
 */
public fun File.walkBottomUp(): FileTreeWalk = walk(FileWalkDirection.BOTTOM_UP)

/**
 * Returns a sequence of this directory files and directories contained in its sub directories.
 * Files and directories are walked in top-down order, i.e. directory entries are placed before the entries of their sub-directories.
 */
public fun File.walkTopDown(): FileTreeWalk = walk(FileWalkDirection.TOP_DOWN)
