/*
 * Converts platform Device objects into VideoDevice entries according to the data type fixed at
 * construction. Single-channel kinds become a SingleDevice holding the channel as its current
 * channel; ONLINE_NVR becomes a MultiDevice holding it as a channel count; any other type is
 * skipped. Each entry is appended to mDevices and put into mDeviceLinkedHashMap under its device
 * id. The collections are never cleared, so repeated setDevices calls accumulate.
 * Observable.fromIterable is subscribed without a scheduler, so the conversion runs on the
 * caller's thread and is complete when setDevices returns.
 */
package com.velravik.video.message.presenter;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.player.bean.MultiDevice;
import com.velravik.video.player.bean.SingleDevice;
import com.velravik.video.player.bean.VideoDevice;
import com.velravik.video.player.constant.VideoDataType;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class VideoPlayerModel implements IVideoPlayModel {
  private static final String TAG = "VideoPlayerModel";

  VideoDataType videoDataType;
  /**
   * Stored only; nothing in this class reads it.
   */
  int mCurSelectScreen;
  LinkedHashMap<String, VideoDevice> mDeviceLinkedHashMap;
  LinkedList<VideoDevice> mDevices;

  public VideoPlayerModel(VideoDataType videoDataType) {
    this.videoDataType = videoDataType;
    // Both collections are returned by reference from the getters, so callers see every later
    // addition.
    mDevices = new LinkedList<>();
    mDeviceLinkedHashMap = new LinkedHashMap<>();
  }

  @Override public VideoDataType getDataType() {
    return videoDataType;
  }

  @Override public LinkedHashMap<String, VideoDevice> getDeviceMap() {
    return mDeviceLinkedHashMap;
  }

  @Override public LinkedList<VideoDevice> getDevices() {
    return mDevices;
  }

  @Override public void setCurSelectScreen(int curSelectScreen) {
    this.mCurSelectScreen = curSelectScreen;
  }

  @Override public void setDevices(List<Device> devices) {

    //通过rxjava遍历设备列表
    Observable<Device> deviceObservable = Observable.fromIterable(devices);
    // A null devices list makes Observable.fromIterable throw NullPointerException before this
    // observer is used.
    Observer<Device> observable = new Observer<Device>() {

      @Override public void onComplete() {
        Log.e(TAG, "onCompleted");
      }

      @Override public void onError(Throwable e) {
        Log.e(TAG, "onError: e = <" + e.getMessage() + ">");
        e.printStackTrace();
      }

      @Override public void onNext(Device device) {
        VideoDevice videoDevice;
        Log.e(TAG, "onNext: videoDataType = <" + videoDataType + ">");
        Log.e(TAG, "onNext: videoDataType = <" + Thread.currentThread().getName() + ">");
        //传过来的数据类型
        //将device信息转换成 singleDevice或者multiDevice
        //这里的是将单通道设备转换为singleDevice，然后保存到集合中
        switch (videoDataType) {
          case CLOUD_SINGLE:
          case DISK:
          case RECORD:
          case CLOUD:
            videoDevice = new SingleDevice.Builder().setDevice_id(device.getDeviceId())
                .setDeviceType(device.getProductTypes())
                .setOnlineType(device.getOnlineType())
                .setCur_chan(device.getChannelNum())
                .build();
            mDevices.addLast(videoDevice);
            mDeviceLinkedHashMap.put(videoDevice.getDevice_id(), videoDevice);
            break;
          case DOORBELL:
          case ONLINE_IPC:
          case GARAGE:
          case IPC_HUB:
            // Builds the same SingleDevice as the branch above; the only difference is the extra
            // id log.
            videoDevice = new SingleDevice.Builder().setDevice_id(device.getDeviceId())
                .setDeviceType(device.getProductTypes())
                .setOnlineType(device.getOnlineType())
                .setCur_chan(device.getChannelNum())
                .build();
            Log.i(TAG, "singleDevice.deviceid: " + videoDevice.getDevice_id());
            mDevices.addLast(videoDevice);
            // A repeated device id replaces the map value but keeps the key's first position. The
            // list still holds both entries, so the list and map sizes can differ.
            mDeviceLinkedHashMap.put(videoDevice.getDevice_id(), videoDevice);
            break;

          case ONLINE_NVR:
            // The channel number goes to setChanNum here, as the channel count, instead of to
            // setCur_chan as in the single-device branches.
            videoDevice = new MultiDevice.Builder().setDevice_id(device.getDeviceId())
                .setDeviceType(device.getProductTypes())
                //这里面是传通道数
                .setChanNum(device.getChannelNum())
                .setOnlineType(device.getOnlineType())
                .build();
            mDevices.addLast(videoDevice);
            mDeviceLinkedHashMap.put(videoDevice.getDevice_id(), videoDevice);
            break;
        }
      }

      @Override public void onSubscribe(@NonNull Disposable d) {
      }

    };
    //执行操作
    deviceObservable.subscribe(observable);
  }
}
