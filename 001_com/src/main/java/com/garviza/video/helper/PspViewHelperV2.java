/*
 * Runs the preset-point (PSP) panel of the live video fragment. It loads the device's PSP points,
 * merges them with the visit points stored on the server, and shows them in a three-column grid.
 * That grid is backed by the shared VisitPointCache.visitPoints list. initPsp must run first to
 * build the adapter over that list. getPspPoint then queries the device, and the one CmdListener
 * from createCmdListener routes each device reply into getPspFromServer, saveAfterEdit or the
 * snapshot save and upload. The fields pspType, currentPsp, selectedIndex and imagePath carry a
 * pending operation from its request to its device callback. An entry whose point id is "0" stands
 * for the add tile: appendAddIcon puts it last, addVisitPoint inserts real points in front of it,
 * and saveVisitPointsToServer filters it out before sending.
 */
package com.garviza.video.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import app.VelravikApplication;

import com.garviza.common.bean.CruiseConfModel;
import com.garviza.common.dialog.PspGuideDialog;
import com.garviza.common.dialog.SetPspDialog;
import com.garviza.common.view.GridDividerItemDecoration;
import com.garviza.foundation.logger.Log;
import com.garviza.video.R;
import com.garviza.video.adapter.PspRecyclerAdapterNew;
import com.garviza.video.databinding.ControlViewPspBinding;
import com.garviza.video.fragment.LiveVideoFragment;
import com.garviza.widgets.HmTextView;
import com.lanlevio.adapter.lemon.DeviceCommandUtils;
import com.lanlevio.adapter.lemon.ScreenshotUtil;
import com.lanlevio.adapter.lemon.VisitPointNameFilter;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.lanlevio.adapter.lemon.JsonHelper;
import com.lanlevio.adapter.lemon.PspUpdateHelper;
import com.lanlevio.adapter.lemon.AppHelper;
import com.lanlevio.adapter.lemon.FilePathUtil;
import com.lanlevio.adapter.lemon.CmdListener;
import com.lanlevio.adapter.lemon.ToastUtil;
import com.lanlevio.adapter.lemon.FileOperationUtil;
import com.lanlevio.adapter.lemon.VisitPointCache;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.Psp_PspInfo;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetCruiseConfRequest;
import com.velravik.sdk.device.service.request.GetInterestingPspRequest;
import com.velravik.sdk.device.service.request.GetJsonInfoRequest;
import com.velravik.sdk.device.service.response.GetCruiseConfResponse;
import com.velravik.sdk.device.service.response.GetJsonInfoResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.LanDevice;
import com.velravik.sdk.platform.entity.iotdevice.VisitPoint;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceVisitPointResult;
import com.velravik.sdk.platform.result.iotdevice.SetDeviceVisitPointResult;
import com.velravik.sdk.platform.result.iotdevice.UploadDevicePositionSnapResult;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.MD5Util;
import com.velravik.sdk.utils.device.ProductFeature;
import com.zendanor.video.base.context.BaseApplication;
import com.zendanor.video.localfile.DeviceGalleryId;
import com.fenravio.libijkplayer.CmdConstance;
import com.fenravio.libijkplayer.PlayerUtils;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;

import kotlin.Pair;
import kotlin.Unit;

public class PspViewHelperV2 {
    public final String logTag = "PspViewHelper";
    public LiveVideoFragment fragment;
    public ControlViewPspBinding binding;
    /**
     * Counts automatic re-requests after a failed GET_PSP_POINT reply. onCmdUpdate retries only
     * while this is below 2, and a successful reply resets it to 0, so one failure streak makes at
     * most three attempts.
     */
    public int retryCount = 0;
    /**
     * Device-side point list from the last successful GET_PSP_POINT reply, which getPspFromServer
     * merges with the server's visit points.
     */
    public List<Psp_PspInfo> pspList;
    /**
     * Tells the SET_PSP_POINT success branch which operation the reply belongs to. It is set
     * before the command is sent and put back to None once that success has been handled.
     */
    public PspType pspType = PspType.None;

    public final ThreadPoolExecutor executor;
    /**
     * Created in initPsp only for owner devices; it stays null otherwise, which is why every use
     * checks it first.
     */
    public PspUpdateHelper pictureLoader;
    /**
     * Becomes true only at the very end of initPsp, after the adapter, layout manager and add
     * button are all bound.
     */
    public boolean initialized = false;

    public PspViewHelperV2(LiveVideoFragment fragment, ControlViewPspBinding binding) {
        this.fragment = fragment;
        this.binding = binding;

        final int THREAD_POOL_CORE_POOL_SIZE = 3;
        final int THREAD_POOL_MAXIMUM_POOL_SIZE = 10;
        final int THREAD_POOL_KEEP_ALIVE_TIME = 60;
        final int THREAD_POOL_CAPACITY = 100;

        // With a bounded ArrayBlockingQueue, the pool runs up to 3 threads and queues further
        // tasks. It starts extra threads, up to 10, only once 100 tasks are waiting. A task
        // arriving when all 10 threads are busy and the queue is full is rejected with the
        // executor's default abort policy, which throws RejectedExecutionException.
        executor = new ThreadPoolExecutor(
                THREAD_POOL_CORE_POOL_SIZE,
                THREAD_POOL_MAXIMUM_POOL_SIZE,
                THREAD_POOL_KEEP_ALIVE_TIME,
                java.util.concurrent.TimeUnit.SECONDS,
                new ArrayBlockingQueue<>(THREAD_POOL_CAPACITY)
        );
    }

    /**
     * Linear search that compares each entry's string point id with the decimal form of pointId,
     * so 42 matches "42". Returns null when nothing matches, which getPspFromServer treats as a
     * point the server does not know yet.
     */
    public VisitPoint findVisitPointById(int pointId, List<VisitPoint> visitPoints) {
        for (VisitPoint visitPoint : visitPoints) {
            if (visitPoint.getPoint_id().equals(String.valueOf(pointId))) {
                return visitPoint;
            }
        }
        return null;
    }

    /**
     * Local snapshot path for the point being added. addPspPoint sets it, and the add_Psp branch
     * of the SET_PSP_POINT callback reads it later to save and upload the image.
     */
    public String imagePath = null;
    /**
     * True for owner devices, as set in initPsp. Adding points, the add tile and the PSP guide are
     * all gated on it.
     */
    public boolean isMine;

    /**
     * Reads the whole file into memory and returns it as Base64 text for the snapshot upload.
     */
    public static String encodeFileToBase64(String path) {
        byte[] b = new byte[0];
        FileInputStream fis = null;
        Log.w("PspViewHelper", "encodeImage file begin");
        try {
            fis = new FileInputStream(path);
            // The buffer is sized from available(), and a single read fills it. If opening the
            // file throws, b keeps its initial empty array, so the result is the encoding of zero
            // bytes.
            int size = fis.available();
            b = new byte[size];
            fis.read(b);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Log.w("PspViewHelper", "encodeImage file end");
        // Flag 0 is Base64.DEFAULT, which wraps the output with line breaks.
        return Base64.encodeToString(b, 0);
    }

    /**
     * Handles the reply to getInterestingPsp. It reads the integer psp_id field and hands it to
     * the adapter; a missing or malformed field is logged instead of thrown.
     */
    private void handlePspIdResponse(GetJsonInfoResponse response) {
        try {
            int psp_id = response.getIntJsonElement("psp_id");
            adapter.setInterestPspId(psp_id);
        } catch (Exception e) {
            Log.e(logTag, "getIntJsonElement error, " + e);
        }
    }

    private void onInterestingPspError(Throwable throwable) {
        Log.e(logTag, "getInterestingPsp error, " + throwable);
    }

    /**
     * Stores the received MD5 on the visit point at that adapter position and rebinds only that
     * row.
     */
    private void updatePspMd5(int position, Pair<Integer, String> pair) {
        ((VisitPoint) adapter.getDatas().get(position)).setMd5(pair.getSecond());
        adapter.notifyItemChanged(position);
    }

    /**
     * Callback for pictureLoader. The pair's first value is a PSP id and the second is the new
     * MD5. An empty MD5 is ignored. The row is found by the id's string form, and nothing happens
     * unless the position lies inside the adapter's data. The null return satisfies the Kotlin
     * Unit return type.
     */
    private Unit onPictureReceived(Pair<Integer, String> pair) {
        Log.i(logTag, "PspUpdateHelper on get picture " + pair);
        if (!TextUtils.isEmpty(pair.getSecond())) {
            final int lastSelect = adapter.findPositionById(pair.getFirst().toString());
            Log.i(logTag, "PspUpdateHelper on get picture lastSelect" + lastSelect);
            if (lastSelect >= 0 && adapter.getDatas().size() - 1 >= lastSelect) {
                // Posted to the root view so that the adapter data change and the notify call run
                // on the UI thread.
                binding.getRoot().post(() -> updatePspMd5(lastSelect, pair));
            }
        }
        return null;
    }

    /**
     * Starts adding a new point; only owners can add. With isAddOrSet false it always proceeds.
     * With true it proceeds only while a slot is free, and otherwise shows the "full" toast.
     */
    public void addPspPoint(boolean isAddOrSet) {
        Log.w(logTag, "addPspPoint isMine=" + isMine);
        if (!isMine) {
            return;
        }
        // Slot check for isAddOrSet: fewer than 6 entries, or exactly 6 where the sixth is the add
        // tile (id "0"). For example, five points plus the add tile gives size 6 with get(5) =
        // "0", so adding is allowed; six real points is refused.
        if (!isAddOrSet || (VisitPointCache.visitPoints.size() <= 6 && (VisitPointCache.visitPoints.size() != 6 || VisitPointCache.visitPoints.get(5).getPoint_id().equals("0")))) {
            // The new point id is the current Unix time in whole seconds, cast to int. For
            // example, 1,700,000,000,123 ms gives id 1,700,000,000. The same id names the snapshot
            // file.
            int preset_point_id = (int) (System.currentTimeMillis() / 1000);
            Context context = VelravikApplication.get().getApplicationContext();
            // Without a gallery id imagePath is not reassigned, so a path from an earlier add may
            // still be used. Only an empty or null path aborts, reporting a screenshot failure.
            DeviceGalleryId component = VelravikApplication.get().getDeviceGalleryId();
            if (component != null) {
                imagePath = FilePathUtil.getPspImagePath(context, component.getGalleryId(), String.valueOf(preset_point_id));
            }
            if (TextUtils.isEmpty(imagePath)) {
                ScreenshotUtil.notifyScreenshotFail(1);
                return;
            }
            // Grabs the current video frame at 854x480 from the player's texture view. It is used
            // both as the dialog preview and as the image saved after the device accepts the
            // point.
            previewBitmap = fragment.playerFragment.binding.playerView.getScale_texture_view().getBitmap(854, 480);
            // currentPsp must be filled before the dialog opens, because the OK handler adds the
            // name and sends it, and the SET_PSP_POINT callback later uploads it.
            currentPsp = new Psp_PspInfo();
            currentPsp.setPsp_id(preset_point_id);
            currentPsp.setIs_set(true);
            // Posted so that the dialog is created and shown on the UI thread.
            fragment.binding.getRoot().post(new Runnable() {
                @Override
                public void run() {
                    Log.i(logTag, "add psp visitPoints " + VisitPointCache.visitPoints.size());
                    // The name dialog rejects special characters and emoji, and rejects names
                    // already used by cached points, showing a repeat-name tip. OK stays disabled
                    // until input allows it.
                    fragment.setPspDialog = SetPspDialog.create(fragment.getActivity())
                            .setCheckSpecialChar(true)
                            .setOtherFilter(VisitPointNameFilter.INSTANCE.getNamesExcluding(VisitPointCache.visitPoints, ""), fragment.getContext().getString(R.string.psp_name_repeat_error_tip))
                            .setCheckEmoji(true)
                            .setOkEnable(false)
                            .onDialogClick((dialog1, view, button, inputContent) ->
                                    handleDialogClick(isAddOrSet, dialog1, view, button, inputContent)
                            );
                    // Prefers the in-memory frame. It falls back to the file path when the frame
                    // grab returned null.
                    if (previewBitmap != null) {
                        fragment.setPspDialog.setBitMapImage(previewBitmap);
                    } else {
                        fragment.setPspDialog.setImage(imagePath);
                    }
                    fragment.setPspDialog.show();
                }

                private void handleDialogClick(boolean isAddOrSet, SetPspDialog dialog, View view, SetPspDialog.BUTTON button, String s) {
                    // On OK, the trimmed name is stored and pspType is set to add_Psp before
                    // sending. This is how the SET_PSP_POINT success reply knows to save and
                    // upload the snapshot. Any other button only closes the dialog.
                    if (button == SetPspDialog.BUTTON.OK) {
                        String string = s.trim();
                        pspType = PspType.add_Psp;
                        currentPsp.setPsp_name(string);
                        Log.d(logTag, "begin add psp");
                        DeviceCommandUtils.setPspPoint(fragment.mDeviceId, currentPsp, createCmdListener());
                        dialog.dismiss();
                        // When isAddOrSet is true, the success toast appears as soon as the
                        // command is sent, before the device replies.
                        if (isAddOrSet) {
                            ToastUtil.showShortRes(fragment.getContext(), R.string.add_psp_success);
                        }
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        } else {
            // Posted so the toast is shown from the UI thread.
            fragment.binding.getRoot().post(() -> showPspFullTip());
        }
    }

    private void showPspFullTip() {
        ToastUtil.showShortRes(fragment.getContext(), R.string.psp_num_full);
    }

    /**
     * Point currently being added, edited or deleted. The SET_PSP_POINT callback reads it after
     * the device replies.
     */
    public Psp_PspInfo currentPsp;
    /**
     * Frame captured for the point being added. It is saved to imagePath only after the device
     * accepts the point.
     */
    public Bitmap previewBitmap;

    /**
     * Allows exactly one follow-up save after a successful server save. The first success clears
     * it, and addVisitPoint sets it again for the next add.
     */
    public boolean tryAgain = true;

    /**
     * Appends the add tile (name "", point id "0") to the shared list and reports whether it did.
     */
    public final boolean appendAddIcon(String tag) {
        // It appends nothing for non-owners, for an empty list, when 6 entries are already
        // present, or when the last entry already has id "0". For example, 3 real points become 4
        // entries with the tile last, while 6 real points get no tile.
        if (!isMine || VisitPointCache.visitPoints.size() <= 0 || VisitPointCache.visitPoints.size() >= 6 || VisitPointCache.visitPoints.get(VisitPointCache.visitPoints.size() - 1).getPoint_id().equals("0")) {
            return false;
        }
        VisitPoint visitPoint = new VisitPoint();
        visitPoint.setName("");
        visitPoint.setPoint_id("0");
        VisitPointCache.visitPoints.add(visitPoint);
        Log.e(logTag, "setAddIconPositon, fromTag=" + tag);

        return true;
    }

    /**
     * Passes the flag straight to the adapter's setCruising; it does nothing before initPsp has
     * created the adapter.
     */
    public void setEditMode(boolean isEdit) {
        if (adapter != null) {
            adapter.setCruising(isEdit);
        }
    }

    public final void setTopTipText(SpannableStringBuilder spannableStringBuilder, boolean isSenser) {
        // LinkMovementMethod is what makes clickable spans inside the text react to taps. The
        // transparent highlight stops the tapped span from showing a colored background.
        binding.pspPtzCalibrationText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.pspPtzCalibrationText.setText(spannableStringBuilder);
        binding.pspPtzCalibrationText.setHighlightColor(Color.TRANSPARENT);
    }

    public final void setBottomTipText(SpannableStringBuilder spannableStringBuilder, boolean isSenser) {
        binding.pspCalibrationText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.pspCalibrationText.setText(spannableStringBuilder);
        binding.pspCalibrationText.setHighlightColor(Color.TRANSPARENT);
        // The bottom tip is visible only when isSenser is true and the device is an owner device;
        // otherwise it is GONE and takes no space.
        binding.pspCalibrationText.setVisibility(isSenser && ProductFeature.get().isOwnerDevice() ? View.VISIBLE : View.GONE);
    }

    public PspGuideDialog pspGuideDialog;

    /**
     * Owner-only handler for the PSP guide link. The dialog is built on the first tap and reused
     * afterwards; its only button dismisses it.
     */
    public View.OnClickListener pspGuideClickListener = v -> {
        if (!isMine) return;
        if (pspGuideDialog == null) {
            pspGuideDialog = PspGuideDialog.create(fragment.getContext())
                    .hasButtonCancel(false)
                    .setImage(R.drawable.psp_guide_tip)
                    .setOkText(R.string.know)
                    .setMessage(R.string.psp_guide_detail)
                    .setTitleString(R.string.psp_guide)
                    .onDialogClick(new PspGuideDialog.PspGuideDialogClickListener() {
                        @Override
                        public void onButtonClick(PspGuideDialog dialog, View view, SetPspDialog.BUTTON button) {
                            dialog.dismiss();
                        }
                    });
        }
        pspGuideDialog.show();
    };

    public PspGuideDialog cruiseGuideDialog;

    /**
     * Same pattern for the cruise guide, but without the owner check.
     */
    public View.OnClickListener cruiseGuideClickListener = v -> {
        if (cruiseGuideDialog == null) {
            cruiseGuideDialog = PspGuideDialog.create(fragment.getContext())
                    .hasButtonCancel(false)
                    .setImage(R.drawable.cruise_guide_tip)
                    .setOkText(R.string.know)
                    .setMessage(R.string.cruise_guide_detail)
                    .setTitleString(R.string.curise_guide)
                    .onDialogClick(new PspGuideDialog.PspGuideDialogClickListener() {
                        @Override
                        public void onButtonClick(PspGuideDialog dialog, View view, SetPspDialog.BUTTON button) {
                            dialog.dismiss();
                        }
                    });
        }
        cruiseGuideDialog.show();
    };

    /**
     * Built once by createCmdListener and shared by every device command this helper sends.
     */
    public CmdListener cmdListener;

    /**
     * Clears the adapter's current selection, if the adapter exists.
     */
    public void resetAdapter() {
        if (adapter != null) {
            adapter.cancelSelect();
        }
    }

    /**
     * Center-crops the bitmap to the target width/height ratio. A null targetRatio throws when it
     * is unboxed.
     */
    public final Bitmap cropBitmapToRatio(Float targetRatio, Bitmap bitmap) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        float bitmapRatio = (float) bitmapWidth / bitmapHeight;

        // Skips the copy only on exact float equality. A ratio that differs only by rounding still
        // goes through createBitmap.
        if (bitmapRatio == targetRatio) {
            return bitmap;
        }

        int newWidth;
        int newHeight;
        // A source wider than the target keeps full height and trims width; otherwise it keeps
        // full width and trims height. For example, 1920x1080 at ratio 1.0 gives 1080x1080 with x
        // = 420. 1000x1000 at 16/9 gives 1000x562 with y = 219.
        if (bitmapRatio > targetRatio) {
            newWidth = (int) (bitmapHeight * targetRatio);
            newHeight = bitmapHeight;
        } else {
            newWidth = bitmapWidth;
            newHeight = (int) (bitmapWidth / targetRatio);
        }

        int x = (bitmapWidth - newWidth) / 2;
        int y = (bitmapHeight - newHeight) / 2;

        return Bitmap.createBitmap(bitmap, x, y, newWidth, newHeight);
    }

    /**
     * Runs after the device has accepted an edit or delete, and writes the cache to the server
     * with isStatus true, so a failure shows no toast.
     */
    public final void saveAfterEdit() {
        if (pspType == PspType.Delete_Psp) {
            // Removes by index, using the position the adapter reported in onPspPointChanged. The
            // delete callback then notifies removal at the same index.
            VisitPointCache.visitPoints.remove(selectedIndex);
        }
        saveVisitPointsToServer(fragment.mDeviceId, VisitPointCache.visitPoints, true);
    }

    /**
     * Adapter position of the point being edited or deleted, as set in onPspPointChanged.
     */
    public int selectedIndex;
    /**
     * Created in initPsp over the shared cache list itself. Every change to
     * VisitPointCache.visitPoints must therefore be followed by a notify call on this adapter.
     */
    public PspRecyclerAdapterNew adapter;

    /**
     * Inserts the accepted point into the shared list and tells the adapter which rows changed.
     * The new point goes just before the add tile, and the list is capped at six entries.
     */
    public final void addVisitPoint(String imagePath, Psp_PspInfo pspInfo) {
        VisitPoint visitPoint = new VisitPoint();
        visitPoint.setName(pspInfo.getPsp_name());
        visitPoint.setPoint_int_id(pspInfo.getPsp_id());
        visitPoint.setPoint_id("" + pspInfo.getPsp_id());
        visitPoint.setImage_url(imagePath);
        visitPoint.setPsp_pspInfo(pspInfo);

        int newPosition;
        int addIconPositon;
        // On an empty list the point goes to index 0, and position 1 is recorded for the tile even
        // though no tile entry exists there.
        if (VisitPointCache.visitPoints.size() == 0) {
            VisitPointCache.visitPoints.add(0, visitPoint);
            newPosition = 0;
            addIconPositon = 1;
        } else {
            // Otherwise the last entry is taken to be the add tile. For example, [A, B, +] becomes
            // [A, B, N, +], with newPosition 2 and addIconPositon 3.
            VisitPointCache.visitPoints.add(VisitPointCache.visitPoints.size() - 1, visitPoint);
            newPosition = VisitPointCache.visitPoints.size() - 2;
            addIconPositon = VisitPointCache.visitPoints.size() - 1;
        }

        // Seven entries mean six real points plus the tile, so the tile is dropped. For example, 5
        // points + tile + N gives newPosition 5, and after the removal addIconPositon is also 5.
        if (VisitPointCache.visitPoints.size() == 7) {
            VisitPointCache.visitPoints.remove(VisitPointCache.visitPoints.size() - 1);
            addIconPositon = VisitPointCache.visitPoints.size() - 1;
        }
        Log.d(logTag, "formatPointAndFrushView, newPosition=" + newPosition + " addIconPosition " + addIconPositon);
        Log.d(logTag, "formatPointAndFrushView, success visitPoints=" + VisitPointCache.visitPoints.size());
        binding.pspRecyclerView.setVisibility(View.VISIBLE);
        binding.pspMostTipLayout.setVisibility(View.VISIBLE);
        binding.addPspLayout.setVisibility(View.GONE);

        if (adapter != null) {
            // When the two positions are equal, the new point took over the tile's row, so only
            // that row is rebound. Otherwise the row is inserted and the rows after it are
            // refreshed. An insert at 0 (the first point) reloads everything.
            if (!(newPosition == addIconPositon)) {
                Log.e(logTag, "notify, notifyItemInserted=" + newPosition);
                if (newPosition == 0) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.notifyItemInserted(newPosition);
                    adapter.notifyItemRangeChanged(newPosition, VisitPointCache.visitPoints.size());
                }
            } else {
                Log.e(logTag, "notify, notifyItemChanged=" + newPosition);
                adapter.notifyItemChanged(newPosition);
            }
        }
        // Re-arms the single follow-up save for the server save that the caller runs next.
        tryAgain = true;
    }

    /**
     * Owner devices only. Asks the device for the cruise configuration of channel 1 and gives the
     * mode, status flag and status to the adapter on the main thread. Errors are only logged.
     */
    public void getCruiseStatus() {
        if (!ProductFeature.get().isOwnerDevice()) {
            return;
        }
        GetCruiseConfRequest getCruiseConfRequest = new GetCruiseConfRequest();
        getCruiseConfRequest.setCh_no(1);
        Velravik.get().getDeviceSdk().command().getCruiseConf(DeviceCommandUtils.buildVideoDeviceInfo(fragment.mDeviceId), getCruiseConfRequest)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseCmdResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(BaseCmdResponse baseCmdResponse) {
                        GetCruiseConfResponse getCruiseConfResponse = (GetCruiseConfResponse) baseCmdResponse;
                        CruiseConfModel cruiseConfModel = new CruiseConfModel();
                        cruiseConfModel.setCruiseMode(getCruiseConfResponse.getMode());
                        cruiseConfModel.setHas_status(getCruiseConfResponse.isHas_status());
                        cruiseConfModel.setStatus(getCruiseConfResponse.getStatus());
                        adapter.setCruiseConf(cruiseConfModel);
                        Log.i(logTag, "getCruiseStatus model=" + cruiseConfModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(logTag, "getCruiseConf, onError=" + LogUtil.codeOf((Throwable) e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Runs only when the device supports the interesting-PSP feature and is an owner device. The
     * reply is handled by handlePspIdResponse on the main thread.
     */
    public void getInterestingPsp() {
        if (!ProductFeature.get().isSupportInterestingPsp() || !ProductFeature.get().isOwnerDevice()) {
            return;
        }
        GetInterestingPspRequest getInterestingPspRequest = new GetInterestingPspRequest();
        getInterestingPspRequest.setCh_no(1);
        // The typed request is serialized to JSON and sent through the generic JSON-info command
        // with command type 410.
        String json = JsonHelper.getInstance().toJson(getInterestingPspRequest);
        Log.i(logTag, "getInterestingPsp json=" + json);
        GetJsonInfoRequest getJsonInfoRequest = new GetJsonInfoRequest();
        getJsonInfoRequest.setJson(json);
        getJsonInfoRequest.setCmd_type(410);
        Velravik.get().getDeviceSdk().command().getJsonInfo(DeviceCommandUtils.buildVideoDeviceInfo(fragment.mDeviceId), getJsonInfoRequest)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(getJsonInfoResponse -> handlePspIdResponse((GetJsonInfoResponse) getJsonInfoResponse), throwable -> onInterestingPspError((Throwable) throwable));
    }

    /**
     * Returns the shared command listener, creating it on the first call. Each callback first
     * forwards to the player fragment, when present, and then handles the PSP commands.
     */
    public final CmdListener createCmdListener() {
        if (cmdListener == null) {
            cmdListener = new CmdListener() {
                @Override
                public void onCmdFinished(CmdConstance cmdConstance, Object items) {
                    if (fragment.playerFragment != null) {
                        fragment.playerFragment.onCmdFinished(cmdConstance, items);
                    }

                    // A device list arrives: the retry counter is reset, the list is stored, and
                    // it is merged with the server's visit points.
                    if (cmdConstance == CmdConstance.GET_PSP_POINT) {
                        retryCount = 0;
                        if (pspList != null) {
                            pspList.clear();
                        }
                        pspList = (List<Psp_PspInfo>) items;
                        Log.w(logTag, "getPspPoint device success psp_pspInfos=" + pspList.size());
                        getPspFromServer(fragment.mDeviceId, pspList);
                    } else if (cmdConstance == CmdConstance.SET_PSP_POINT) {
                        // The device accepted a point change. The branch depends on pspType, which
                        // the code set before sending the command.
                        if (pspType == PspType.Delete_Psp) {
                            saveAfterEdit();
                            // For a delete, saveAfterEdit has already removed the point from the
                            // cache and saved. Next the local snapshot file named after the point
                            // id is deleted, and the add tile is restored if there is room.
                            FileOperationUtil.deleteFilePath(getPspImagePath(String.valueOf(currentPsp.getPsp_id())));
                            boolean addIconAppended = appendAddIcon("Delete_Psp");
                            if (adapter != null) {
                                Log.e(logTag, "notify, Delete_Psp=" + selectedIndex);
                                // The notify order follows the list changes: the removed row
                                // first, then the tile appended at the end, then a refresh of the
                                // rows from the removed index onward.
                                adapter.notifyItemRemoved(selectedIndex);
                                if (addIconAppended) {
                                    adapter.notifyItemInserted(VisitPointCache.visitPoints.size() - 1);
                                }
                                adapter.notifyItemRangeChanged(selectedIndex, VisitPointCache.visitPoints.size());
                            }
                        } else if (pspType == PspType.Edite_Psp) {
                            saveAfterEdit();
                            if (adapter != null) {
                                Log.e(logTag, "notify, Edite_Psp=" + selectedIndex);
                                adapter.notifyItemChanged(selectedIndex);
                            }
                        } else if (pspType == PspType.add_Psp) {
                            // For an add, the frame is written to disk on an IO worker rather than
                            // the callback thread, and the upload starts only if that write
                            // succeeds.
                            Scheduler.Worker worker = Schedulers.io().createWorker();
                            worker.schedule(new Runnable() {
                                @Override
                                public void run() {
                                    if (PlayerUtils.getInstance(fragment.getContext()).saveCaptureFile(imagePath, previewBitmap)) {
                                        Log.i(logTag, "save capture success");
                                        uploadPspImage(fragment.mDeviceId, currentPsp, imagePath);
                                    } else {
                                        Log.e(logTag, "save capture failed");
                                    }
                                    // The worker is disposed after its single task, in both the
                                    // success and the failure case.
                                    worker.dispose();
                                }
                            });
                        }
                        // Reset after every SET_PSP_POINT success, so a later reply with no
                        // matching operation falls through with None.
                        pspType = PspType.None;
                    }
                }

                // Failure path for device commands; the object carries an integer error code.
                @Override
                public void onCmdUpdate(CmdConstance cmdConstance, Object object) {
                    if (fragment.playerFragment != null) {
                        fragment.playerFragment.onCmdUpdate(cmdConstance, object);
                    }

                    if (cmdConstance == CmdConstance.GET_PSP_POINT) {
                        int error = (int) object;
                        Log.w(logTag, "getPspPoint fail platformErrorCode:" + error);
                        // Codes 20182, 20184 and 20185 show the pan-tilt calibrating message and
                        // are not retried. Any other code re-requests the list while retryCount is
                        // below 2. Each retry also re-runs the interesting-PSP and cruise queries.
                        if (error == 20182 || error == 20185 || error == 20184) {
                            ToastUtil.showShortRes(BaseApplication.mContext, R.string.setting_pan_tilt_calibrating_calibrating);
                        } else if (retryCount < 2) {
                            retryCount++;
                            getPspPoint();
                        }
                    } else if (cmdConstance == CmdConstance.SET_PSP_POINT) {
                        // 3001 shows the timeout toast, the three calibrating codes show the
                        // calibrating message, and any other code shows the generic set failure.
                        if ((int) object == 3001) {
                            ToastUtil.showShortRes(BaseApplication.mContext, R.string.timeout);
                        } else if ((int) object == 20182 || (int) object == 20185 || (int) object == 20184) {
                            ToastUtil.showShortRes(BaseApplication.mContext, R.string.setting_pan_tilt_calibrating_calibrating);
                        } else {
                            ToastUtil.showShortRes(BaseApplication.mContext, R.string.set_psp_fail);
                        }
                    } else if (cmdConstance == CmdConstance.CALL_PSP) {
                        // For CALL_PSP, -20022 means the device reported the position missing; the
                        // list is reloaded to resync. Note that 20182 falls through to the generic
                        // toast here.
                        if ((int) object == 20184 || (int) object == 20185) {
                            ToastUtil.showShortRes(BaseApplication.mContext, R.string.setting_pan_tilt_calibrating_calibrating);
                        } else if ((int) object == -20022) {
                            ToastUtil.showShortRes(VelravikApplication.get().getApplicationContext(), R.string.psp_position_not_exist);
                            getPspPoint();
                        } else {
                            ToastUtil.showShortRes(VelravikApplication.get().getApplicationContext(), R.string.fetch_info_failed_tip);
                        }
                    }
                }
            };
        }
        return cmdListener;
    }

    /**
     * Rebuilds the shared list from the device points, keeping each one's server record when it
     * exists, then sorts it, adds the tile and toggles between the list view and the empty-state
     * view.
     */
    public void getPspFromServer(String deviceId, List<Psp_PspInfo> pspInfos) {
        Log.w(logTag, "getPspFormServer");
        Velravik.get().getIotDeviceService()
                .getDeviceVisitPoint(deviceId)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.rxjava3.functions.Consumer<GetDeviceVisitPointResult>() {
                    @Override
                    public void accept(GetDeviceVisitPointResult responce) {
                        Log.d(logTag, "getPspFormServer, success getDeviceVisitPointResult.size =" + responce.getVisitPoints().size());

                        for (VisitPoint visitPoint : responce.getVisitPoints()) {
                            Log.w(logTag, "1111 visitPoint.getPoint_id()=" + visitPoint);
                        }
                        for (Psp_PspInfo psp : pspInfos) {
                            Log.w(logTag, "2222 Psp_PspInfo=" + psp);
                        }

                        // The cache is rebuilt in place, not replaced, so the adapter's reference
                        // to the list stays valid.
                        VisitPointCache.visitPoints.clear();
                        // The device list decides which points exist. A server record whose id the
                        // device lacks is dropped, and a device point the server lacks gets a
                        // fresh entry with the device name and no image.
                        for (Psp_PspInfo psp : pspInfos) {
                            VisitPoint vp = findVisitPointById(psp.getPsp_id(), responce.getVisitPoints());
                            if (vp == null) {
                                vp = new VisitPoint();
                                vp.setPoint_id("" + psp.getPsp_id());
                                vp.setName(psp.getPsp_name());
                                vp.setPsp_pspInfo(psp);
                                VisitPointCache.visitPoints.add(vp);
                            } else {
                                vp.setPsp_pspInfo(psp);
                                VisitPointCache.visitPoints.add(vp);
                            }
                        }

                        // Sorts by the string point id, so the order is lexicographic: "100" sorts
                        // before "99". It falls back to the int ids only when either string id is
                        // null.
                        Collections.sort(VisitPointCache.visitPoints, new Comparator<VisitPoint>() {
                            @Override
                            public int compare(VisitPoint o1, VisitPoint o2) {
                                if (o1.getPoint_id() == null || o2.getPoint_id() == null) {
                                    return o1.getPoint_int_id() - o2.getPoint_int_id();
                                } else {
                                    return o1.getPoint_id().compareTo(o2.getPoint_id());
                                }
                            }
                        });

                        long time = System.currentTimeMillis();
                        Log.d(logTag, "getPspFormServer: visitPoints size=" + VisitPointCache.visitPoints.size() + ",isMine=" + isMine);
                        // The tile is added after sorting so that it stays last. For an empty list
                        // appendAddIcon adds nothing, so the size check below still sees 0.
                        appendAddIcon("getPspFormServer");
                        Log.d(logTag, "getPspFormServer: visitPoints 222 size=" + VisitPointCache.visitPoints.size());
                        if (VisitPointCache.visitPoints.size() == 0) {
                            binding.addPspLayout.setVisibility(View.VISIBLE);
                            binding.pspRecyclerView.setVisibility(View.GONE);
                            binding.pspMostTipLayout.setVisibility(View.GONE);
                            // Reports event "1007" with result 0 and an empty count, or below with
                            // result 1 and the point count. The elapsed time is measured from just
                            // before the tile step.
                            AppHelper.getSmartHomeManager2().pluginEventDef("1007", 0, System.currentTimeMillis() - time, "0");
                        } else {
                            binding.addPspLayout.setVisibility(View.GONE);
                            binding.pspRecyclerView.setVisibility(View.VISIBLE);
                            // Only owners see the "most points" tip, and only when there is at
                            // least one entry.
                            if (isMine) {
                                binding.pspMostTipLayout.setVisibility(View.VISIBLE);
                            }

                            AppHelper.getSmartHomeManager2().pluginEventDef("1007", 1, System.currentTimeMillis() - time, "1 " + VisitPointCache.visitPoints.size());
                        }
                        if (adapter != null) {
                            Log.e(logTag, "notify, notifyDataSetChanged getPspFormServer");
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, new io.reactivex.rxjava3.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        Log.e(logTag, "getPspFormServer, failed, error=" + LogUtil.codeOf(throwable));
                    }
                });
    }

    /**
     * Builds the local snapshot path for a point id. Returns null when the application has no
     * device gallery id.
     */
    public final String getPspImagePath(String fileName) {
        Context context = VelravikApplication.get().getApplicationContext();
        DeviceGalleryId component = VelravikApplication.get().getDeviceGalleryId();
        if (component != null)
            return FilePathUtil.getPspImagePath(context, component.getGalleryId(), fileName);
        return null;
    }

    /**
     * Refreshes everything from the device: the point list through the shared listener, then the
     * interesting point and the cruise status.
     */
    public void getPspPoint() {
        Log.w(logTag, "getPspPoint");
        createCmdListener();
        DeviceCommandUtils.getPspPoints(fragment.mDeviceId, createCmdListener());
        getInterestingPsp();
        getCruiseStatus();
    }

    /**
     * One-time setup of the panel. It stops early, with initialized still false, if the fragment
     * has no activity or the device is not in DeviceCache.
     */
    public void initPsp() {
        LanDevice deviceinfo = DeviceCache.getInstance().getDevice(fragment.mDeviceId);
        FragmentActivity context = fragment.getActivity();
        if (context == null) {
            Log.i(logTag, "initPsp() failed activity == null");
            return;
        }
        if (deviceinfo != null) {
            if (ProductFeature.get().isOwnerDevice()) {
                // The picture loader is bound to this device. Points registered with it later
                // report new image MD5s through onPictureReceived.
                pictureLoader = new PspUpdateHelper(deviceinfo.getDeviceId(), pair -> {
                    onPictureReceived(pair);
                    return null;
                });
            }
        } else {
            Log.d(logTag, "device == null ");
            return;
        }

        // isMine is set only after the early returns, so it keeps its default false if setup
        // stopped early.
        isMine = ProductFeature.get().isOwnerDevice();
        Log.d(logTag, "initPsp isMine = " + isMine);

        int color = VelravikApplication.get().getResources().getColor(R.color.hm_primary_blue);
        // Non-owners get no add button and a full-height "no points" message. Owners get two tip
        // texts with clickable guide links.
        if (!isMine) {
            binding.pspAddLayout.setVisibility(View.GONE);
            binding.pspTip1Text.setText(R.string.tv_no_psp);
            ViewGroup.LayoutParams layoutParams = binding.pspTip1Text.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            binding.pspTip1Text.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams layoutParams2 = binding.addPspLayout.getLayoutParams();
            layoutParams2.height = ViewGroup.LayoutParams.MATCH_PARENT;
            binding.addPspLayout.setLayoutParams(layoutParams2);
            binding.pspTip1Text.setTextSize(16f);

            binding.pspTip2Text.setVisibility(View.GONE);
        } else {

            binding.pspTip1Text.setText(HmTextView.createClickableText(VelravikApplication.get().getString(R.string.special_add_psp_tip), VelravikApplication.get().getString(R.string.psp_point), "", color, pspGuideClickListener));
            binding.pspTip2Text.setText(HmTextView.createClickableText(VelravikApplication.get().getString(R.string.special_add_psp_tip2), VelravikApplication.get().getString(R.string.timing_cruise), VelravikApplication.get().getString(R.string.special_add_psp_tip3), color, cruiseGuideClickListener));
            binding.pspTip1Text.setMovementMethod(LinkMovementMethod.getInstance());
            binding.pspTip2Text.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // Shown to everyone; the link inside opens the owner-only PSP guide.
        binding.pspMostTipText.setText(HmTextView.createClickableText(VelravikApplication.get().getString(R.string.add_psp_most_tip1), VelravikApplication.get().getString(R.string.psp_point), VelravikApplication.get().getString(R.string.add_psp_most_tip2), color, pspGuideClickListener));
        binding.pspMostTipText.setMovementMethod(LinkMovementMethod.getInstance());

        // Shares the cache list by reference instead of a copy, so that list changes made in this
        // class appear once the adapter is notified.
        adapter = new PspRecyclerAdapterNew(context, VisitPointCache.visitPoints, ProductFeature.get().isOwnerDevice());
        adapter.setOnPspPointChangedListener(new PspRecyclerAdapterNew.OnPspPointChangedListener() {
            @Override
            public void onPspPointChanged(int handlePosition, Psp_PspInfo psp, boolean isDelete, boolean isPspNull, boolean isEdit, int position) {
                if (isDelete) {
                    pspType = PspType.Delete_Psp;
                } else if (isEdit) {
                    pspType = PspType.Edite_Psp;
                } else {
                    pspType = PspType.None;
                }

                currentPsp = psp;
                selectedIndex = position;
                Log.w(logTag, "psp_pspInfo =" + psp);
                DeviceCommandUtils.setPspPoint(fragment.mDeviceId, psp, createCmdListener());

                Log.w(logTag, "isPspNull =" + isPspNull);
                //需要刷新界面
                if (isPspNull) {
                    binding.pspRecyclerView.setVisibility(View.GONE);
                    binding.pspMostTipLayout.setVisibility(View.GONE);
                    binding.addPspLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.pspRecyclerView.setVisibility(View.VISIBLE);
                    binding.pspMostTipLayout.setVisibility(View.VISIBLE);
                    binding.addPspLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPointClick(boolean isAddOrSet, int position) {
                Log.w(logTag, "onItemClick isAddOrSet=" + isAddOrSet + ",position=" + position);
                if (isAddOrSet) {
                    addPspPoint(false);
                } else {
                    // The position is used directly on the cache list; the shared list is what
                    // keeps it aligned with the adapter rows.
                    int pspId = VisitPointCache.visitPoints.get(position).getPsp_pspInfo().getPsp_id();
                    if (pictureLoader != null) {
                        pictureLoader.registerPsp(pspId);
                    }
                    DeviceCommandUtils.callPsp(fragment.mDeviceId, pspId);
                    if (fragment != null) {
                        fragment.onCallPsp();
                    }
                }
            }
        });

        // Three columns. Vertical scrolling is turned off, so all entries (at most six, given the
        // limits above) are laid out at once.
        binding.pspRecyclerView.setLayoutManager(new GridLayoutManager(fragment.getContext(), 3) {
            /**
             * 屏蔽RecyclerView的滑动
             */
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // 8 dp converted to pixels is used as the gap between grid cells.
        final int itemPadding = ScreenUtil.dpToPxFloat(8f);
        binding.pspRecyclerView.addItemDecoration(new GridDividerItemDecoration(itemPadding, 0, 0));

        binding.pspRecyclerView.setAdapter(adapter);
        // Less move time on deletion
        binding.pspRecyclerView.getItemAnimator().setRemoveDuration(1);
        bindAddButton();
        initialized = true;
    }

    /**
     * Empties the shared static cache, so a later initPsp starts from an empty list, and stops the
     * picture loader if one exists.
     */
    public void release() {
        Log.i(logTag, "release()");
        VisitPointCache.visitPoints.clear();
        if (pictureLoader != null) {
            pictureLoader.release();
        }
    }

    /**
     * The standalone add button always calls addPspPoint with false, which skips the slot check.
     */
    public final void bindAddButton() {
        binding.pspAddLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addPspPoint(false);
            }
        });
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Same save, but isStatus false lets a failure show the upload-failed toast.
     */
    public final void saveVisitPointsNoToast(String deviceId, List<VisitPoint> apiVisitPoints) {
        saveVisitPointsToServer(deviceId, apiVisitPoints, false);
    }

    /**
     * Reused buffer of the entries actually sent; each save clears and refills it.
     */
    public ArrayList<VisitPoint> toServerList = new ArrayList<>();

    /**
     * Sends every cached visit point except the add tile to the server. isStatus true suppresses
     * the failure toast.
     */
    public final void saveVisitPointsToServer(String deviceId, List<VisitPoint> visitPoints, boolean isStatus) {
        Log.w(logTag, "setPsptoServer visitPoints=" + visitPoints.size());
        Log.e(logTag, "setPsptoServer, mEditeType= " + pspType);
        toServerList.clear();
        for (VisitPoint visitPoint : visitPoints) {
            Log.w(logTag, "setPsptoServer visitPoint=" + visitPoint.getPoint_id());
            // Point id "0" marks the add tile, which exists only in the UI list.
            if (!visitPoint.getPoint_id().equals("0")) {
                toServerList.add(visitPoint);
            }
        }

        Log.w(logTag, "setPsptoServer visitPoints after =" + visitPoints.size() + ",toServerList size =" + toServerList.size());
        // retry(2) resubscribes up to two more times after an error, so one save can make up to
        // three attempts before the error consumer runs.
        Velravik.get()
                .getIotDeviceService()
                .setDeviceVisitPoint(
                        deviceId,
                        toServerList
                )
                .retry(2)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.rxjava3.functions.Consumer<SetDeviceVisitPointResult>() {
                    @Override
                    public void accept(SetDeviceVisitPointResult responce) {
                        Log.d(logTag, "setPsptoServer, success isTryAgin=" + tryAgain);
                        // Only the first success after tryAgain was set does extra work: it adds
                        // the tile if there is room and saves the same list once more. That second
                        // save's success finds tryAgain false and stops.
                        if (tryAgain) {
                            tryAgain = false;
                            if (appendAddIcon("setPsptoServer")) {
                                if (adapter != null) {
                                    Log.e(logTag, "notify, notifyItemInserted setPsptoServer");
                                    adapter.notifyItemInserted(visitPoints.size() - 1);
                                }
                            }
                            saveVisitPointsNoToast(deviceId, visitPoints);
                        }
                    }
                }, new io.reactivex.rxjava3.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        if (!isStatus)
                            ToastUtil.showShortRes(VelravikApplication.get().getApplicationContext(), R.string.psp_img_upload_fail_hint);
                        // Even on failure the tile is restored, if there is room, so the user can
                        // still add.
                        if (appendAddIcon("setPsptoServer error")) {
                            if (adapter != null) {
                                Log.e(logTag, "notify, notifyItemChanged setPsptoServer error");
                                adapter.notifyItemChanged(visitPoints.size() - 1);
                            }
                        }
                        Log.e(logTag, "setPsptoServer, failed, error=" + LogUtil.codeOf(throwable));
                    }
                });
    }

    /**
     * Both tips get the same calibration text from the fragment; hasCruise only affects whether
     * the bottom one is visible.
     */
    public void refreshCalibrationTip(boolean hasCruise) {
        setTopTipText(fragment.buildCalibrationText(false, fragment.getString(R.string.ptz_calibration_pre), fragment.getString(R.string.ptz_calibration_suffix)), hasCruise);
        setBottomTipText(fragment.buildCalibrationText(false, fragment.getString(R.string.ptz_calibration_pre), fragment.getString(R.string.ptz_calibration_suffix)), hasCruise);
    }

    /**
     * Full reload of the grid from the shared list, used after changes made outside this class.
     */
    public void refreshPspList() {
        if (adapter != null) {
            Log.e(logTag, "notify, updatePspRecyclerAdapter");
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Uploads the saved snapshot with its MD5 and Base64 content. Both are computed before the
     * request is built, on the calling thread, which in the add flow is the IO worker.
     */
    public final void uploadPspImage(String deviceId, Psp_PspInfo psp_pspInfo, String imagePath) {
        Log.d(logTag, "uploadPapImage,psp_pspInfo=" + psp_pspInfo.getPsp_name() + ",psp_pspInfo.getPsp_id()=" + psp_pspInfo.getPsp_id());
        Velravik.get()
                .getIotDeviceService()
                .uploadDevicePositionSnap(
                        deviceId,
                        "" + psp_pspInfo.getPsp_id(),
                        MD5Util.calculateMD5(new File(imagePath)),
                        encodeFileToBase64(imagePath)
                )
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.rxjava3.functions.Consumer<UploadDevicePositionSnapResult>() {
                    @Override
                    public void accept(UploadDevicePositionSnapResult uploadDevicePositionSnapResult) {
                        // On success the point is inserted with the returned image URL, and the
                        // whole list is saved without the status flag.
                        addVisitPoint(uploadDevicePositionSnapResult.getImageUrl(), psp_pspInfo);
                        saveVisitPointsNoToast(deviceId, VisitPointCache.visitPoints);
                    }
                }, new io.reactivex.rxjava3.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        Log.e(logTag, "uploadPapImage, failed, error=" + LogUtil.codeOf(throwable));
                        ToastUtil.showShortRes(VelravikApplication.get().getApplicationContext(), R.string.psp_img_upload_fail_hint);
                        // On failure the point is still shown, with an empty image URL, but this
                        // path does not save the list to the server.
                        addVisitPoint("", psp_pspInfo);
                    }
                });
    }

    /**
     * Pending operation kinds, read by the SET_PSP_POINT success branch of the command listener.
     */
    public enum PspType {
        None, //默认
        Delete_Psp, //按删除按钮
        add_Psp, //按添加按钮
        /**
         * Set when the adapter reports an edit; saveAfterEdit then saves and only that row is
         * refreshed.
         */
        Edite_Psp
    }
}
