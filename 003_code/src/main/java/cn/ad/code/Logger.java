package cn.ad.code;

/**
 * SDK log sink by level; the first argument is the tag.
 */
public interface Logger {
    void logVerbose(Object... args);

    void logInfo(Object... args);

    void logWarn(Object... args);

    void logError(Object... args);

    void logAssert(Object... args);

    void flush(Object... args);

    void release(Object... args);
}
