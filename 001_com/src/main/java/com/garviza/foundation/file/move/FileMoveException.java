/*
 * Unchecked exception for a failed file move, carrying a message and optionally the underlying
 * cause.
 */
package com.garviza.foundation.file.move;

/**
 * 文件移动异常
 *
 */
public class FileMoveException extends RuntimeException {
    public FileMoveException(String message) {
        super(message);
    }

    public FileMoveException(String message, Throwable cause) {
        super(message, cause);
    }
}
