/*
 * Moves every non-directory entry of one directory into another under the same names, on a
 * background FileMoverThread. move throws synchronously only when the source cannot be listed or
 * the destination cannot be created. After that it returns at once, and because no callback is
 * passed, per-file failures are only logged by the thread. cancel interrupts the running thread,
 * which checks the flag only between files.
 */
package com.garviza.foundation.file.move;

import com.garviza.foundation.logger.Log;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

public class FileMoveUtil {

    private static final String TAG = "FileMoveUtil";
    private static final boolean VERBOSE_LOG = false;

    /**
     * Holds only the most recently started thread; a second move replaces it, so cancel reaches
     * only the newest one.
     */
    private FileMoverThread workingThread = null;

    public FileMoveUtil() {
    }

    public void move(File sourceDir, File destinationDir) throws FileMoveException {
        List<FileMoveRunnable> list = new ArrayList<>();
        File[] files = sourceDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File f) {
                return !f.isDirectory();
            }
        });
        // listFiles returns null when the path is not a directory or cannot be read.
        if (files == null) {
            throw new FileMoveException("Unable to read directory: " + sourceDir.getName());
        }
        Log.d(TAG, "move, list size=" + files.length);
        if (!destinationDir.exists() && !destinationDir.mkdirs()) {
            throw new FileMoveException("Unable to create directory: " + destinationDir.getName());
        }
        for (File source : files) {
            File dest = new File(destinationDir, source.getName());
            FileMoveRunnable mover = new FileMoveRunnable(source, dest);
            list.add(mover);
        }
        // The list is fixed before the thread starts; files added to the source afterwards are not
        // moved.
        workingThread = new FileMoverThread(list, null);
        workingThread.start();
    }

    public void cancel() {
        if (workingThread != null && workingThread.isAlive()) {
            workingThread.interrupt();
        }
    }
}
