/*
 * Callback interface with a single no-argument, no-result method for implementers to supply.
 */
package com.garviza.foundation.logger;

public interface OnLogCompressDoneListener {
    void onCompressCompleted();
}
