package com.garviza.app.arch.components;

/**
 * {@link ErrorHandler} is responsible for handling errors inside the application and potentially to
 * prepare (alter) them to present to the end user.
 *
 *
 */
public interface ErrorHandler {

    /**
     * Upload given {@link Throwable} to the cloud.
     * @param error     occurred error
     */
    void uploadErrToCloud(Throwable error);

    /**
     * Handle or prepare to present to the end user given {@link Throwable} in a safe quiet way.
     * @param error     occurred error
     * @param suggestion    showed to end user suggestion what to do if error is critical
     */
    void handleQuietly(Throwable error, String suggestion);

    /**
     * Handle or prepare to present to the end user given {@link Throwable} so that this application
     * can continue work on adequate level.
     * @param error     occurred error
     * @param message   message to present to the end used
     * @param options   options (actions) that user can choose.
     */
    void handle(Throwable error, String message, String options);
}
