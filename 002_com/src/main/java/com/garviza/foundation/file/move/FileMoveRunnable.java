/*
 * Moves one file to a destination path and skips the move when the source is missing or a
 * directory, or when the destination already exists. On API 26 and later it uses Files.move with
 * ATOMIC_MOVE; on older versions it copies the bytes and then deletes the source. Failures are
 * thrown as FileMoveException, which run can declare only because it is unchecked, since
 * Runnable.run allows no checked exceptions.
 */
package com.garviza.foundation.file.move;

import android.os.Build;

import com.garviza.foundation.logger.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileMoveRunnable implements Runnable {

    private static final String TAG = "FileMoveRunnable";
    private File source;
    private File destination;
    private static final int BUFFER_SIZE = 4096;
    private static final boolean VERBOSE_LOG = false;

    public FileMoveRunnable(File source, File destination) {
        this.source = source;
        this.destination = destination;
    }

    @Override
    public void run() throws FileMoveException {
        // Skips return normally, so FileMoverThread reports them through onFileMoveTaskProgress,
        // not as errors.
        if (!source.exists() || source.isDirectory()) {
            Log.save(TAG, "run, source not exist or is directory, ignore and return");
        } else if (destination.exists()) {
            Log.save(TAG, "run, destination file already exist, create failed, ignore and return");
        } else {
            // java.nio.file.Files and StandardCopyOption are only available from API 26 (O), hence
            // the split.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Log.d(TAG, "run, nio atomic move");
                nioAtomicMove();
            } else {
                Log.d(TAG, "run, legacy move");
                legacyMove();
            }
        }
    }

    private void legacyMove() {
        try {
            // createNewFile reserves the name atomically; false means something created the
            // destination after the exists check in run.
            if (!destination.createNewFile()) {
                Log.w(TAG, "run, destination file already exist, create failed, ignore");
                return;
            }
            try (InputStream is = new FileInputStream(source);
                 OutputStream os = new FileOutputStream(destination)) {
                byte[] buffer = new byte[BUFFER_SIZE];
                // read returns -1 at end of stream, which ends the loop.
                int length = is.read(buffer);
                while (length > 0) {
                    os.write(buffer, 0, length);
                    length = is.read(buffer);
                }
            } catch (IOException e) {
                // Remove the partial copy so a later attempt does not see the destination as taken.
                destination.delete();
                // The rethrown IOException reaches the outer catch and is wrapped in
                // FileMoveException.
                throw e;
            }
            // The full copy already sits at the destination here, so a failed delete leaves the
            // file in both places.
            if (!source.delete()) {
                throw new FileMoveException("failed deleting:" + source.getName());
            }
            Log.d(TAG, "success, file=" + source.getName());
        } catch (IOException | SecurityException e) {
            throw new FileMoveException("legacy move exception moving:" + source.getName(), e);
        }
    }

    private void nioAtomicMove() {
        try {
            // ATOMIC_MOVE throws an IOException when the two paths are on different file stores,
            // and no copy is attempted.
            Files.move(source.toPath(), destination.toPath(), StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException | SecurityException e) {
            throw new FileMoveException("nio move exception moving:" + source.getName(), e);
        }
    }

    @Override
    public String toString() {
        return "FileMoveRunnable{" +
                "source=" + source.getPath() +
                ", destination=" + destination.getPath() +
                '}';
    }
}
