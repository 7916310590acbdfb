/*
 * Marker interface with no members, implemented by WarningMessageDeletePresenterImpl.
 */
package com.garviza.video.plugin.c314.message.presenter;

public interface WarningMessageDeletePresenterInterface {
}
