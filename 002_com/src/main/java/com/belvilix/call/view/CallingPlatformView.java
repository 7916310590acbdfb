/*
 * Callbacks for whether answering a platform call succeeded or failed.
 */
package com.belvilix.call.view;

public interface CallingPlatformView {
    void callPlatformAnswerSuccess();

    void callPlatformAnswerFail();
}
