/*
 * Pool task that posts the payload of its poster's request and keeps the HttpResult. It calls
 * onResult only on success and returns the success flag to the pool. The poster must also be a
 * TagListener, otherwise the cast throws ClassCastException.
 */
package com.lanlevio.adapter.lemon;

public class PostRequestTask extends HttpThreadPoolManager.HttpTask {

	public final HttpPoster poster;
	public HttpResult       result;

	@Override
	public final boolean performRequest() {
		result = poster.post(((TagListener) poster).request.payload);
		if (result.success) {
			poster.onResult(result);
		}
		return result.success;
	}

	public PostRequestTask(HttpPoster poster, String taskName,
			HttpThreadPoolManager.TaskCallback callback) {
		super(taskName, callback);
		this.poster = poster;
	}

}
