/*
 * Packs an infrared command into one byte frame and sends it to the device through the SDK's
 * command channel. intobyte turns the data type and samples into little-endian 4-byte words.
 * sendIRdata then puts a 15-byte header in front, whose first four bytes hold the total frame
 * length, big-endian. The send result is only logged, on the main thread.
 */
package com.velravik.video.player.presenter.impl;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SendDanaDataRequest;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.player.presenter.IDanaIrPresenter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.Arrays;

public class DanaIrPresenter implements IDanaIrPresenter {
    @Override
    public void sendIRdata(String id, int datatype, final int[] data) {
        SendDanaDataRequest sendDanaDataRequest = new SendDanaDataRequest();
        // The device must be in the cache, because its command info is read when the frame is
        // sent.
        Device device = DeviceCache.getInstance().getDevice(id);
        byte[] type = new byte[4];
        for (int i1 = 0; i1 < type.length; i1++) {
            byte b = type[i1];
        }
        byte[] pipe = new byte[4];
        for (int i1 = 0; i1 < pipe.length; i1++) {
            byte b = pipe[i1];
        }

        byte[] bitdata = intobyte(datatype, data);
        // Frame layout: bytes 0-3 hold the total length, bytes 4-5 and 10 are zero, bytes 6-9 hold
        // the type block, bytes 11-14 hold the pipe block, and the payload starts at byte 15.
        // Example: datatype 1 with data {2} gives an 8-byte payload, so the length is 23 and only
        // bytes[3] is non-zero in the length field.
        byte[] bytes = new byte[15 + bitdata.length];
        bytes[0] = (byte) ((15 + bitdata.length) >> 24 & 0xFF);
        bytes[1] = (byte) ((15 + bitdata.length) >> 16 & 0xFF);
        bytes[2] = (byte) ((15 + bitdata.length) >> 8 & 0xFF);
        bytes[3] = (byte) ((15 + bitdata.length) & 0xFF);

        bytes[4] = 0x00;
        bytes[5] = 0x00;

        System.arraycopy(type, 0, bytes, 6, type.length);

        bytes[10] = 0x00;

        System.arraycopy(pipe, 0, bytes, 11, pipe.length);
        System.arraycopy(bitdata, 0, bytes, 15, bitdata.length);


        // The whole frame, header included, becomes the request data.
        sendDanaDataRequest.setData(bytes);
        Velravik.get().getDeviceSdk()
                .command()
                .sendDanaData(device.getCmdDeviceInfo(), sendDanaDataRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseCmdResponse>() {
                    @Override
                    public void accept(BaseCmdResponse baseCmdResponse) {
                        Log.d("IRCONTROL", " sendIRdata SUCCESS");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.e("IRCONTROL", "throwable : " + throwable.toString());
                    }
                });
    }

    public byte[] intobyte(int type, int[] data) {
        // Allots one 4-byte slot for the type plus one slot per sample. Each value is written low
        // byte first, so type 1 becomes 01 00 00 00 and a sample of 258 becomes 02 01 00 00.
        byte[] data1 = new byte[(data.length + 1) * 4];
        int index = 0;
        data1[index++] = (byte) (type & 0xFF);
        data1[index++] = (byte) ((type >> 8) & 0xFF);
        data1[index++] = (byte) ((type >> 16) & 0xFF);
        data1[index++] = (byte) ((type >> 24) & 0xFF);
        for (int i = 0; i < data.length; i++) {
            data1[index++] = (byte) (data[i] & 0xFF);
            data1[index++] = (byte) ((data[i] >> 8) & 0xFF);
            data1[index++] = (byte) ((data[i] >> 16) & 0xFF);
            data1[index++] = (byte) ((data[i] >> 24) & 0xFF);
        }
        Log.d("IRCONTROL", " bt : " + Arrays.toString(data1));
        return data1;
    }
}
