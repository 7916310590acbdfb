/*
 * Declares sending an infrared payload of integers, tagged with a data type, to a device by id.
 */
package com.velravik.video.player.presenter;

public interface IDanaIrPresenter {
    void sendIRdata(String id, int datatype, int[] data);
}
