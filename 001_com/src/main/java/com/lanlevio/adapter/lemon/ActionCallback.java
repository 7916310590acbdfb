/*
 * Callback contract that reports an action's completion, or its failure with an integer code.
 */
package com.lanlevio.adapter.lemon;

public interface ActionCallback {

    void onComplete();

    void onFailure(int code);
}
