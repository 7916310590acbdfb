/*
 * Converts the screen's Mode, Fan, Scene and Switch values into the SDK's temperature-controller
 * constants; onPause uses these conversions when it writes state into TemperatureExtendData. Each
 * conversion is a plain chain of comparisons, and the app and SDK types share some simple names,
 * so the other type is written fully qualified.
 */
package com.velravik.video.temperature;

import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.SceneMode;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Switch;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.WindSpeed;
import com.velravik.video.temperature.model.Fan;
import com.velravik.video.temperature.model.Scene;

public class TemperatureTransform {

    /**
     * HEAT becomes HEATING, COOL becomes REFRIGETATION, AERATION becomes BLAST and HEAT_COOL
     * becomes AUTO; null or any other value gives null.
     */
    public static com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode appMode2SdkMode(com.velravik.video.temperature.model.Mode mode) {
        com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode result = null;
        if (mode == com.velravik.video.temperature.model.Mode.HEAT) {
            result = com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode.HEATING;
        } else if (mode == com.velravik.video.temperature.model.Mode.COOL) {
            result = com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode.REFRIGETATION;
        } else if (mode == com.velravik.video.temperature.model.Mode.AERATION) {
            result = com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode.BLAST;
        } else if (mode == com.velravik.video.temperature.model.Mode.HEAT_COOL) {
            result = com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode.AUTO;
        }
        return result;
    }

    /**
     * OPEN and null have no matching SDK speed and give null.
     */
    public static WindSpeed appWind2SdkWind(Fan fan) {
        WindSpeed speed = null;
        if (fan == Fan.HIGH) {
            speed = WindSpeed.HIGH;
        } else if (fan == Fan.MIDDLE) {
            speed = WindSpeed.MIDDLE;
        } else if (fan == Fan.LOW) {
            speed = WindSpeed.LOW;
        } else if (fan == Fan.AUTO) {
            speed = WindSpeed.AUTO;
        }
        return speed;
    }

    /**
     * Only ECT and AWAY are tested; EXIT_SCENE, null and any other value fall through to
     * EXIT_SCENE.
     */
    public static SceneMode appScene2SdkScene(Scene scene) {
        SceneMode sceneMode = null;
        if (scene == Scene.ECT) {
            sceneMode = SceneMode.ENERGY_CONSERVATION;
        } else if (scene == Scene.AWAY) {
            sceneMode = SceneMode.LEAVE_HOME;
        } else {
            sceneMode = SceneMode.EXIT_SCENE;
        }
        return sceneMode;
    }

    /**
     * Only ON maps to OPEN; null and every other value give CLOSE.
     */
    public static Switch appSwitch2SdkSwitch(com.velravik.video.temperature.model.Switch powerSwitch) {
        return powerSwitch == com.velravik.video.temperature.model.Switch.ON ? Switch.OPEN : Switch.CLOSE;
    }
}
