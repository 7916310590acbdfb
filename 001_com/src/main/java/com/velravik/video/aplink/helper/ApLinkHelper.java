/*
 * Lazily creates one shared instance on the first getInstance call; it holds no state.
 */
package com.velravik.video.aplink.helper;

// ap辅助类
public class ApLinkHelper {

    private static ApLinkHelper Instance;

    public static ApLinkHelper getInstance(){
        if (Instance == null) {
            Instance = new ApLinkHelper();
        }
        return Instance;
    }
}
