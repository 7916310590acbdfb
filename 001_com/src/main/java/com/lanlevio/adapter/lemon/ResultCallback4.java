/*
 * Callback for an outcome: success message, or failure code plus message.
 */
package com.lanlevio.adapter.lemon;

public interface ResultCallback4 {
	void onSuccess(String message);

	void onFailure(String code, String message);
}
