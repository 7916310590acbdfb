/*
 * Task callback for an HTTP POST: each retry is logged at debug level with the URL and the retry
 * counts, and a final failure logs the error, then delivers an HttpResult with success false to
 * the owner.
 */
package com.lanlevio.adapter.lemon;

import com.sollalin.log.Logger2;

public class PostRetryCallback implements HttpThreadPoolManager.TaskCallback {
    public final HttpPoster owner;

    public PostRetryCallback(HttpPoster owner) {
        this.owner = owner;
    }

    @Override
    public final void onFailure(Exception exception) {
        // The owner must be a DefaultHttpPoster, since the cast reads its request.owner to build
        // the message.
        Logger2.errorWithThrowable("ADVISTA", "HTTP POST failed after retries: ".concat(((DefaultHttpPoster) this.owner).request.owner), exception);
        HttpResult result = new HttpResult();
        result.success = false;
        this.owner.deliverResult(result);
    }

    @Override
    public final void onRetry(int retryCount, int maxRetries) {
        Logger2.debug("ADVISTA", "Retrying HTTP POST: " + this.owner.getUrl() + " (" + retryCount + "/" + maxRetries + ")");
    }

}
