/*
 * Click callbacks a function control view raises for its record, multi-screen, screenshot and talk
 * buttons.
 */
package com.garviza.video.plugin.c314.control.view;

public interface IFunctionControlViewCallbackV2 {
    void clickRecord();

    void clickMultiScreen();

    void clickScreenShot();

    void clickTalk();
}
