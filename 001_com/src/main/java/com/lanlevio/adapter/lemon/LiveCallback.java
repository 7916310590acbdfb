package com.lanlevio.adapter.lemon;

/**
 * The command listener the live screens hand to CmdApi.setCallback.
 */
public interface LiveCallback extends CmdListener {
}
