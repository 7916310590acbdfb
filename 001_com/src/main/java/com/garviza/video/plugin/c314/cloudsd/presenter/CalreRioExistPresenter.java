/*
 * Declares the request for which days in a window ending on a given date have recordings.
 */
package com.garviza.video.plugin.c314.cloudsd.presenter;

public interface CalreRioExistPresenter {

    void getRecordExistedSince(String deviceId, int fromServe, int year, int month, int day, int limitDays);
}
