/*
 * Offers a static install entry point that takes AppComponents and does no work.
 */
package com.garviza.plugin.debugauth;

import com.garviza.app.arch.di.AppComponents;

/**
 * 调测授权信息控制类
 */
public class DebugAuthManager {

    public static void install(AppComponents components) {
    }

}
