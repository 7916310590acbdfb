package com.lanlevio.adapter.lemon;

import com.velravik.sdk.device.constant.FlipType;

/**
 * Screen side of {@link FlipPresenter}. onError gets text ready to show; read failures start with "get=".
 */
public interface FlipView {
    void onGetFlipState(FlipType flipType);

    void onSetFlipSuccess();

    void onError(String message);
}
