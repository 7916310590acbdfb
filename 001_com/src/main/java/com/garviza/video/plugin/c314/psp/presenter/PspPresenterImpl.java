/*
 * Manages a camera's preset points: it reads them from the device, sets, deletes and renames them,
 * fetches their images and moves the camera to a chosen point. Each device command is an Rx call
 * observed on the Android main thread, and its result goes to the IPspView. obtainPsPPoint keeps
 * the device's set points and calls getPspFormServer, which rebuilds visitPoints from the matching
 * server records. The first time tempvisitPoints is empty, getPspFormServer also seeds it from
 * visitPoints. After a successful set, a new point's snapshot is uploaded and the point is
 * appended to tempvisitPoints, while a delete or a rename edits both lists. In each of these cases
 * the whole of tempvisitPoints is written back through setPsptoServer, and deletes and renames are
 * also sent to the smart-home manager.
 */
package com.garviza.video.plugin.c314.psp.presenter;

import android.util.Base64;

import app.VelravikApplication;

import com.garviza.app.AppHelper;
import com.garviza.app.ISmartHomeCallBack;
import com.garviza.foundation.logger.Log;
import com.garviza.foundation.privacy.FuzzyStr;
import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.psp.view.IPspView;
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
import com.zendanor.video.util.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

public class PspPresenterImpl implements IPspPresenter {
    private IPspView pspView;
    private static final String TAG = "PspPresenter";

    /**
     * Server visit-point records whose point id matches a set preset from the latest device read.
     * getPspFormServer clears and refills this list on each success, and deletePspFromServer and
     * modifyPspFromServer edit it in place.
     */
    private volatile List<VisitPoint> visitPoints = new ArrayList();
    /**
     * The list that setPsptoServer sends in full each time. getPspFormServer seeds it from
     * visitPoints, uploadPapImage appends to it, and the delete and modify paths remove or rename
     * entries in it.
     */
    private volatile List<VisitPoint> tempvisitPoints = new ArrayList();
    /**
     * Read only in getPspFormServer, where seeding of tempvisitPoints runs only while this flag is
     * false.
     */
    private boolean isGet = false;

    public PspPresenterImpl(IPspView view) {
        pspView = view;
    }

    @Override
    public void obtainPsPPoint(final Device device, final int channel) {
        // A null device is logged and the method returns, so the view gets no callback at all, not
        // even onPspError.
        if (device == null) {
            Log.save(TAG, "obtainPsPPoint, device == null");
            return;
        }
        // The action time is stored on the application object before the command is issued,
        // whatever the command's outcome.
        VelravikApplication.get().setPluginEventPspActionTime(System.currentTimeMillis());
        final GetPSPRequest getPSPRequest = new GetPSPRequest();
        getPSPRequest.setCh_no(channel);
        Velravik.get().getDeviceSdk().command().presetPoint().getPSP(device.getCmdDeviceInfo(), getPSPRequest)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<GetPSPResponse>() {
            @Override
            public void accept(GetPSPResponse getPSPResponse) {
                Log.d(TAG, "obtainPsPPoint, command success");

                // Only entries whose is_set() is true are kept. For example, three returned
                // entries with index 1 unset give a two-item list and log "not set i=1".
                if (pspView != null && getPSPResponse.getPsp() != null) {
                    List<Psp_PspInfo> psps = new ArrayList();
                    Log.save(TAG, "obtainPsPPoint, ret=" + getPSPResponse.getPsp().length);
                    for (int i = 0; i < getPSPResponse.getPsp().length; i++) {
                         if(getPSPResponse.getPsp()[i].is_set()) {
                             psps.add(getPSPResponse.getPsp()[i]);
                         } else {
                             Log.d(TAG, "obtainPsPPoint, not set i=" + i);
                         }
                    }
                    Log.d(TAG, "obtainPsPPoint, size=" + psps.size());
                    // The server fetch starts before the view receives the device list. Its result
                    // arrives later and separately through onGetPspFromServer.
                    getPspFormServer(device.getDeviceId(), psps);
                    pspView.onGetPspPoint(psps);
                } else {
                    Log.save(TAG, "obtainPsPPoint, view=null or response=null");
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Log.save(TAG, "obtainPsPPoint, e=" + LogUtil.codeOf(throwable));
                // Only command errors with code 20182, 20184 or 20185 add the calibrating toast.
                // Every error, of any type, then reaches the view as onPspError with an empty
                // message, if the view is present.
                if (throwable instanceof BaseCmdResponse) {
                    int code = ((BaseCmdResponse) throwable).getCode();
                    if (code == 20182 || code == 20185 || code == 20184)
                        ToastUtil.showToast(VelravikApplication.mContext, R.string.setting_pan_tilt_calibrating_calibrating);
                }
                if (pspView !=null)
                pspView.onPspError("");
            }
        });
    }

    /**
     * The flags choose the follow-up after a successful device set. With neither isDelete nor
     * ismodify set, the point counts as new: its snapshot at filePath is uploaded and it is added
     * to the server list. isDelete drops it from the local lists and the smart-home manager, and
     * ismodify renames it in both. If both flags are true, both of those branches run. isPspNull
     * is only passed through to the view.
     */
    @Override
    @Deprecated
    public void setPspPoint(final Device device, int channel, final Psp_PspInfo psp_pspInfo, final boolean isDelete,
                            final boolean isPspNull, final boolean ismodify, final String filePath) {
        Log.d(TAG, "setPspPoint, del=" + isDelete + ", null=" + isPspNull + ", mod=" + ismodify + ", fp=" + FuzzyStr.hideMiddle(filePath));
        final SetPSPRequest setPSPRequest = new SetPSPRequest();
        setPSPRequest.setCh_no(channel);
        setPSPRequest.setPsp(psp_pspInfo);
        Velravik.get().getDeviceSdk().command().presetPoint().setPSP(device.getCmdDeviceInfo(), setPSPRequest)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseCmdResponse>() {
            @Override
            public void accept(BaseCmdResponse baseCmdResponse) {
                Log.d(TAG, "setPspPoint, command success,isDelete=" + isDelete + ",ismodify=" + ismodify + ",isPspNull=" + isPspNull);
                // The view is told of success before any server follow-up starts. Those follow-ups
                // are asynchronous, and their failures are only logged.
                pspView.onSetPspSuccess(isDelete, isPspNull, ismodify);
                if (!isDelete && !ismodify) {
                    Log.d(TAG, "setPspPoint, new point, upload image");
                    uploadPapImage(device.getDeviceId(), psp_pspInfo, filePath);
                }
                if (isDelete) {
                    deletePspFromServer(device.getDeviceId(), psp_pspInfo);

                    deleteHuaweiPsp(String.valueOf(psp_pspInfo.getPsp_id()));
                }
                if (ismodify) {
                    modifyPspFromServer(device.getDeviceId(), psp_pspInfo);
                    modifyHuaweiPspName(String.valueOf(psp_pspInfo.getPsp_id()) , psp_pspInfo.getPsp_name());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Log.save(TAG, "setPspPoint, throwable=" + LogUtil.codeOf(throwable));
                // The view always gets the set-failure message. The toast is the timeout text for
                // code 3001 and the failure text otherwise. Either toast is skipped only when
                // isDelete and ismodify are both true, since that is the only case where the guard
                // is false.
                pspView.onPspError(VelravikApplication.mContext.getString(R.string.set_psp_fail));
                boolean isCmdError = throwable instanceof BaseCmdResponse;
                if (isCmdError &&((BaseCmdResponse) throwable).getCode() == 3001) {
                    if (!isDelete || !ismodify)
                    ToastUtil.showToast(VelravikApplication.mContext, R.string.timeout);
                } else if (!isDelete || !ismodify)
                    ToastUtil.showToast(VelravikApplication.mContext, R.string.set_psp_fail);

                // A command error with one of the calibrating codes shows a second toast on top of
                // the one above. Any other kind of throwable has its full stack trace saved
                // instead.
                if (isCmdError) {
                    Log.save(TAG, "setPspPoint " + throwable.getMessage());
                    int code = ((BaseCmdResponse) throwable).getCode();
                    if (code == 20182 || code == 20185 || code == 20184)
                        ToastUtil.showToast(VelravikApplication.mContext, R.string.setting_pan_tilt_calibrating_calibrating);
                } else
                    Log.save(TAG, "setPspPoint stack=" + android.util.Log.getStackTraceString(throwable));

            }
        });
    }

    @Override
    public void obtainPspImage(Device device, int channel, final int psp_id) {
        Log.d(TAG, "obtainPspImage begin");
        GetPspImageRequest getPspImageRequest = new GetPspImageRequest();
        getPspImageRequest.setCh_no(channel);
        getPspImageRequest.setPsp_id(psp_id);
        Velravik.get().getDeviceSdk().command().presetPoint().getPspImage(device.getCmdDeviceInfo(), getPspImageRequest)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<GetPspImageResponse>() {
            @Override
            public void accept(GetPspImageResponse getPspImageResponse) {
                Log.d(TAG, "obtainPspImage, success, id=" + psp_id + "--" + getPspImageResponse.getImage()[0]);
                // Only the first element of the returned image array is logged and passed on.
                pspView.onGetPspImage(psp_id, getPspImageResponse.getImage()[0]);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Failures are only logged, so the view receives no callback when an image cannot
                // be fetched.
                Log.e(TAG, "obtainPspImage, error=" + LogUtil.codeOf(throwable));
            }
        });
    }

    @Override
    public void callPsp(final Device device, final int channo, final int pspId) {
        CallPSPRequest callPSPRequest = new CallPSPRequest();
        callPSPRequest.setCh_no(channo);
        callPSPRequest.setPsp_id(pspId);
        Velravik.get().getDeviceSdk().command().presetPoint().callPSP(device.getCmdDeviceInfo(), callPSPRequest)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseCmdResponse>() {
            @Override
            public void accept(BaseCmdResponse baseCmdResponse) {
                Log.d(TAG, "callPsp, success, id=" + pspId);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Log.w(TAG, "PspPresenter callPsp, error obtainPsPPoint 111");
                Log.save(TAG, "callPsp, error=" + LogUtil.codeOf(throwable));
                if (throwable instanceof BaseCmdResponse) {
                    int code = ((BaseCmdResponse) throwable).getCode();
                    // Unlike the other commands here, code 20182 is not in the calibrating set.
                    // Code -20022 shows the position-not-exist toast and calls obtainPsPPoint
                    // again, so the view receives a fresh point list. Any other command code, or
                    // any non-command throwable, shows the fetch-failed toast.
                    if (code == 20184 || code == 20185)
                        ToastUtil.showToast(VelravikApplication.mContext, R.string.setting_pan_tilt_calibrating_calibrating);
                    else if(code == -20022){
                        ToastUtil.showToast(VelravikApplication.get().getApplicationContext(),R.string.psp_position_not_exist);
                        obtainPsPPoint(device,channo);
                    }
                    else
                        ToastUtil.showToast(VelravikApplication.get().getApplicationContext(),R.string.fetch_info_failed_tip);
                }else{
                    ToastUtil.showToast(VelravikApplication.get().getApplicationContext(),R.string.fetch_info_failed_tip);
                }


            }
        });
    }

    /**
     * Removes the visit point with id pspid from the smart-home manager. The outcome of either
     * callback is only logged, so the local lists are not affected.
     */
    private void deleteHuaweiPsp(final String pspid){
        // Skipped entirely when isFlavorFenraVio is true.
        if (VelravikApplication.isFlavorFenraVio())
            return;
        Log.save(TAG, "deleteHuaweiPsp, uuid=" + pspid);
        // The device id comes from the application object, not from the Device passed to
        // setPspPoint.
        String device = VelravikApplication.get().getHuaweiDeviceId();
        AppHelper.getSmartHomeManager().delVisitPoint(device, pspid, new ISmartHomeCallBack() {
            @Override
            public void onSuccess(int code, String s, String data) {
                Log.save(TAG, "deleteHuaweiPsp, success, uuid=" + pspid+", code="+code);
            }

            @Override
            public void onFailure(int code, String s, String data) {
                Log.save(TAG, "deleteHuaweiPsp, failed, uuid=" + pspid+", code="+code+", s="+s);
            }
        });

    }
    /**
     * Same pattern as the deletion above, sending the new name for pspid. It is skipped under the
     * same flavor check, and its result is only logged.
     */
    private void modifyHuaweiPspName(final String pspid, final String name){
        if (VelravikApplication.isFlavorFenraVio())
            return;
        Log.save(TAG, "modifyHuaweiPspName, uuid=" + pspid);
        String device = VelravikApplication.get().getHuaweiDeviceId();
        AppHelper.getSmartHomeManager().modifyVisitPointName(device, pspid, name, new ISmartHomeCallBack() {
            @Override
            public void onSuccess(int code, String s, String data) {
                Log.save(TAG, "modifyHuaweiPspName, success, uuid=" + pspid+", code="+code);
            }

            @Override
            public void onFailure(int code, String s, String data) {
                Log.save(TAG, "modifyHuaweiPspName, failed, uuid=" + pspid+", code="+code+", s="+s);
            }
        });

    }

    private void uploadPapImage(final String deviceId, final Psp_PspInfo psp_pspInfo, String filePath) {
        Log.d(TAG, "uploadPapImage,psp_pspInfo=" + psp_pspInfo.getPsp_name());
        // The MD5 hex string and the Base64 body are both computed synchronously, before the
        // request is built, on whichever thread calls this method. That is the main thread when
        // the call comes from setPspPoint's success callback.
        Velravik.get().getIotDeviceService().uploadDevicePositionSnap(deviceId, psp_pspInfo.getPsp_id() + "", md5(new File(filePath)), encodeImage(filePath))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<UploadDevicePositionSnapResult>() {
            @Override
            public void accept(UploadDevicePositionSnapResult uploadDevicePositionSnapResult) {
                String image_url = uploadDevicePositionSnapResult.getImageUrl();
                // The new record carries the preset's name, its numeric id and the same id as
                // text, plus the image URL returned by the upload.
                VisitPoint visitPoint = new VisitPoint();
                visitPoint.setName(psp_pspInfo.getPsp_name());
                visitPoint.setPoint_int_id(psp_pspInfo.getPsp_id());
                visitPoint.setPoint_id(psp_pspInfo.getPsp_id() + "");
                visitPoint.setImage_url(image_url);
                // The record is appended, and then the whole list is pushed. For example, if
                // tempvisitPoints holds ids 1 and 2 and id 3 is uploaded, the server receives the
                // list 1, 2, 3.
                tempvisitPoints.add(visitPoint);
                Log.e(TAG, "添加 tempvisitPoints");
                Log.d(TAG, "uploadPapImage, success visitPoints=" + tempvisitPoints.size());
                for (VisitPoint v : tempvisitPoints) {
                    Log.d(TAG, "uploadPapImage, visitPoint1 =" + v.getName()+","+v.getPoint_id());
                }
                setPsptoServer(deviceId, tempvisitPoints);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // If the upload fails, the point is never added to tempvisitPoints, so later
                // pushes do not include it.
                Log.save(TAG, "uploadPapImage, failed, error=" + LogUtil.codeOf(throwable));
            }
        });
    }

    public void getPspFormServer(final String deviceId, final List<Psp_PspInfo> psp_pspInfos) {
        // 拉取设备最新psp信息
        Velravik.get().getIotDeviceService().getDeviceVisitPoint(deviceId)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<GetDeviceVisitPointResult>() {
            @Override
            public void accept(GetDeviceVisitPointResult getDeviceVisitPointResult) {
                Log.d(TAG, "getPspFormServer, success getDeviceVisitPointResult.size =" + getDeviceVisitPointResult.getVisitPoints().size());
                // The list is cleared before matching, so it reflects only this response.
                visitPoints.clear();
                // 根据SDK返回的psp位置，筛选服务器psp信息
                for (Psp_PspInfo psp_pspInfo : psp_pspInfos) {
                    for (VisitPoint visitPoint : getDeviceVisitPointResult.getVisitPoints()) {
                        // The server's string id is compared with the decimal text of the device's
                        // int id. Id 5 matches "5" but not "05". Several server records with the
                        // same id are all added, in device-list order and then server order.
                        if (visitPoint.getPoint_id().equals(psp_pspInfo.getPsp_id() + "")) {
                            visitPoints.add(visitPoint);
                        }
                    }
                }
                Log.e(TAG, " isGet =" + isGet);
                // Seeding happens only when tempvisitPoints is empty and isGet is false. Once
                // seeded, the list stays non-empty, so later fetches leave it alone until
                // deletions bring it back to zero.
                if (tempvisitPoints != null && !isGet && tempvisitPoints.size() == 0) {
                    if (tempvisitPoints != null && tempvisitPoints.size() > 0)
                        isGet = true;
                    Log.e(TAG, "清除了tempvisitPoints 进行了重新赋值 visitPoints.size()=" + visitPoints.size());
                    Log.e(TAG, "清除了tempvisitPoints 进行了重新赋值 tempvisitPoints.size()=" + tempvisitPoints.size());
                    tempvisitPoints.clear();
                    // The same VisitPoint objects are added here, not copies. A rename through
                    // either list therefore changes the record both lists share.
                    for (VisitPoint visitPoint : visitPoints) {
                        tempvisitPoints.add(visitPoint);
                    }
                }
                // The view receives the field's own list object, which a later clear() in this
                // method will empty.
                pspView.onGetPspFromServer(visitPoints);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Log.save(TAG, "getPspFormServer, failed, error=" + LogUtil.codeOf(throwable));
            }
        });
    }

    /**
     * Writes the given list to the server for deviceId as a full set. Success and failure are only
     * logged; there is no retry, and the local lists are left unchanged.
     */
    private void setPsptoServer(String deviceId, List<VisitPoint> visitPoints) {
        for (VisitPoint v : visitPoints) {
            Log.d(TAG, "setPsptoServer uploadPapImage, visitPoint1 =" + v.getName() + "," + v.getPoint_id()+",url="+v.getImage_url());
        }
        Velravik.get().getIotDeviceService().setDeviceVisitPoint(deviceId, visitPoints)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<SetDeviceVisitPointResult>() {
            @Override
            public void accept(SetDeviceVisitPointResult setDeviceVisitPointResult) {
                Log.d(TAG, "setPsptoServer, success");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Log.w(TAG, "setPsptoServer, failed, error=" + LogUtil.codeOf(throwable));
            }
        });

    }

    /**
     * Called only after the device has confirmed the delete. The server copy loses the point only
     * because it is overwritten with the shortened list.
     */
    private void deletePspFromServer(String deviceId, Psp_PspInfo info) {
        Log.d(TAG, "deletePspFromServer, success");
        VisitPoint visitPoint = null;
        VisitPoint tempVisitPoint = null;
        // When several entries share the id, the last match wins. With no match, visitPoint and
        // tempVisitPoint stay null and remove(null) leaves the lists unchanged.
        for (int j = 0; j < visitPoints.size(); j++) {
            if (visitPoints.get(j).getPoint_id().equals(info.getPsp_id() + "")) {
                visitPoint = visitPoints.get(j);
            }
        }
        for (int i = 0; i < tempvisitPoints.size(); i++) {
            if (tempvisitPoints.get(i).getPoint_id().equals(info.getPsp_id() + "")) {
                tempVisitPoint = tempvisitPoints.get(i);
            }
        }
        tempvisitPoints.remove(tempVisitPoint);
        visitPoints.remove(visitPoint);
        Log.w(TAG, "deletePspFromServer, success tempvisitPoints size=" + tempvisitPoints.size());
        Log.d(TAG, "deletePspFromServer, success visitPoints size=" + visitPoints.size());
        // tempvisitPoints is pushed after a delete, so points added since the last fetch are kept.
        // The matching entry is dropped from it so that a later add does not send it again.
        setPsptoServer(deviceId, tempvisitPoints);
    }

    /**
     * Called only after the device has confirmed the rename. The new name reaches the server only
     * through the full list push below.
     */
    private void modifyPspFromServer(String deviceId, Psp_PspInfo info) {
        Log.d(TAG, "modifyPspFromServer, success");
        // Renames every entry with a matching id in place, in both lists. tempvisitPoints also
        // holds points added since the last fetch, so that list is pushed.
        for (int i = 0; i < visitPoints.size(); i++) {
            if (visitPoints.get(i).getPoint_id().equals(info.getPsp_id() + "")) {
                visitPoints.get(i).setName(info.getPsp_name());
            }
        }
        for (int i = 0; i < tempvisitPoints.size(); i++) {
            if (tempvisitPoints.get(i).getPoint_id().equals(info.getPsp_id() + "")) {
                tempvisitPoints.get(i).setName(info.getPsp_name());
            }
        }
        setPsptoServer(deviceId, tempvisitPoints);
    }

    /**
     * Reads the whole file into a buffer sized by available() with a single read() call. Any
     * IOException is printed and encoding goes on with the buffer as it stands. The stream is
     * closed in finally on every path. Base64.DEFAULT wraps the output into lines.
     */
    private static String encodeImage(String bitmapStr) {
        byte[] bitmapByte = new byte[0];
        FileInputStream fs = null;
        try {
            fs = new FileInputStream(bitmapStr);
            bitmapByte = new byte[fs.available()];
            fs.read(bitmapByte);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fs != null) {
                try {
                    fs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return Base64.encodeToString(bitmapByte, Base64.DEFAULT);
    }

    private String md5(File file) {
        // A null, missing or non-regular file returns an empty string without opening anything.
        if (null == file || !file.isFile() || !file.exists()) {
            return "";
        }
        StringBuilder str = new StringBuilder();
        MessageDigest md5;
        byte[] b = new byte[8 * 1024];
        FileInputStream fis = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            fis = new FileInputStream(file);
            int size = -1;
            // The file is streamed in 8 KiB chunks, so its size does not set the memory used.
            while ((size = fis.read(b)) != -1) {
                md5.update(b, 0, size);
            }

            byte[] md5Bytes = md5.digest();
            for (byte md5Byte : md5Bytes) {
                // Masking with 0xff makes negative bytes 0 to 255, and a single hex digit is
                // padded. For example, byte 0x0A becomes "a" and then "0a", and byte -1 becomes
                // "ff". The 16 digest bytes give 32 characters.
                String hex = Integer.toHexString(0xff & md5Byte);
                if (hex.length() == 1) {
                    str.append('0').append(hex);
                } else {
                    str.append(hex);
                }
            }

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (FileNotFoundException ignore) {
            ignore.printStackTrace();
        } catch (IOException ignore) {
            ignore.printStackTrace();
        } finally {
            if (null != fis) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return str.toString();
    }
}
