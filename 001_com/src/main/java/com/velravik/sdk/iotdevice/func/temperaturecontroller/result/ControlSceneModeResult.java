/*
 * Holds the scene mode that a set-scene-mode command result reports back, decoded from the first
 * long argument and exposed through getCurrentSceneMode.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.SceneMode;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

/**
 * Function:设置温控设备的场景模式 调用后返回的结果实体类
 */

public class ControlSceneModeResult extends IotRunResult {
    private SceneMode mCurrentMode;

    public ControlSceneModeResult(IotRunCmdResult iotRunCmdResult) {
        super(iotRunCmdResult);
    }

    @Override
    public void fillData(IotRunCmdResult iotRunCmdResult) {
        // If the result is null, or its long list is null or empty, the field stays as it was,
        // which is null if it was never filled.
        if (iotRunCmdResult != null && iotRunCmdResult
                .getLongArgs() != null && !iotRunCmdResult
                .getLongArgs().isEmpty()) {
            // Only index 0 is read, narrowed to int for the SceneMode lookup.
            mCurrentMode = SceneMode.getSceneMode(iotRunCmdResult.getLongArgs().get(0).intValue());
        }
    }

    public SceneMode getCurrentSceneMode() {
        return mCurrentMode;
    }
}
