/*
 * Runs the preset-point panel of a camera's video fragment. It reads preset points from the device
 * over the player's command channel and merges them with the server's visit-point list. It shows
 * them in a three-column grid, and when the owner adds, renames or deletes a point it keeps the
 * device, the server, the local thumbnail files and the smart-home platform in step. Every device
 * command result arrives in the one callback from getListener, which branches on the command and
 * on mEditeType, so the edit kind must be set before each setPsp call. In visitPoints, an entry
 * with point id "0" is the add tile; it is appended for the owner when there are fewer than six
 * points and is filtered out before any list goes to the server.
 */
package com.garviza.video.plugin.c314.test;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import app.VelravikApplication;

import com.garviza.app.AppHelper;
import com.garviza.app.ISmartHomeCallBack;
import com.garviza.foundation.file.FilePathUtil;
import com.garviza.foundation.logger.Log;
import com.garviza.libcore.utils.ScreenUtil;
import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.IpcVideoFragment2;
import com.garviza.common.dialog.PspGuideDialog;
import com.garviza.video.adapter.PspRecyclerAdapterNew;
import com.garviza.common.dialog.SetPspDialog;
import com.garviza.common.view.GridDividerItemDecoration;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.Psp_PspInfo;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.iotdevice.VisitPoint;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceVisitPointResult;
import com.velravik.sdk.platform.result.iotdevice.SetDeviceVisitPointResult;
import com.velravik.sdk.platform.result.iotdevice.UploadDevicePositionSnapResult;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.video.sdk.helper.ScreenShotHelper;
import com.zendanor.video.localfile.DeviceGalleryId;
import com.zendanor.video.util.ToastUtil;
import com.fenravio.libijkplayer.CmdConstance;
import com.fenravio.libijkplayer.CmdUtils;
import com.fenravio.libijkplayer.PlayerUtils;
import com.fenravio.libijkplayer.inteface.CmdCallBackInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 预置点管理类
 */

public class PspViewHelper {

    /**
     * Owning fragment; every view, the device id and the player are reached through its bindings
     * and fields, so this helper only works while the fragment's views exist.
     */
    IpcVideoFragment2 ipcVideoFragment2;
    private final String TAG = "PspViewHelper";
    /**
     * Last preset list returned by a successful GET_PSP_POINT; it is cleared and replaced on each
     * success and passed on to the server merge.
     */
    private List<Psp_PspInfo> psp_pspInfos;
    /**
     * Created in initPsp over the visitPoints list object itself, so changes to that list appear
     * after a notify call and no copy is handed over.
     */
    private PspRecyclerAdapterNew mPspRecyclerAdapter;
    //服务器上预置点的列表 ，最多6个
    private volatile List<VisitPoint> visitPoints = new ArrayList<>();
    /**
     * Counts automatic re-fetches after a GET_PSP_POINT failure. It is capped at 2, so one round
     * makes at most three attempts, and it is reset to 0 on the next success.
     */
    private int retryCount = 0;
    /**
     * Kind of pending SET_PSP_POINT change. The shared success callback reads it to choose the
     * follow-up, then resets it to None.
     */
    private PspType mEditeType = PspType.None;
    /**
     * Preset being added, edited or deleted, shared between the name dialog, the command callback
     * and the thumbnail upload.
     */
    private Psp_PspInfo now_psp_pspInfo;
    /**
     * Adapter position of the edited or deleted item; deletion removes visitPoints at this index
     * and an edit refreshes only this item.
     */
    private int now_position;
    /**
     * Frame captured when adding a preset; it is shown in the name dialog and written to
     * saveBitmapPath only after the device accepts the new point.
     */
    private Bitmap mCurrentbitmap;
    /**
     * Set only as the last step of initPsp; isMine caches device ownership read there and gates
     * adding, the add tile and the guide dialog.
     */
    boolean isInit = false;
    boolean isMine;
    /**
     * Single callback created lazily by getListener and reused for every device command.
     */
    private CmdCallBackInterface cmdCallBackListener;
    /**
     * Pool that runs thumbnail download tasks from dowloadPspImg.
     */
    private final ThreadPoolExecutor threadPoolExecutor;
    /**
     * Target file for the new preset's thumbnail, computed in addPspPoint and read again when the
     * add succeeds.
     */
    String saveBitmapPath = null;
    /**
     * The pool keeps three core threads and adds threads, up to ten, only once the 100-slot queue
     * is full; extra threads end after 60 idle seconds. With ten busy threads and a full queue,
     * the default policy makes execute throw RejectedExecutionException.
     */
    public PspViewHelper(IpcVideoFragment2 ipcVideoFragment2) {

        this.ipcVideoFragment2 = ipcVideoFragment2;
        threadPoolExecutor = new ThreadPoolExecutor(3, 10, 60,
                TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(100));
    }
    /**
     * Tells callers whether initPsp has finished, meaning the adapter exists and the listeners are
     * attached.
     */
    public  boolean isInit(){
        return isInit;
    }

    /**
     * Redraws the whole grid after visitPoints changed elsewhere; does nothing before initPsp has
     * created the adapter.
     */
    public void updatePspRecyclerAdapter(){
        if(mPspRecyclerAdapter!=null){
            mPspRecyclerAdapter.notifyDataSetChanged();
        }
    }
    /**
     * 初始化Psp列表
     */
    public void initPsp() {
        // A tap on the bottom strip is handed to the fragment's doPsp.
        ipcVideoFragment2.mBindings.specialPspLayout.viewBottom.setClickable(true);
        ipcVideoFragment2.mBindings.specialPspLayout.viewBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ipcVideoFragment2.doPsp();
            }
        });

        // This check only logs; setup continues even when the device is missing from the cache.
        if (DeviceCache.getInstance().getDevice(ipcVideoFragment2.mDeviceId) == null) {
            Log.d(TAG, "device == null ");
        }
        // Ownership is read once here; later checks in this helper use the cached isMine.
        isMine = ProductFeature.get().isOwnerDevice();
        Log.d(TAG, "initPsp isMine = " + isMine);
        // A non-owner gets no add icon, a single larger "no preset" message in the first tip, and
        // no second tip.
        if (!isMine) {
            ipcVideoFragment2.mBindings.specialPspLayout.imgPspAdd.setVisibility(View.GONE);
            ipcVideoFragment2.mBindings.specialPspLayout.pspTip1.setText(R.string.tv_no_psp);
            ipcVideoFragment2.mBindings.specialPspLayout.pspTip1.setTextSize(16);
            ipcVideoFragment2.mBindings.specialPspLayout.pspTip2.setVisibility(View.GONE);
        }
        else{
            // The highlighted words are wrapped in a font tag carrying the color value, and
            // Html.fromHtml turns that markup into styled text for the tip views.
            int color = VelravikApplication.get().getResources().getColor(R.color.hm_primary_blue);
            String color1= "<font color=\"" +color+ "\">";
            String color2= "</font>";
            String string1=VelravikApplication.get().getString(R.string.psp_point);
            String string2=VelravikApplication.get().getString(R.string.timing_cruise);
            string1=color1+string1+color2;
            string2=color1+string2+color2;

            // First tip is its lead-in text followed by the highlighted point word; the second tip
            // is its lead-in, the highlighted cruise word, then a trailing text.
            string1=VelravikApplication.get().getString(R.string.special_add_psp_tip)+string1;
            ipcVideoFragment2.mBindings.specialPspLayout.pspTip1.setText(Html.fromHtml(string1));

            string2=VelravikApplication.get().getString(R.string.special_add_psp_tip2)+string2;
            string2=string2+VelravikApplication.get().getString(R.string.special_add_psp_tip3);
            ipcVideoFragment2.mBindings.specialPspLayout.pspTip2.setText(Html.fromHtml(string2));

        }

        //设置最多设置6个的提示
        String string1=VelravikApplication.get().getResources().getString(R.string.add_psp_most_tip1);
        String string2=VelravikApplication.get().getResources().getString(R.string.add_psp_most_tip2);
        String string= VelravikApplication.get().getResources().getString(R.string.psp_point);
        // Builds the limit banner as first part, highlighted point word, then second part, so the
        // word sits in the middle of the sentence.
        string1=string1+"<font color=\""
                + VelravikApplication.get().getResources().getColor(R.color.hm_primary_blue) + "\">"
                + string+"</font>" ;
        string1=string1+string2;
        ipcVideoFragment2.mBindings.specialPspLayout.tvPspMostTip.setText(Html.fromHtml(string1));

        // The adapter receives the live visitPoints list and the ownership flag at creation.
        mPspRecyclerAdapter = new PspRecyclerAdapterNew(ipcVideoFragment2.getActivity(), visitPoints, ProductFeature.get().isOwnerDevice());
        // Exact float comparison, so this layout only applies when specialScale was set to exactly
        // 9/16f (0.5625). It then removes the banner margins and switches the adapter to its
        // special-screen layout.
        if (ipcVideoFragment2.specialScale == 9 / 16f) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ipcVideoFragment2.mBindings.specialPspLayout.llPspMostTip.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            ipcVideoFragment2.mBindings.specialPspLayout.llPspMostTip.setLayoutParams(layoutParams);
            mPspRecyclerAdapter.setSpecialScreen(true);
            Log.w(TAG, "ipcVideoFragment2.specialScale == 9 / 16f  \u9002\u914d\u5b57\u4f53\u7279\u5927\u673a\u578b");
        }
        // Adapter events: OnPspPointChanged reports a delete or edit of an existing point, and
        // onItemClick reports taps on the add tile or on a point.
        mPspRecyclerAdapter.setOnPspPointChangedListener(new PspRecyclerAdapterNew.OnPspAdapterChangedListener() {
            @Override
            public void OnPspPointChanged(int psp_id, Psp_PspInfo psp_pspInfo, boolean isDelete, boolean isPspNull, boolean isEdit, int itemPositon) {
                // The edit kind must be stored before setPsp is sent, because the shared success
                // callback decides the follow-up from it; any other change becomes None, so
                // success only resets the state.
                if (isDelete) {
                    mEditeType = PspType.Delete_Psp;
                }
                else if(isEdit){
                    mEditeType = PspType.Edite_Psp;
                }
                else {
                    mEditeType = PspType.None;
                }
                // Preset and position are kept for the SET_PSP_POINT callback, which removes or
                // refreshes that entry.
                now_psp_pspInfo = psp_pspInfo;
                now_position = itemPositon;
                Log.w(TAG, "psp_pspInfo =" + psp_pspInfo);
                // Sends the changed preset to the device; the outcome arrives in the shared
                // listener as SET_PSP_POINT.
                CmdUtils.setPsp(ipcVideoFragment2.mDeviceId, psp_pspInfo, getListener());
                Log.w(TAG, "isPspNull =" + isPspNull);
                // The panel swaps at once, before the device confirms: an empty list shows the add
                // panel, otherwise the grid and the limit banner are shown.
                if (isPspNull) {
                    ipcVideoFragment2.mBindings.specialPspLayout.pspRecyclerView.setVisibility(View.GONE);
                    ipcVideoFragment2.mBindings.specialPspLayout.llPspMostTip.setVisibility(View.GONE);
                    ipcVideoFragment2.mBindings.specialPspLayout.rlAddPsp.setVisibility(View.VISIBLE);
                } else {
                    ipcVideoFragment2.mBindings.specialPspLayout.pspRecyclerView.setVisibility(View.VISIBLE);
                    ipcVideoFragment2.mBindings.specialPspLayout.llPspMostTip.setVisibility(View.VISIBLE);
                    ipcVideoFragment2.mBindings.specialPspLayout.rlAddPsp.setVisibility(View.GONE);
                }
            }

            @Override
            public void onItemClick(boolean isAddOrSet, int position) {

                Log.w(TAG, "onItemClick isAddOrSet=" + isAddOrSet + ",position=" + position);
                // A tap on the add tile starts addPspPoint; a tap on any other tile asks the
                // device to move to that preset, and failures come back as CALL_PSP.
                if (isAddOrSet) {
                    addPspPoint();
                } else {
                    // The entry at position must carry a Psp_PspInfo; points built in
                    // getPspFormServer and formatPointAndFrushView do, while the add tile does
                    // not.
                    CmdUtils.callPsp(ipcVideoFragment2.mDeviceId, visitPoints.get(position).getPsp_pspInfo().getPsp_id());
                }
            }
        });
        // Three columns with vertical scrolling turned off, so the grid never scrolls and the list
        // is kept to six entries elsewhere.
        ipcVideoFragment2.mBindings.specialPspLayout.pspRecyclerView.setLayoutManager(new GridLayoutManager(ipcVideoFragment2.getContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                //禁止纵向滚动
                return false;
            }
        });
        // Puts 8 dp of spacing between grid cells.
        ipcVideoFragment2.mBindings.specialPspLayout.pspRecyclerView.addItemDecoration(new GridDividerItemDecoration(ScreenUtil.dp2px(8), 0, 0));
        ipcVideoFragment2.mBindings.specialPspLayout.pspRecyclerView.setAdapter(mPspRecyclerAdapter);

        // Listeners are attached before isInit becomes true, so isInit also means that the tip and
        // add views respond to taps.
        initListener();
        isInit = true;
    }


    /**
     * 获取增加预置点需要的信息数据
     */
    private void addPspPoint() {
        // Only the owner may add; for other users the call returns with no effect.
        Log.w(TAG, "addPspPoint isMine=" + isMine);
        if (!isMine) {
            return;
        }

        // The new preset id is the current epoch time in seconds, e.g. 1234567890123 ms becomes
        // 1234567890. Two adds in the same second get the same id, and the int cast holds only
        // while the value stays below 2,147,483,647.
        int psp_id = (int) (System.currentTimeMillis() / 1000);
        Context applicationContext = VelravikApplication.get().getApplicationContext();
        DeviceGalleryId deviceGalleryId = VelravikApplication.get().getDeviceGalleryId();
        // Without a gallery id the path keeps its earlier value; if it is still empty, a
        // screenshot failure is reported and no dialog opens.
        if (deviceGalleryId != null) {
            saveBitmapPath = FilePathUtil.getPspImagePath(applicationContext, deviceGalleryId.getGallery_id(), String.valueOf(psp_id));
        }
        if (TextUtils.isEmpty(saveBitmapPath)) {
            ScreenShotHelper.notifyScreenShotOverFail(1);
            return;
        }
        // Grabs a 640x480 frame from the player. If that returns null, the dialog shows the file
        // at saveBitmapPath instead.
        mCurrentbitmap = ipcVideoFragment2.ijkPlayerFragment.ijkPlayerVm.takePhoto(640,480);
        // New preset marked as set; its name is filled in only when the user confirms the dialog.
        now_psp_pspInfo = new Psp_PspInfo();
        now_psp_pspInfo.setPsp_id(psp_id);
        now_psp_pspInfo.setIs_set(true);

        // The dialog is built and shown in a Runnable posted to the panel's root view, so it runs
        // on the UI thread after the current frame.
        ipcVideoFragment2.mBindings.specialPspLayout.getRoot().post(new Runnable() {
            @Override
            public void run() {

                //弹出输入预置点Dialog
                ipcVideoFragment2.mSetPspDialog = SetPspDialog.create(ipcVideoFragment2.getActivity())
                        .setCheckSpecialChar(true)
                        .setCheckEmoji(true)
                        .setOkEnable(false)
                        .onDialogClick(new SetPspDialog.OnDialogClickListener() {
                            @Override
                            public void onDialogClick(SetPspDialog pspDialog, View view, SetPspDialog.BUTTON button, String s) {
                                // OK trims the name and marks add_Psp before sending, so the
                                // success callback saves and uploads the thumbnail. Cancel only
                                // dismisses, sends nothing and leaves the captured frame in
                                // mCurrentbitmap.
                                if (button == SetPspDialog.BUTTON.OK) {
                                    s = s.trim();
                                    mEditeType = PspType.add_Psp;
                                    now_psp_pspInfo.setPsp_name(s);
                                    Log.d(TAG, "begin add psp");
                                    CmdUtils.setPsp(ipcVideoFragment2.mDeviceId, now_psp_pspInfo, getListener());
                                    pspDialog.dismiss();
                                } else {
                                    pspDialog.dismiss();
                                }
                            }
                        });

                // The in-memory frame is preferred; the file path is the fallback preview.
                if (mCurrentbitmap != null) {
                    ipcVideoFragment2.mSetPspDialog.setBitMapImage(mCurrentbitmap);
                } else {
                    ipcVideoFragment2.mSetPspDialog.setImage(saveBitmapPath);
                }
                ipcVideoFragment2.mSetPspDialog.show();

            }
        });

    }

    /**
     * 从设备获取预置点inof信息
     * 先从设备 ，然后 服务端，最后下载预置点图片
     */
    public void getPspPoint() {
        // Starts the load chain: the device list first, then the server merge in getPspFormServer,
        // then the thumbnail downloads.
        Log.w(TAG, "getPspPoint");
        getListener();
        // The result arrives as GET_PSP_POINT in the shared listener; on success the listener
        // continues with the server fetch.
        CmdUtils.getPspPonit(ipcVideoFragment2.mDeviceId, getListener());
    }


    /**
     * Creates the listener once and returns the same instance afterwards; because every command
     * shares it, the command constant and mEditeType decide what each result triggers.
     */
    private CmdCallBackInterface getListener() {
        if (cmdCallBackListener == null) {
            cmdCallBackListener = new CmdCallBackInterface() {

                @Override
                public void onCmdSuccess(CmdConstance mCmdConstance, Object mObjects) {
                    // Every result is first forwarded to the player fragment when it exists,
                    // whatever the command.
                    if(ipcVideoFragment2.ijkPlayerFragment != null) {
                        ipcVideoFragment2.ijkPlayerFragment.onCmdSuccess(mCmdConstance, mObjects);
                    }
                    if (mCmdConstance == CmdConstance.GET_PSP_POINT) {
                        // A device success restores the full retry budget for later failures.
                        retryCount = 0;
                        // The previous list is emptied, then replaced by the payload, which is
                        // cast on the assumption that it is a List of Psp_PspInfo.
                        if (psp_pspInfos != null) {
                            psp_pspInfos.clear();
                        }
                        psp_pspInfos = (List<Psp_PspInfo>) mObjects;
                        Log.w(TAG, "getPspPoint device success psp_pspInfos=" + psp_pspInfos.size());

                        // The device list decides which presets exist; the server adds names and
                        // image URLs in getPspFormServer.
                        getPspFormServer(ipcVideoFragment2.mDeviceId, psp_pspInfos);

                    } else if (mCmdConstance == CmdConstance.SET_PSP_POINT) {


                        // Delete follow-up, in order: remove the entry and push the list to the
                        // server, remove it on the smart-home platform, delete the local
                        // thumbnail, then put the add tile back.
                        if (mEditeType == PspType.Delete_Psp) {

                            // Removes the entry at now_position before the upload, so the server
                            // receives the shortened list.
                            deleteOrEditPspFromServer();
                            //同步删除智能家居平台上的预置点
                            deleteHuaweiPsp(String.valueOf(now_psp_pspInfo.getPsp_id()));

                            //删除本地 文件
                            String pspImagePath = getPspImagePath(String.valueOf(now_psp_pspInfo.getPsp_id()));
                            // The thumbnail file is keyed by preset id and deleted only if it
                            // exists.
                            File file = new File(pspImagePath);
                            if (file.exists()) {
                                file.delete();
                            }
                            // Re-adds the add tile for the owner when the list is non-empty, under
                            // six entries, and not already ending in a tile, e.g. six points minus
                            // one deleted leaves five, so a tile is appended. The server callbacks
                            // run the same check, so the tile is never appended twice.
                            if (visitPoints.size() > 0 && visitPoints.size() < 6) {
                                if (!visitPoints.get(visitPoints.size() - 1).getPoint_id().equals("0")) {
                                    if (isMine) {
                                        VisitPoint visitPoint = new VisitPoint();
                                        visitPoint.setName("");
                                        visitPoint.setPoint_id("0");
                                        visitPoints.add(visitPoint);
                                    }
                                }
                            }
                            // Whole-grid refresh, because an entry was removed and the tile may
                            // have been appended.
                            mPspRecyclerAdapter.notifyDataSetChanged();
                        } else if (mEditeType == PspType.Edite_Psp) {
                            // Edit pushes visitPoints unchanged to the server, renames the point
                            // on the platform, and refreshes only the edited item.
                            deleteOrEditPspFromServer();
                            //同步修改智能家居平台上的名称
                            modifyHuaweiPspName(String.valueOf(now_psp_pspInfo.getPsp_id()), now_psp_pspInfo.getPsp_name());
                            mPspRecyclerAdapter.notifyItemChanged(now_position);
                        } else if (mEditeType == PspType.add_Psp) {

                            //添加成功 开始保存bitmap图片

                            Schedulers.io().createWorker().schedule(new Action() {
                                @Override
                                public void run() {
                                    // The thumbnail is uploaded only if writing the file
                                    // succeeded; otherwise the failure is only logged and no point
                                    // is added to the list.
                                    boolean isSuccess = PlayerUtils.getInstance(ipcVideoFragment2.getContext()).saveCaptureFile(saveBitmapPath, mCurrentbitmap);
                                    if (isSuccess) {
                                        Log.i(TAG, "save capture success");
                                        uploadPapImage(ipcVideoFragment2.mDeviceId, now_psp_pspInfo, saveBitmapPath);
                                    } else {
                                        Log.e(TAG, "save capture failed");
                                    }
                                }
                            });
                        }
                        // Reset after every SET_PSP_POINT success, so a later result without a new
                        // edit runs no follow-up.
                        mEditeType = PspType.None;
                    }
                }

                @Override
                public void onFail(CmdConstance mCmdConstance, Object mObjects) {
                    // Failures are also forwarded to the player fragment before they are handled
                    // here.
                    if(ipcVideoFragment2.ijkPlayerFragment != null) {
                        ipcVideoFragment2.ijkPlayerFragment.onFail(mCmdConstance, mObjects);
                    }
                    if (mCmdConstance == CmdConstance.GET_PSP_POINT) {
                        Log.w(TAG, "getPspPoint fail ");
                        // The payload is cast to an int error code. The three listed codes show
                        // the calibrating toast and stop retrying; any other code retries through
                        // getPspPoint while retryCount is below 2.
                        int errorCode = (int) mObjects;
                        if (errorCode == 20182 || errorCode == 20185 || errorCode == 20184) {
                            ToastUtil.showToast(VelravikApplication.mContext, R.string.setting_pan_tilt_calibrating_calibrating);
                        } else if(retryCount<2){
                            retryCount++;
                            getPspPoint();
                        }

                    } else if (mCmdConstance == CmdConstance.SET_PSP_POINT) {

                        // Set failures: 3001 shows a timeout toast, the three calibrating codes
                        // show the calibrating toast, and all other codes show a generic
                        // set-failed toast.
                        int errorCode = (int) mObjects;
                        if (errorCode == 3001) {
                            ToastUtil.showToast(VelravikApplication.mContext, R.string.timeout);
                        } else if (errorCode == 20182 || errorCode == 20185 || errorCode == 20184) {
                            ToastUtil.showToast(VelravikApplication.mContext, R.string.setting_pan_tilt_calibrating_calibrating);
                        } else {
                            ToastUtil.showToast(VelravikApplication.mContext, R.string.set_psp_fail);
                        }
                    } else if (mCmdConstance == CmdConstance.CALL_PSP) {
                        // A move-to-preset failure with -20022 shows a not-exist toast and reloads
                        // the list from the device; codes 20184 and 20185 show the calibrating
                        // toast.
                        int errorCode = (int) mObjects;
                        if (errorCode == 20184 || errorCode == 20185) {
                            ToastUtil.showToast(VelravikApplication.mContext, R.string.setting_pan_tilt_calibrating_calibrating);
                        } else if (errorCode == -20022) {
                            ToastUtil.showToast(VelravikApplication.get().getApplicationContext(), R.string.psp_position_not_exist);
                            getPspPoint();
                        } else {
                            ToastUtil.showToast(VelravikApplication.get().getApplicationContext(), R.string.fetch_info_failed_tip);
                        }
                    }
                }
            };
        }

        return cmdCallBackListener;
    }

    /**
     * For a delete, the entry at the stored position is removed first; for an edit the list goes
     * out as it is. Passing true suppresses the failure toast in setPsptoServer.
     */
    private void deleteOrEditPspFromServer() {
        if (mEditeType == PspType.Delete_Psp) {
            visitPoints.remove(now_position);
        }

        setPsptoServer(ipcVideoFragment2.mDeviceId, visitPoints, true);

    }

    /**
     * 修改智能家居平台上的预置点名称
     *
     * @param pspid
     * @param pspname
     */
    private void modifyHuaweiPspName(String pspid, String pspname) {
        // The FenraVio flavour makes no smart-home calls.
        if (VelravikApplication.isFlavorFenraVio()) return;
        // The rename is keyed by preset id as a string. The result is only logged, so a platform
        // failure does not reach the user and is not retried.
        Log.save(TAG, "modifyHuaweiPspName, uuid=" + pspid);
        AppHelper.getSmartHomeManager().modifyVisitPointName(VelravikApplication.get().getHuaweiDeviceId(), pspid, pspname, new ISmartHomeCallBack() {
            @Override
            public void onSuccess(int i, String s, String s1) {
                Log.save(TAG, "modifyHuaweiPspName, success, uuid=" + pspid + ", code=" + i);
            }

            @Override
            public void onFailure(int i, String s, String s1) {
                Log.save(TAG, "modifyHuaweiPspName, failed, uuid=" + pspid + ", code=" + i + ", s=" + s);
            }
        });
    }

    /**
     * 删除服务端的预置点
     *
     * @param pspid
     */
    private void deleteHuaweiPsp(String pspid) {
        // Same flavour check as the rename, which skips all platform calls; the removal result is
        // only logged.
        if (VelravikApplication.isFlavorFenraVio()) return;
        Log.save(TAG, "deleteHuaweiPsp, uuid=" + pspid);
        AppHelper.getSmartHomeManager().delVisitPoint(VelravikApplication.get().getHuaweiDeviceId(), pspid, new ISmartHomeCallBack() {
            @Override
            public void onSuccess(int i, String s, String s1) {
                Log.save(TAG, "deleteHuaweiPsp, success, uuid=" + pspid + ", code=" + i);
            }

            @Override
            public void onFailure(int i, String s, String s1) {
                Log.save(TAG, "deleteHuaweiPsp, failed, uuid=" + pspid + ", code=" + i + ", s=" + s);
            }
        });
    }

    /**
     * 上传预置点缩略图，上传成功后用返回的url设置预置点
     *
     * @param deviceId
     * @param psp_pspInfo
     * @param saveBitmapPath
     */
    private void uploadPapImage(final String deviceId, final Psp_PspInfo psp_pspInfo, String saveBitmapPath) {
        // Sends the preset id as text, the MD5 hex of the file, and the file as Base64. Results
        // are observed on the main thread because both outcomes change views. On success the point
        // gets the returned URL and the list is pushed to the server; on failure the tile still
        // appears with an empty URL and no server push happens.
        Log.d(TAG, "uploadPapImage,psp_pspInfo=" + psp_pspInfo.getPsp_name() + ",psp_pspInfo.getPsp_id()=" + psp_pspInfo.getPsp_id());
        Velravik.get().getIotDeviceService().uploadDevicePositionSnap(deviceId,
                psp_pspInfo.getPsp_id() + "",
                md5(new File(saveBitmapPath)),
                encodeImage(saveBitmapPath)).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<UploadDevicePositionSnapResult>() {
                            @Override
                            public void accept(UploadDevicePositionSnapResult uploadDevicePositionSnapResult) {
                                // Adds the point with the server's image URL first, so the list
                                // pushed right after includes it.
                                formatPointAndFrushView(uploadDevicePositionSnapResult.getImageUrl(), psp_pspInfo);
                                setPsptoServer(deviceId, visitPoints);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                Log.e(TAG, "uploadPapImage, failed, error=" + LogUtil.codeOf(throwable));
                                ToastUtil.showToast(VelravikApplication.get().getApplicationContext(), R.string.psp_img_upload_fail_hint);
                                formatPointAndFrushView("", psp_pspInfo);
                            }
                        }
                );
    }

    /**
     * 更新预置点显示
     *
     * @param imgPsp_Url
     * @param psp_pspInfo
     */
    private void formatPointAndFrushView(String imgPsp_Url, Psp_PspInfo psp_pspInfo) {
        // Builds a point from the preset and inserts it before the last entry, so the add tile
        // stays last.
        VisitPoint visitPoint = new VisitPoint();
        visitPoint.setName(psp_pspInfo.getPsp_name());
        visitPoint.setPoint_int_id(psp_pspInfo.getPsp_id());
        visitPoint.setPoint_id(psp_pspInfo.getPsp_id() + "");
        visitPoint.setImage_url(imgPsp_Url);
        visitPoint.setPsp_pspInfo(psp_pspInfo);
        int size = visitPoints.size();
        // Examples: [A, B, tile] with size 3 inserts at index 2, giving [A, B, new, tile], and an
        // empty list inserts at 0. With [p1..p5, tile] the insert gives 7 entries, and removing
        // index 6 drops the tile, leaving six points.
        visitPoints.add(size == 0 ? 0 : size - 1, visitPoint);
        if (visitPoints.size() == 7) {
            visitPoints.remove(6);
        }
        Log.d(TAG, "uploadPapImage, success visitPoints=" + visitPoints.size());
        // The first added point shows the grid and banner and hides the empty add panel.
        ipcVideoFragment2.mBindings.specialPspLayout.pspRecyclerView.setVisibility(View.VISIBLE);
        ipcVideoFragment2.mBindings.specialPspLayout.llPspMostTip.setVisibility(View.VISIBLE);
        ipcVideoFragment2.mBindings.specialPspLayout.rlAddPsp.setVisibility(View.GONE);
        mPspRecyclerAdapter.notifyDataSetChanged();

        //下一次同步成功后再同步一次
        isTryAgin = true;
    }

    /**
     * Starts true and is set again after each add. The next successful server sync then puts the
     * add tile back, refreshes the grid and syncs once more, clearing the flag, so that second
     * sync returns quietly.
     */
    private boolean isTryAgin = true;
    /**
     * Reused send buffer; it is cleared at the start of every sync.
     */
    private ArrayList<VisitPoint> toServerList = new ArrayList<>();



    /**
     * Add-path variant: isDelete is false, so a failed sync shows the upload-failed toast.
     */
    private  void setPsptoServer(final String deviceId, final List<VisitPoint> visitPoints) {
        setPsptoServer(deviceId,visitPoints,false);
    }
    private  void setPsptoServer(final String deviceId, final List<VisitPoint> visitPoints, final boolean isDelete) {

        Log.w(TAG, "setPsptoServer visitPoints=" + visitPoints.size());

        Log.e(TAG, "setPsptoServer, mEditeType= " + mEditeType);
        // Only real points are sent: entries with id "0" are skipped, e.g. [A, B, tile] sends [A,
        // B].
        toServerList.clear();

        for (VisitPoint visitPoint : visitPoints) {
            Log.w(TAG, "setPsptoServer visitPoint=" + visitPoint.getPoint_id());

            if (!visitPoint.getPoint_id().equals("0")) {
                toServerList.add(visitPoint);
            }
        }
        Log.w(TAG, "setPsptoServer visitPoints after =" + visitPoints.size() + ",toServerList size =" + toServerList.size());
        // retry(2) resubscribes up to two more times before the error consumer runs, so one sync
        // makes at most three attempts.
        Velravik.get().getIotDeviceService().setDeviceVisitPoint(deviceId, toServerList).
                retry(2).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<SetDeviceVisitPointResult>() {
                            @Override
                            public void accept(SetDeviceVisitPointResult setDeviceVisitPointResult) {
                                Log.d(TAG, "setPsptoServer, success isTryAgin=" + isTryAgin);
                                //第一次成功后强制重刷界面并再同步一次
                                if (isTryAgin) {
                                    isTryAgin = false;
                                    if (visitPoints.size() > 0 && visitPoints.size() < 6) {
                                        if (!visitPoints.get(visitPoints.size() - 1).getPoint_id().equals("0")) {
                                            if (isMine) {
                                                VisitPoint visitPoint = new VisitPoint();
                                                visitPoint.setName("");
                                                visitPoint.setPoint_id("0");
                                                visitPoints.add(visitPoint);
                                            }
                                        }
                                    }

                                    mPspRecyclerAdapter.notifyDataSetChanged();
                                    // Second sync with the flag now false; its success only logs.
                                    setPsptoServer(deviceId,visitPoints);
                                }
                            }
                        },
                        new Consumer<Throwable>() {

                            @Override
                            public void accept(Throwable throwable) {
                                // On failure the delete path stays silent while other paths show a
                                // toast. In both cases the add tile is restored and the grid
                                // redrawn, so the owner can still add.
                                if(!isDelete) {
                                    ToastUtil.showToast(VelravikApplication.get().getApplicationContext(), R.string.psp_img_upload_fail_hint);
                                }
                                if (visitPoints.size() > 0 && visitPoints.size() < 6) {
                                    if (!visitPoints.get(visitPoints.size() - 1).getPoint_id().equals("0")) {
                                        if (isMine) {
                                            VisitPoint visitPoint = new VisitPoint();
                                            visitPoint.setName("");
                                            visitPoint.setPoint_id("0");
                                            visitPoints.add(visitPoint);
                                        }
                                    }
                                }
                                mPspRecyclerAdapter.notifyDataSetChanged();
                                Log.e(TAG, "setPsptoServer, failed, error=" + LogUtil.codeOf(throwable));
                            }
                        }
                );
    }

    /**
     * Linear search that compares each point id with the decimal text of uid, e.g. uid 42 matches
     * "42". It returns the first match, or null when none matches or the list is empty.
     */
    public VisitPoint findVisitPoint(int uid, List<VisitPoint> serverPspPositionList) {
        VisitPoint success = null;
        for (VisitPoint psp : serverPspPositionList) {
            if (psp.getPoint_id().equals(String.valueOf(uid))) {
                success = psp;
                break;
            }
        }
        return success;
    }


    /**
     * 从服务器中获取预置点
     *
     * @param psp_pspInfos
     */
    public void getPspFormServer(final String deviceId, final List<Psp_PspInfo> psp_pspInfos) {
        // The merge is driven by the device list. A server entry with a matching id is reused with
        // the device info attached; otherwise a bare point with the device name and no image URL
        // is built. Server-only points are dropped.
        Log.w(TAG, "getPspFormServer");
        Velravik.get().getIotDeviceService().
                getDeviceVisitPoint(deviceId).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<GetDeviceVisitPointResult>() {
                            @Override
                            public void accept(GetDeviceVisitPointResult getDeviceVisitPointResult) {
                                Log.d(TAG, "getPspFormServer, success getDeviceVisitPointResult.size =" + getDeviceVisitPointResult.getVisitPoints().size());

                                for (VisitPoint visitPoint : getDeviceVisitPointResult.getVisitPoints()) {
                                    Log.w(TAG, "1111 visitPoint.getPoint_id()=" + visitPoint);
                                }

                                for (Psp_PspInfo psp_pspInfo : psp_pspInfos) {
                                    Log.w(TAG, "2222 Psp_PspInfo=" + psp_pspInfo);
                                }
                                //更新预置点
                                visitPoints.clear();
                                // visitPoints was just emptied, so it is rebuilt from scratch in
                                // device-list order before sorting.
                                for (Psp_PspInfo psp_pspInfo : psp_pspInfos) {

                                    VisitPoint visitPoint = findVisitPoint(psp_pspInfo.getPsp_id(), getDeviceVisitPointResult.getVisitPoints());
                                    if (visitPoint == null) {
                                        VisitPoint visitPoint1 = new VisitPoint();
                                        visitPoint1.setPoint_id(psp_pspInfo.getPsp_id() + "");
                                        visitPoint1.setName(psp_pspInfo.getPsp_name());
                                        visitPoint1.setPsp_pspInfo(psp_pspInfo);
                                        visitPoints.add(visitPoint1);
                                    } else {
                                        visitPoint.setPsp_pspInfo(psp_pspInfo);
                                        visitPoints.add(visitPoint);
                                    }
                                }

                                // Sorts by point id as text, which is lexicographic: "100" sorts
                                // before "99". The int ids are compared only when either text id
                                // is null.
                                Collections.sort(visitPoints, new Comparator<VisitPoint>() {
                                    @Override
                                    public int compare(VisitPoint o1, VisitPoint o2) {
                                        if (o1.getPoint_id() == null || o2.getPoint_id() == null) {
                                            return o1.getPoint_int_id() - o2.getPoint_int_id();
                                        }
                                        return o1.getPoint_id().compareTo(o2.getPoint_id());
                                    }
                                });

                                //开始预置点图片下载
                                dowloadPspImg();

                                // startTime is taken after the sort and after the downloads were
                                // dispatched, so the elapsed time reported below covers only the
                                // rest of this callback.
                                long startTime = System.currentTimeMillis();
                                //不足6个时追加添加按钮

                                Log.d(TAG, "getPspFormServer: visitPoints size=" + visitPoints.size() + ",isMine=" + isMine);
                                // The list was rebuilt without a tile, so the owner gets one
                                // whenever it holds one to five points.
                                if (visitPoints.size() > 0 && visitPoints.size() < 6) {
                                    if (isMine) {
                                        VisitPoint visitPoint = new VisitPoint();
                                        visitPoint.setName("");
                                        visitPoint.setPoint_id("0");
                                        visitPoints.add(visitPoint);
                                    }
                                }

                                Log.d(TAG, "getPspFormServer: visitPoints 222 size=" + visitPoints.size());
                                // No points shows the empty add panel and reports the event with
                                // status 0. Otherwise the grid shows, the limit banner appears
                                // only for the owner, and the event reports status 1 with the
                                // count, e.g. "1 3".
                                if (visitPoints.size() == 0) {
                                    ipcVideoFragment2.mBindings.specialPspLayout.rlAddPsp.setVisibility(View.VISIBLE);
                                    ipcVideoFragment2.mBindings.specialPspLayout.pspRecyclerView.setVisibility(View.GONE);
                                    ipcVideoFragment2.mBindings.specialPspLayout.llPspMostTip.setVisibility(View.GONE);
                                    AppHelper.getSmartHomeManager().pluginEvent(VelravikApplication.get().getDeviceId_2(), "1007", 0, System.currentTimeMillis() - startTime, "0");
                                } else {
                                    ipcVideoFragment2.mBindings.specialPspLayout.rlAddPsp.setVisibility(View.GONE);
                                    ipcVideoFragment2.mBindings.specialPspLayout.pspRecyclerView.setVisibility(View.VISIBLE);
                                    if (isMine) {
                                        ipcVideoFragment2.mBindings.specialPspLayout.llPspMostTip.setVisibility(View.VISIBLE);
                                    }
                                    AppHelper.getSmartHomeManager().pluginEvent(VelravikApplication.get().getDeviceId_2(), "1007", 1, System.currentTimeMillis() - startTime, "1 " + visitPoints.size());
                                }

                                Log.d(TAG, "onGetPspPoint: notifyDataSetChanged");
                                mPspRecyclerAdapter.notifyDataSetChanged();
                            }
                        },
                        new Consumer<Throwable>() {

                            @Override
                            public void accept(Throwable throwable) {
                                Log.e(TAG, "getPspFormServer, failed, error=" + LogUtil.codeOf(throwable));
                            }
                        }
                );
    }

    /**
     * 下载预置点图片
     */
    public void dowloadPspImg() {
        // One download task per real point; the add tile, whose id parses to 0, is skipped.
        for (final VisitPoint visitPoint : visitPoints) {
            if (Integer.valueOf(visitPoint.getPoint_id()) == 0) {
                continue;
            }
            Runnable worker = new Runnable() {
                @Override
                public void run() {
                    download(visitPoint);
                }
            };
            threadPoolExecutor.execute(worker);
        }
    }

    /**
     * Runs on a pool thread. It skips when no path is available, when the thumbnail file already
     * exists, or when the point has no image URL, so an existing thumbnail is never fetched again.
     */
    private void download(final VisitPoint visitPoint) {
        if (visitPoint == null) return;

        String savePath = getPspImagePath(visitPoint.getPoint_id());
        if (TextUtils.isEmpty(savePath)) return;
        File file = new File(savePath);
        if (file.isFile() && file.exists()) {
            Log.w(TAG, "\u9884\u7f6e\u70b9\u56fe\u7247\u5df2\u7ecf\u4e0b\u8f7d  =" + visitPoint.getPoint_id());
            return;
        } else {
            if (TextUtils.isEmpty(visitPoint.getImage_url())) {
                Log.w(TAG, "\u4e0b\u8f7d\u5730\u5740\u4e3a\u7a7a  =" + visitPoint.getPoint_id());
                return;
            }
            // A new client is built for each download; enqueue hands the request to the HTTP
            // client's own worker threads, so the callbacks arrive off both the pool and the main
            // thread.
            OkHttpClient mOkHttpClient = new OkHttpClient.Builder().build();

            Request imgUrl = new Request.Builder()
                    .url(visitPoint.getImage_url())
                    .build();

            Log.d(TAG, "start download =" + visitPoint.getImage_url());
            Call call = mOkHttpClient.newCall(imgUrl);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d(TAG, "download failure");
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    Log.d(TAG, "download success");
                    // The response body is treated as Base64 text and decoded into the thumbnail
                    // file; the path is recomputed from the point id.
                    byte[] imgBytes = response.body().bytes();
                    String savePath = getPspImagePath(visitPoint.getPoint_id());
                    decodeImage(savePath, imgBytes);
                    Log.d(TAG, "save success");
                }
            });
        }
    }

    /**
     * Maps a point id to its thumbnail file under the current gallery, and returns null when the
     * application has no gallery id.
     */
    private String getPspImagePath(String pointId) {
        Context context = VelravikApplication.get().getApplicationContext();
        DeviceGalleryId deviceGalleryId = VelravikApplication.get().getDeviceGalleryId();
        String savePath = null;
        if (deviceGalleryId != null) {
            savePath = FilePathUtil.getPspImagePath(context, deviceGalleryId.getGallery_id(), pointId);
        }
        return savePath;
    }


    /**
     * 保存预置点图片
     *
     * @param imgPath
     * @param imgData
     */
    public static void decodeImage(String imgPath, byte[] imgData) {
        // Invalid Base64 leaves bytes null. The file is still created, empty, before the method
        // returns without writing.
        byte[] bytes = null;
        try {
            bytes = Base64.decode(imgData, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
        }
        File imgName = new File(imgPath);
        if (!imgName.exists()) {
            try {
                imgName.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (bytes == null) return;

        // The stream is flushed and closed in the finally block even when the write fails.
        FileOutputStream imgOutputStram = null;
        try {
            try {
                imgOutputStram = new FileOutputStream(imgName);
                imgOutputStram.write(bytes);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } finally {
            if (imgOutputStram != null) {
                try {
                    imgOutputStram.flush();
                    imgOutputStram.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The tip1 and limit-banner triggers share one lazily created point-guide dialog; the cruise
     * guide has its own.
     */
    private void initListener() {

        ipcVideoFragment2.mBindings.specialPspLayout.pspTip1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the owner opens the point guide from the first tip, since for other users
                // that view shows the no-preset message.
                if (!isMine) {
                    return;
                }
                if(pspGuideDialog == null){
                    pspGuideDialog = PspGuideDialog.create
                            (ipcVideoFragment2.getContext())
                            .hasButtonCancel(false)
                            .setImage(R.drawable.psp_guide_tip)
                            .setOkText(R.string.know)
                            .setMessage(R.string.psp_guide_detail)
                            .setTitleString(R.string.psp_guide)
                            .onDialogClick(new PspGuideDialog.OnDialogClickListener() {
                                @Override
                                public void onDialogClick(PspGuideDialog checkFwUpgradeDialog, View view, SetPspDialog.BUTTON button) {
                                    checkFwUpgradeDialog.dismiss();
                                }
                            });
                }
                pspGuideDialog.show();
            }
        });
        // The second tip is hidden for non-owners in initPsp, so this has no ownership check.
        ipcVideoFragment2.mBindings.specialPspLayout.pspTip2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cruiseGuideDialog == null){
                    cruiseGuideDialog = PspGuideDialog.create
                            (ipcVideoFragment2.getContext())
                            .hasButtonCancel(false)
                            .setImage(R.drawable.cruise_guide_tip)
                            .setOkText(R.string.know)
                            .setMessage(R.string.cruise_guide_detail)
                            .setTitleString(R.string.curise_guide)
                            .onDialogClick(new PspGuideDialog.OnDialogClickListener() {
                                @Override
                                public void onDialogClick(PspGuideDialog checkFwUpgradeDialog, View view, SetPspDialog.BUTTON button) {
                                    checkFwUpgradeDialog.dismiss();
                                }
                            });
                }
                cruiseGuideDialog.show();
            }
        });

        //提示弹框
        ipcVideoFragment2.mBindings.specialPspLayout.tvPspMostTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(pspGuideDialog == null){
                    pspGuideDialog = PspGuideDialog.create
                            (ipcVideoFragment2.getContext())
                            .hasButtonCancel(false)
                            .setImage(R.drawable.psp_guide_tip)
                            .setOkText(R.string.know)
                            .setMessage(R.string.psp_guide_detail)
                            .setTitleString(R.string.psp_guide)
                            .onDialogClick(new PspGuideDialog.OnDialogClickListener() {
                                @Override
                                public void onDialogClick(PspGuideDialog checkFwUpgradeDialog, View view, SetPspDialog.BUTTON button) {
                                    checkFwUpgradeDialog.dismiss();
                                }
                            });
                }
                pspGuideDialog.show();
            }
        });

        // Add icon; addPspPoint itself checks ownership again.
        ipcVideoFragment2.mBindings.specialPspLayout.imgPspAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPspPoint();
            }
        });
    }

    /**
     * Clears the adapter's selected state; it does nothing before initPsp.
     */
    public void cancelSelected() {
        if (mPspRecyclerAdapter != null) {
            mPspRecyclerAdapter.cancelSelect();
        }
    }

    /**
     * 图片转码 base64
     *
     * @param filePath
     * @return
     */
    private static String encodeImage(String filePath) {
        // Reads the whole file with one read into an array sized by available(). On an I/O error
        // it encodes whatever was read, possibly the empty array. Base64.DEFAULT wraps the output
        // with line breaks.
        Log.w("PspViewHelper", "encodeImage file begin");
        byte[] data = new byte[0];
        FileInputStream in = null;
        try {
            in = new FileInputStream(filePath);
            data = new byte[in.available()];
            in.read(data);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Log.w("PspViewHelper", "encodeImage file end");
        return Base64.encodeToString(data, Base64.DEFAULT);
    }

    /**
     * 获取文件md5值
     *
     * @param file
     * @return
     */
    private String md5(File file) {
        // Returns "" for null or non-regular files. Otherwise it hashes in 8 KB chunks and turns
        // each digest byte into two lowercase hex digits, e.g. byte 0x0A gives "a", padded to
        // "0a", for 32 characters in all. Any exception yields "", because the digest is appended
        // only after the whole file is read.
        Log.w(TAG, "md5 file begin");
        if (file == null || !file.isFile() || !file.exists())
            return "";

        FileInputStream in = null;
        StringBuilder stringBuilder = new StringBuilder();
        byte buffer[] = new byte[8192];
        int len;
        try {
            MessageDigest digester = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);

            while ((len = in.read(buffer)) != -1) {
                digester.update(buffer, 0, len);
            }

            byte[] datas = digester.digest();
            for (byte data : datas) {
                String hex = Integer.toHexString(0xff & data);
                if (hex.length() == 1)
                    hex = "0" + hex;

                stringBuilder.append(hex);
            }

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        Log.w(TAG, "md5 file end");
        return stringBuilder.toString();
    }


   /**
    * Guide dialogs, each created on first tap and then reused.
    */
   public PspGuideDialog pspGuideDialog;
   public PspGuideDialog cruiseGuideDialog;

    /**
     * Pending edit kinds read by the SET_PSP_POINT success branch; None means no follow-up.
     */
    enum PspType {
        None,
        Delete_Psp,
        add_Psp,
        Edite_Psp,
    }

   /**
    * Public detector field; it is not assigned in this class.
    */
   public GestureDetector gestureDetector;

    /**
     * Screen y grows downward, so a negative velocityY is an upward fling, which opens the panel
     * through doPsp. Returning false leaves the event unconsumed.
     */
    private final GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            Log.d(TAG, "liftUpHotZone onFling velocityX = " + velocityX + " velocityY = " + velocityY);

            if (velocityY < 0) {
                ipcVideoFragment2.doPsp();
            }
            return false;
        }
    };


    /**
     * Builds the calibration link text twice through the fragment, one for the panel with points
     * and one for the empty panel. Both views are shown only when isVisible is true and the device
     * is owned.
     */
    public void setPtzCalibrationTextViewStyle(boolean isVisible) {
        SpannableStringBuilder hasDataPspTip = ipcVideoFragment2.getSpannableStringBuilder(true, ipcVideoFragment2.getString(R.string.ptz_calibration_pre), ipcVideoFragment2.getString(R.string.ptz_calibration_suffix));
        SpannableStringBuilder noDataPspTip = ipcVideoFragment2.getSpannableStringBuilder(false, ipcVideoFragment2.getString(R.string.ptz_calibration_pre), ipcVideoFragment2.getString(R.string.ptz_calibration_suffix));

        setHasDataPspPtzCalibrationTextViewStyle(hasDataPspTip, isVisible);
        setNoDataPspPtzCalibrationTextViewStyle(noDataPspTip, isVisible);

    }

    private void setNoDataPspPtzCalibrationTextViewStyle(SpannableStringBuilder noDataCalibrationTip, boolean isVisible) {
        // LinkMovementMethod lets the clickable spans respond to taps, and the transparent
        // highlight keeps a color from flashing over the text when it is pressed.
        ipcVideoFragment2.mBindings.specialPspLayout.tvPspCalibration.setMovementMethod(LinkMovementMethod.getInstance());
        ipcVideoFragment2.mBindings.specialPspLayout.tvPspCalibration.setText(noDataCalibrationTip);
        ipcVideoFragment2.mBindings.specialPspLayout.tvPspCalibration.setHighlightColor(Color.TRANSPARENT);
        ipcVideoFragment2.mBindings.specialPspLayout.tvPspCalibration.setVisibility(!isVisible || !ProductFeature.get().isOwnerDevice() ? View.GONE : View.VISIBLE);

    }

    /**
     * Despite the parameter name, this receives hasDataPspTip, for the view shown when the grid
     * has points.
     */
    private void setHasDataPspPtzCalibrationTextViewStyle(SpannableStringBuilder noDataCalibrationTip, boolean isVisible) {
        ipcVideoFragment2.mBindings.specialPspLayout.tvPspPtzCalibration.setMovementMethod(LinkMovementMethod.getInstance());
        ipcVideoFragment2.mBindings.specialPspLayout.tvPspPtzCalibration.setText(noDataCalibrationTip);
        ipcVideoFragment2.mBindings.specialPspLayout.tvPspPtzCalibration.setHighlightColor(Color.TRANSPARENT);
        ipcVideoFragment2.mBindings.specialPspLayout.tvPspPtzCalibration.setVisibility(!isVisible || !ProductFeature.get().isOwnerDevice() ? View.GONE : View.VISIBLE);

    }
}
