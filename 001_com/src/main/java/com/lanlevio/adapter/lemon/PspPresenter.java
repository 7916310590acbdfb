/*
 * Presents a device's preset points: it sends get, set, call and image commands through the device
 * SDK and keeps the server's visit point list in step. obtainPspPoints keeps only presets that are
 * set and hands them to fetchPspFromServer, which fills visitPoints with matching server entries
 * and seeds tempVisitPoints from them while it is empty. A successful setPspPoint then uploads an
 * image and appends a point, removes one, or renames one, each time pushing all of tempVisitPoints
 * back to the server. Results are observed on the Android main thread, where the view is called
 * and both lists change.
 */
package com.lanlevio.adapter.lemon;

import android.util.Base64;

import app.VelravikApplication;

import com.garviza.common.R;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.Psp_PspInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.CallPSPRequest;
import com.velravik.sdk.device.service.request.GetPSPRequest;
import com.velravik.sdk.device.service.request.GetPspImageRequest;
import com.velravik.sdk.device.service.request.SetPSPRequest;
import com.velravik.sdk.device.service.response.GetPSPResponse;
import com.velravik.sdk.device.service.response.GetPspImageResponse;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.iotdevice.VisitPoint;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceVisitPointResult;
import com.velravik.sdk.platform.result.iotdevice.SetDeviceVisitPointResult;
import com.velravik.sdk.platform.result.iotdevice.UploadDevicePositionSnapResult;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.MD5Util;
import com.zendanor.video.base.context.BaseApplication;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PspPresenter implements PspController {
    public static final String LOG_TAG     = "PspPresenter";

    /**
     * Server visit points whose point_id matches a preset that is currently set, in preset order;
     * rebuilt by fetchPspFromServer and trimmed or renamed by deletePspFromServer and
     * modifyPspPoint.
     */
    public volatile List<VisitPoint> visitPoints = new ArrayList<>();
    /**
     * The list sent to the server by pushVisitPoints: seeded with the same objects as visitPoints
     * while empty, and grown by uploadPspImage after each image upload.
     */
    public volatile List<VisitPoint> tempVisitPoints = new ArrayList<>();
  public PspView                                                 view;
    public boolean isFetched = false;

    public PspPresenter(PspView view) {
        this.view = view;
    }

    /**
     * 删除预置点
     *
     * @param deviceSn  设备sn
     * @param psp_pspInfo 预置点相关信息
     */
    public final void deletePspFromServer(String deviceSn, Psp_PspInfo psp_pspInfo) {
        Log.d(LOG_TAG, "deletePspFromServer, success");
        // Entries match when point_id equals the preset id as a string, e.g. psp id 3 matches "3";
        // the loop does not stop at a match, so the last matching entry is the one removed.
        int index = 0;
        VisitPoint visitPoint = null;
        for (index = 0; index < visitPoints.size(); index++) {
            if (visitPoints.get(index).getPoint_id().equals("" + psp_pspInfo.getPsp_id())) {
                visitPoint = visitPoints.get(index);
            }
        }
         VisitPoint tempVisitPoint = null;
            for (index = 0; index < tempVisitPoints.size(); index++) {
                if (tempVisitPoints.get(index).getPoint_id().equals("" + psp_pspInfo.getPsp_id())) {
                    tempVisitPoint = tempVisitPoints.get(index);
                }
       }
            // When nothing matched, remove(null) returns false and leaves a list holding no null
            // entries unchanged; the push below still happens.
            tempVisitPoints.remove(tempVisitPoint);
        visitPoints.remove(visitPoint);
        Log.w(LOG_TAG, "deletePspFromServer, success tempvisitPoints size=" + tempVisitPoints.size());
        Log.d(LOG_TAG, "deletePspFromServer, success visitPoints size=" + visitPoints.size());
        // The whole of tempVisitPoints is sent, not just the removed id.
        pushVisitPoints(deviceSn, tempVisitPoints);
    }

    /**
     * Reads the file into a buffer sized by available() with a single read call and returns it
     * Base64-encoded with the DEFAULT flags. An IOException is printed, not thrown, and whatever
     * the buffer holds is encoded, so a file that cannot be opened yields the encoding of a
     * zero-length array.
     */
    public static String readFileBase64(String path) {
        byte[] bytes = new byte[0];
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(path);
            bytes = new byte[fileInputStream.available()];
            fileInputStream.read(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    @Override
    @Deprecated
    public void setPspPoint(Device device, int pan_tilt_channel, Psp_PspInfo psp_pspInfo, final boolean isDelete,
                  final boolean isNull, final boolean isModify, final String absolutePath) {
        Log.d(LOG_TAG, "setPspPoint, del=" + isDelete + ", null=" + isNull + ", mod=" + isModify + "" + IdMasker.mask(absolutePath));
        // Sends the preset to the device on the given channel; absolutePath is only used
        // afterwards, for the image upload of a new point.
        SetPSPRequest setPSPRequest = new SetPSPRequest();
        setPSPRequest.setCh_no(pan_tilt_channel);
        setPSPRequest.setPsp(psp_pspInfo);

        Velravik.get().getDeviceSdk()
                .command().presetPoint()
                .setPSP(device.getCmdDeviceInfo(), setPSPRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseCmdResponse>() {
                    @Override public void accept(BaseCmdResponse cmdResponse) {

                        Log.d(LOG_TAG, "setPspPoint, command success,isDelete=" + isDelete + ",ismodify=" + isModify + "" + isNull);
                        // The view hears of success before the server-side list is updated, and
                        // the follow-up calls below run independently, so with both isDelete and
                        // isModify set, deletePspFromServer and then modifyPspPoint both run.
                        view.onSetPspPointResult(isDelete, isNull, isModify);

                        /**
                         * 只有当该点为新增时
                         */
                        if (!isDelete && !isModify) {
                            Log.d(LOG_TAG, "setPspPoint, new point, upload image");
                            uploadPspImage(device.getDeviceId(), psp_pspInfo, absolutePath);
                        }

                        /**
                         * 如果删除
                         */
                        if (isDelete) {
                            deletePspFromServer(device.getDeviceId(), psp_pspInfo);
                        }
                        if (isModify) {
                            modifyPspPoint(device.getDeviceId(), psp_pspInfo);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override public void accept(Throwable throwable) {

                        Log.save(LOG_TAG, "setPspPoint, throwable=" + LogUtil.codeOf(throwable));
                        // Every failure reports the set_psp_fail text to the view; the toasts
                        // below are extra and are skipped when isDelete and isModify are both
                        // true.
                        view.onPspFailed(BaseApplication.mContext.getString(R.string.set_psp_fail));

                        // Command errors arrive as BaseCmdResponse instances whose getCode holds
                        // the device's result code; 3001 gets the timeout toast, any other code or
                        // error the generic failure toast.
                        if (throwable instanceof BaseCmdResponse) {
                            if (((BaseCmdResponse) throwable).getCode() == 3001) {//timeout
                                if (isDelete && isModify) {
                                } else {
                                    ToastHelper.showToast(BaseApplication.mContext, R.string.timeout);
                                }
                            } else {
                                if (isDelete && isModify) {
                                } else {
                                    ToastHelper.showToast(BaseApplication.mContext, R.string.set_psp_fail);
                                }
                            }
                        } else {
                            if (isDelete && isModify) {
                            } else {
                                ToastHelper.showToast(BaseApplication.mContext, R.string.set_psp_fail);
                            }
                        }

                        if (throwable instanceof BaseCmdResponse) {
                            Log.save(LOG_TAG, "setPspPoint " + throwable.getMessage());
                            int code = ((BaseCmdResponse) throwable).getCode();
                            // Codes 20182, 20184 and 20185 add a calibration toast on top of the
                            // failure toast shown above, even when both flags are set.
                            if (code == 20182 || code == 20185 || code == 20184) {
                                //云台正在校准
                                ToastHelper.showToast(BaseApplication.mContext, R.string.setting_pan_tilt_calibrating_calibrating);
                            }
                        } else {
                            // Errors without a device code get their full stack trace saved.
                            Log.save(LOG_TAG, "setPspPoint stack=" + android.util.Log.getStackTraceString(throwable));
                        }
                    }
                });

    }

    /**
     * Asks the device for the stored image of preset index on channelNo and hands the first
     * element of the returned image array to the view with that index; failures are only logged,
     * so the view gets no callback.
     */
    @Override
    public void obtainPspImage(Device device, int channelNo, final int index) {
        Log.d(LOG_TAG, "obtainPspImage begin");
        GetPspImageRequest getPspImageRequest = new GetPspImageRequest();
        getPspImageRequest.setCh_no(channelNo);
        getPspImageRequest.setPsp_id(index);

        Velravik.get()
              .getDeviceSdk()
              .command()
              .presetPoint()
              .getPspImage(device.getCmdDeviceInfo(), getPspImageRequest)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Consumer<GetPspImageResponse>() {
                  @Override
                  public void accept(GetPspImageResponse getPspImageResponse) {
                      Log.d(LOG_TAG, "obtainPspImage, success, id=" + index + "--" + getPspImageResponse.getImage()[0]);
                      view.onPspImageObtained(index, getPspImageResponse.getImage()[0]);
                  }
              }, new Consumer<Throwable>() {
                  @Override
                  public void accept(Throwable throwable) {
                      Log.e(LOG_TAG, "obtainPspImage, error=" + LogUtil.codeOf(throwable));
                  }
              });

    }

    /**
     * 获取预置点
     *
     * @param device            设备
     * @param pan_tilt_channel mPanTiltChannel
     */
    @Override
    public void obtainPspPoints(final Device device, int pan_tilt_channel) {
        // A null device is logged and returns with no view callback, so the view is not told of
        // failure.
        if (device == null) {
            Log.save(LOG_TAG, "obtainPsPPoint, device == null");
            return;
        }
        GetPSPRequest getPSPRequest = new GetPSPRequest();
        getPSPRequest.setCh_no(pan_tilt_channel);

        Velravik.get().getDeviceSdk().command().presetPoint().getPSP(device.getCmdDeviceInfo(), getPSPRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetPSPResponse>() {
                    @Override public void accept(GetPSPResponse getPSPResponse) {
                        Log.d(LOG_TAG, "obtainPsPPoint, command success");
                        // With no view or no preset array, nothing is filtered or fetched and the
                        // view is not called.
                        if (view != null && getPSPResponse.getPsp() != null) {
                            List<Psp_PspInfo> psp_pspInfos = new ArrayList<>();
                            Log.save(LOG_TAG, "obtainPsPPoint, ret=" + getPSPResponse.getPsp().length);
                            // Only slots with is_set() are kept; e.g. a response of 8 slots with 3
                            // set yields a list of 3, in slot order.
                            for (int i2 = 0; i2 < getPSPResponse.getPsp().length; i2++) {
                                if (getPSPResponse.getPsp()[i2].is_set()) {
                                    psp_pspInfos.add(getPSPResponse.getPsp()[i2]);
                                } else {
                                    Log.d(LOG_TAG, "obtainPsPPoint, not set i=" + i2);
                                }
                            }
                            Log.d(LOG_TAG, "obtainPsPPoint, size=" + psp_pspInfos.size());
                            /*
                            获取盖预置点有没有图片
                             */
                            fetchPspFromServer(device.getDeviceId(), psp_pspInfos);
                            // fetchPspFromServer only starts an asynchronous request, so the view
                            // receives the presets first and the visit points later through
                            // onVisitPointsObtained.
                            view.onPspPointsObtained(psp_pspInfos);
                        } else {
                            Log.save(LOG_TAG, "obtainPsPPoint, view=null or response=null");
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override public void accept(Throwable throwable) {
                        Log.save(LOG_TAG, "obtainPsPPoint, e=" + LogUtil.codeOf(throwable));
                        // Calibration codes 20182, 20184 and 20185 add a toast; every error, coded
                        // or not, then reaches the view as onPspFailed with an empty message.
                        if (throwable instanceof BaseCmdResponse) {
                            int code = ((BaseCmdResponse) throwable).getCode();
                            if (code == 20182 || code == 20185 || code == 20184) {
                                //云台正在校准
                                ToastHelper.showToast(BaseApplication.mContext, R.string.setting_pan_tilt_calibrating_calibrating);
                            }
                        }

                        if (view != null) {
                            view.onPspFailed("");
                        }
                    }
                });
    }

    /**
     * Sends the call-preset command for preset index on the channel; success is only logged, and
     * failures are turned into toasts by code.
     */
    @Override
    public void callPsp(final Device device, int pan_tilt_channel, final int index) {
        CallPSPRequest callPSPRequest = new CallPSPRequest();
        callPSPRequest.setCh_no(pan_tilt_channel);
        callPSPRequest.setPsp_id(index);

        Velravik.get().getDeviceSdk().command().presetPoint().callPSP(device.getCmdDeviceInfo(), callPSPRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseCmdResponse>() {
                    @Override public void accept(BaseCmdResponse baseCmdResponse) {
                        Log.d(LOG_TAG, "callPsp, success, id=" + index);
                    }
                }, new Consumer<Throwable>() {
                    @Override public void accept(Throwable throwable) {
                        Log.w(LOG_TAG,  "PspPresenter callPsp, error obtainPsPPoint 111");
                        Log.save(LOG_TAG, "callPsp, error=" + LogUtil.codeOf(throwable));
                        if (throwable instanceof BaseCmdResponse) {
                            int code = ((BaseCmdResponse) throwable).getCode();
                            // Here only 20184 and 20185 count as calibration; 20182 falls through
                            // to the generic toast.
                            if (code != 20184 && code != 20185) {
                                if (code == -20022) {
                                    //位置不存在
                                    ToastHelper.showToast(VelravikApplication.get().getApplicationContext(), R.string.psp_position_not_exist);
                                    // A -20022 result reloads the preset list, which also
                                    // refetches the visit points, so the view receives a fresh
                                    // list.
                                    obtainPspPoints(device, pan_tilt_channel);
                                } else {
                                    ToastHelper.showToast(VelravikApplication.get().getApplicationContext(), R.string.fetch_info_failed_tip);
                                }
                            } else {
                                //云台正在校准
                                ToastHelper.showToast(BaseApplication.mContext, R.string.setting_pan_tilt_calibrating_calibrating);
                            }
                        } else {
                            ToastHelper.showToast(VelravikApplication.get().getApplicationContext(), R.string.fetch_info_failed_tip);
                        }
                    }
                });

    }

    /**
     * 修改预置点
     *
     * @param deviceSn    设备sn
     * @param psp_pspInfo 预置点相关信息
     */
    public final void modifyPspPoint(String deviceSn, Psp_PspInfo psp_pspInfo) {
        Log.d(LOG_TAG, "modifyPspFromServer, success");
        for (int i2 = 0; i2 < visitPoints.size(); i2++) {
            if (visitPoints.get(i2).getPoint_id().equals("" + psp_pspInfo.getPsp_id())) {
                visitPoints.get(i2).setName(psp_pspInfo.getPsp_name());
            }
        }
        for (int i2 = 0; i2 < tempVisitPoints.size(); i2++) {
            if (tempVisitPoints.get(i2).getPoint_id().equals("" + psp_pspInfo.getPsp_id())) {
                tempVisitPoints.get(i2).setName(psp_pspInfo.getPsp_name());
            }
        }
        pushVisitPoints(deviceSn, tempVisitPoints);

    }

    /**
     * Sends the given list as the device's visit points. The parameter shadows the field
     * visitPoints, so the loop logs what was passed in, which every caller here passes as
     * tempVisitPoints. A failure is only logged; the local lists are not rolled back.
     */
    public final void pushVisitPoints(String sn, List<VisitPoint> visitPoints) {
        for (VisitPoint visitPoint : visitPoints) {
            Log.d(LOG_TAG, "setPsptoServer uploadPapImage, visitPoint1 =" + visitPoint.getName() + "," + visitPoint.getPoint_id() + ",url=" + visitPoint.getImage_url());
        }
        Velravik.get().getIotDeviceService().setDeviceVisitPoint(sn, visitPoints)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SetDeviceVisitPointResult>() {

                    @Override public void accept(SetDeviceVisitPointResult setDeviceVisitPointResult) {
                        Log.d(LOG_TAG, "setPsptoServer, success");
                    }
                }, new Consumer<Throwable>() {
                    @Override public void accept(Throwable throwable) {
                        Log.w(LOG_TAG, "setPsptoServer, failed, error=" + LogUtil.codeOf(throwable));
                    }
                });
    }

    /**
     * Uploads the image with its MD5 and Base64 content under the preset id as a string; the file
     * is read twice, once for the hash and once for the encoding.
     */
    public final void uploadPspImage(String sn, Psp_PspInfo psp_pspInfo, String absolutePath) {
        Log.d(LOG_TAG, "uploadPapImage,psp_pspInfo=" + psp_pspInfo.getPsp_name());
        File imageFile = new File(absolutePath);
        String md5 = MD5Util.calculateMD5(imageFile);
        String image = readFileBase64(absolutePath);
        Velravik.get().getIotDeviceService()
                .uploadDevicePositionSnap(sn, "" + psp_pspInfo.getPsp_id(), md5, image)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UploadDevicePositionSnapResult>() {
                    @Override public void accept(UploadDevicePositionSnapResult uploadDevicePositionSnapResult) {
                        // The server's image URL becomes the new entry's image_url; the entry is
                        // appended to tempVisitPoints and the full list pushed, while visitPoints
                        // is left unchanged here.
                        String imageUrl = uploadDevicePositionSnapResult.getImageUrl();
                        VisitPoint newVisitPoint = new VisitPoint();
                        newVisitPoint.setName(psp_pspInfo.getPsp_name());
                        newVisitPoint.setPoint_int_id(psp_pspInfo.getPsp_id());
                        newVisitPoint.setPoint_id("" + psp_pspInfo.getPsp_id());
                        newVisitPoint.setImage_url(imageUrl);
                        tempVisitPoints.add(newVisitPoint);
                        Log.e(LOG_TAG,"添加 tempvisitPoints");
                        Log.d(LOG_TAG, "uploadPapImage, success visitPoints=" + tempVisitPoints.size());
                        for (VisitPoint visitPoint : tempVisitPoints) {
                            Log.d(LOG_TAG, "uploadPapImage, visitPoint1 =" + visitPoint.getName() + "," + visitPoint.getPoint_id());
                        }
                        pushVisitPoints(sn, tempVisitPoints);
                    }
                }, new Consumer<Throwable>() {
                    @Override public void accept(Throwable throwable) {
                        // A failed upload is only saved to the log, so the new point never enters
                        // tempVisitPoints and nothing is pushed.
                        Log.save(LOG_TAG, "uploadPapImage, failed, error=" + LogUtil.codeOf(throwable));
                    }
                });


    }

    /**
     * Loads the device's visit points from the server and keeps those that match the given
     * presets; on failure the view gets onPspFailed with an empty message.
     */
    public void fetchPspFromServer(String mSn, final List<Psp_PspInfo> psp_pspInfos) {
        Velravik.get().getIotDeviceService().getDeviceVisitPoint(mSn)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetDeviceVisitPointResult>() {
                    @Override public void accept(final GetDeviceVisitPointResult getDeviceVisitPointResult) {
                        Log.d(LOG_TAG, "getPspFormServer, success getDeviceVisitPointResult.size =" + getDeviceVisitPointResult.getVisitPoints().size());
                        // visitPoints keeps its old contents until the response arrives and is
                        // cleared here on the main thread.
                        visitPoints.clear();
                        // The outer loop runs over presets, so the result follows preset order and
                        // holds at most one entry per preset, the first match; e.g. presets 1 and
                        // 4 against server points "4", "2", "1" give entries "1" then "4", and "2"
                        // is dropped.
                        for (Psp_PspInfo psp_pspInfo : psp_pspInfos) {
                            for (VisitPoint visitPoint : getDeviceVisitPointResult.getVisitPoints()) {
                                if (visitPoint.getPoint_id().equals("" + psp_pspInfo.getPsp_id())) {
                                    visitPoints.add(visitPoint);
                                    break;
                                }
                            }
                        }
                        Log.e(LOG_TAG," isGet =" + isFetched);
                      // tempVisitPoints is seeded only while it is empty and isFetched is false,
                      // so points already in it are not overwritten by a later fetch.
                      if( tempVisitPoints != null && ! isFetched && tempVisitPoints.size() == 0) {
                        //对其进行赋值
                        if(tempVisitPoints != null && tempVisitPoints.size() > 0) {
                          isFetched = true;
                        }
                        Log.e(LOG_TAG,"清除了tempvisitPoints 进行了重新赋值 visitPoints.size()="+visitPoints.size());
                        Log.e(LOG_TAG,"清除了tempvisitPoints 进行了重新赋值 tempvisitPoints.size()="+tempVisitPoints.size());
                        tempVisitPoints.clear();
                        // The copied entries are the same objects as in visitPoints, so renames
                        // through either list show in both.
                        for(VisitPoint visitPoint : visitPoints) {
                          tempVisitPoints.add(visitPoint);
                        }
                      }
                        // The view receives the live visitPoints list, not a copy.
                        view.onVisitPointsObtained(visitPoints);
                    }
                }, new Consumer<Throwable>() {
                    @Override public void accept(Throwable throwable) {
                        Log.save(LOG_TAG, "getPspFormServer, failed, error=" + LogUtil.codeOf(throwable));
                        view.onPspFailed("");
                    }
                });
    }
}
