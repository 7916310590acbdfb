package com.lanlevio.adapter.lemon;

/**
 * Marks the model role of a screen's MVP contract (NpsContract.NpsModel, IVideoPlayModel,
 * MessagingContracts.ModelContract); it declares no methods of its own.
 */
public interface ConnectionCallback {
}
