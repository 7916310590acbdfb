/*
 * Empty implementation of a delete presenter interface that declares no methods.
 */
package com.garviza.video.plugin.c314.message.presenter;

public class WarningMessageDeletePresenterImpl implements WarningMessageDeletePresenterInterface {
}
