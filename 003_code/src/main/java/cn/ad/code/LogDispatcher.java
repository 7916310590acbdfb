/*
 * Routes each log level to its own handler. Verbose and error go through a LogRunner, and info,
 * warn and assert go through JsonUtils.invoke, each with its own fixed numeric arguments and a
 * false flag. A new handler is created on every call, so nothing is shared between calls. flush
 * and release do nothing.
 */
package cn.ad.code;

public class LogDispatcher implements Logger {

    @Override
    public void logVerbose(Object... args) {
        VerboseLogHandler handler = new VerboseLogHandler();
        new LogRunner(handler).invoke(2, 1, false, args);
    }

    @Override
    public void logInfo(Object... args) {
        JsonUtils.invoke(1, 1, false, new InfoLogHandler(), args);
    }

    @Override
    public void logWarn(Object... args) {
        JsonUtils.invoke(4, 1, false, new WarnLogHandler(), args);
    }

    @Override
    public void logError(Object... args) {
        ErrorLogHandler handler = new ErrorLogHandler();
        new LogRunner(handler).invoke(3, 1, false, args);
    }

    @Override
    public void logAssert(Object... args) {
        JsonUtils.invoke(1, 3, false, new AssertLogHandler(), args);
    }


    @Override
    public void flush(Object... args) {
    }

    @Override
    public void release(Object... args) {
    }


}
