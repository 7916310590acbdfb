/*
 * Runs an HttpGetRequest as a TaskRunner HTTP task. attempt executes the request, passes a
 * successful result to the request's onResult, and returns the success flag.
 */
package com.lanlevio.adapter.lemon;

public class ProcessTask extends TaskRunner.HttpTask {

    public final HttpGetRequest owner;

    public ProcessTask(HttpGetRequest request, String threadName, TaskRunner.TaskCallback callback) {
        super(threadName, callback);
        owner = request;
    }

    @Override
    public final boolean attempt() {
        HttpResult result = owner.execute();
        if (result.success) {
            owner.onResult(result);
        }
        return result.success;
    }

}
