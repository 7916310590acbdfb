package cn.ad.code;

import cn.jy.ad.sdk.controller.CustomController;

/**
 * The app's privacy controller, which may be null.
 */
public class CustomControllerWrapper {
    public final CustomController controller;

    public CustomControllerWrapper(CustomController controller) {
        this.controller = controller;
    }
}
