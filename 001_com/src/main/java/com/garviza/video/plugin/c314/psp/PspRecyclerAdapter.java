/*
 * Shows observation points as RecyclerView items, each with a thumbnail, a name and a selection
 * mark; entries whose id is 0 stand for an "add" button rather than a real point. The thumbnail is
 * read from a local file named after the point id; when that file is missing, the matching
 * VisitPoint's image URL is fetched, its Base64 body decoded and saved, and the row re-bound on
 * the main thread. A tap reports to the listener and moves the single-selection mark, tracked
 * through lastSelectPosition. A long press opens a rename/delete popup only when mIsMine is set,
 * and while that popup is showing, taps are ignored. Rename and delete edit mDatas in place and
 * then report through OnPspPointChanged.
 */
package com.garviza.video.plugin.c314.psp;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.VelravikApplication;

import com.garviza.foundation.file.FilePathUtil;
import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.garviza.common.view.RoundImageView;
import com.garviza.video.plugin.c314.psp.model.PspPoint;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velravik.sdk.device.bean.Psp_PspInfo;
import com.velravik.sdk.platform.entity.iotdevice.VisitPoint;
import com.zendanor.video.localfile.DeviceGalleryId;
import com.zendanor.video.tip.CommonDialog;
import com.zendanor.video.tip.EditDialog;
import com.belvilix.util.DensityConverter;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PspRecyclerAdapter extends CommonAdapter<PspPoint> implements MultiItemTypeAdapter.OnItemClickListener {
    private CommonDialog deleteDialog;
    private EditDialog editDialog;
    private PopupWindow window;
    /**
     * Used only as the log tag for this adapter's messages.
     */
    private String TAG = "RecyclePspAdapter";
    /**
     * Scratch value reused by convert for the row being bound; it holds no state between calls.
     */
    private boolean select;

    /**
     * Remote records matched to points by comparing getPoint_id() with the point id as text; null
     * until setVisitPoints is called, and while null no downloads start.
     */
    private List<VisitPoint> visitPoints;

    private boolean mIsMine;

    /**
     * Position of the row last bound or set as selected; -1 means none is known, and cancelSelect
     * returns it to -1 after clearing.
     */
    private int lastSelectPosition = -1;

    /**
     * Callback through which list changes leave the adapter; the type argument is always 1 in the
     * calls made here.
     */
    public interface OnPspAdapterChangedListener {
        /**
         * 点击观察点
         * @param bAdd true：增加观察点
         *             false: 点击观察点
         * @param position 条目位置
         */
        void onItemClick(boolean bAdd, int position);

        /**
         * 更改观察点
         * @param type
         * @param pspInfo
         * @param isDelete  删除标志
         * @param deleteAll 删除所有
         * @param bSetPort
         * @param pspName
         */
        void OnPspPointChanged(int type, Psp_PspInfo pspInfo, boolean isDelete,  boolean deleteAll, boolean bSetPort, String pspName);
    }

    /**
     * May stay null; every call on it below is guarded.
     */
    private OnPspAdapterChangedListener listener;

    /**
     * The list is logged through toString(), so a null argument throws here.
     */
    public void setVisitPoints(List<VisitPoint> points){
        Log.d(TAG,"setVisitPoints :"+  points.toString());
        this.visitPoints = points;
    }

    public void setOnPspPointChangedListener(OnPspAdapterChangedListener listener){
        this.listener = listener;
    }


    /**
     * Registering itself as the click listener routes all row taps and long presses to onItemClick
     * and onItemLongClick below.
     */
    public PspRecyclerAdapter(Context context, List<PspPoint> list, boolean isMine) {
        super(context, R.layout.psp_item_layout, list);
        this.mIsMine = isMine;
        // 设置监听
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(ViewHolder holder, PspPoint pspPoint, final int position) {
        RoundImageView img_psp_item = holder.getView(R.id.img_psp_item);
        // The point id as a decimal string serves both as the image file name and as the key into
        // visitPoints.
        String pointId = "" + mDatas.get(position).getPsp_pspInfo().getPsp_id();
        String pspImagePath = getPspImagePath(pointId);
        Log.e(TAG, "mDatas :" + position +  "  pspImagePath: " + pspImagePath);
        File file = new File(pspImagePath);
        // A file that exists is used even if a download for it is still running; Glide shows
        // psp_default while loading or if decoding fails.
        if (file.isFile() && file.exists()) {
            Glide.with(VelravikApplication.get())
                    .load(file)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.psp_default)
                            .error(R.drawable.psp_default))
                    .into(img_psp_item);
            img_psp_item.setScaleType(ImageView.ScaleType.FIT_XY);
            Log.e(TAG, "ImageExists   mDatas getPsp_name :" + mDatas.get(position).getPsp_pspInfo().getPsp_name());
        }else {
            // A real point with no local image shows psp_default now; once a download finishes,
            // runOnUiThread re-binds this position and the branch above loads the saved file.
            if (mDatas.get(position).getPsp_pspInfo().getPsp_id() != 0){
                // 下载观察点图片 (with no gallery id there is no path to keep it under, so none is fetched)
                if (visitPoints != null && !pspImagePath.isEmpty()){
                    for (int i = 0;i<visitPoints.size();i++){
                        Log.i(TAG, visitPoints.get(i).getPoint_id());
                        Log.i(TAG, pointId);
                        Log.i(TAG,""+visitPoints.get(i).getPoint_id().equals(pointId));
                        if (visitPoints.get(i).getPoint_id().equals(pointId)){
                            Log.d(TAG,"download point image");
                            download(visitPoints.get(i),position);
                            break;
                        }
                    }
                }
                Log.e(TAG, "mDatas Not exist getPsp_name:" + mDatas.get(position).getPsp_pspInfo().getPsp_name());
                img_psp_item.setImageResource(R.drawable.psp_default);
                img_psp_item.setScaleType(ImageView.ScaleType.FIT_XY);
            }else {
                // pspId为0，表示添加按钮，清空图片并居中显示
                img_psp_item.setImageResource(0);
                // Not-mine lists hide the add entry, matching onItemLongClick, which also refuses
                // edits when mIsMine is false.
                img_psp_item.setScaleType(ImageView.ScaleType.CENTER);
                if (!mIsMine) {
                    img_psp_item.setVisibility(View.GONE);
                }
            }
        }

        if (mDatas.get(position).getPsp_pspInfo() != null) {
            holder.setText(R.id.tv_psp_name, mDatas.get(position).getPsp_pspInfo().getPsp_name());
        }
        // Replaces the name set just above, so an add entry always reads as the localized "add"
        // text.
        if (mDatas.get(position).getPsp_pspInfo().getPsp_id() == 0) {
            holder.setText(R.id.tv_psp_name, VelravikApplication.get().getApplicationContext().getResources().getString(
                    R.string.add));
        }
        // Only the last row gets the image_add background, whichever kind of entry it is.
        if (getItemCount() - 1 == position) {
            img_psp_item.setBackgroundResource(R.drawable.image_add);
        }

        select = mDatas.get(position).isSelect();
        // Binding a selected row records its position, which lets cancelSelect clear the mark
        // later without searching the list.
        if (select) {
            lastSelectPosition = position;
        }
        holder.setVisible(R.id.img_psp_select, select);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        // While the rename/delete popup is open, taps are swallowed, so a tap that closes the
        // popup does not also select a row.
        if (!isPopShow()) {
            if (mDatas.get(position).getPsp_pspInfo().getPsp_id() == 0) {
                if(listener != null){
                    listener.onItemClick(true,position);
                }
            } else {
                if(listener != null){
                    listener.onItemClick(false,position);
                }
                // Selection moves only for real points; tapping the add entry leaves the current
                // mark in place.
                setItemSelect(position);
            }
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
        // Returning false here and below leaves the long press unconsumed; only real points in a
        // mine list open the popup.
        if (!mIsMine)
            return false;
        if (mDatas.get(position).getPsp_pspInfo().getPsp_id() != 0) {
            showPopupWindow(view, position);
        }
        return false;
    }

    /**
     * Clearing first and then marking keeps one flagged row as long as lastSelectPosition points
     * at the previous one.
     */
    private void setItemSelect(int position) {
        Log.d(TAG, "setItemSelect position: " + position);
        cancelSelect();
        mDatas.get(position).setSelect(true);
        notifyItemChanged(position);
    }

    /**
     * Public so callers can drop the selection; the reset to -1 makes a second call a no-op.
     */
    public void cancelSelect() {
        Log.d(TAG, "cancelSelect lastSelectPosition: " + lastSelectPosition);
        if (lastSelectPosition >= 0) {
            mDatas.get(lastSelectPosition).setSelect(false);
            notifyItemChanged(lastSelectPosition);
            lastSelectPosition = -1;
        }
    }

    /**
     * Each long press builds a new PopupWindow and replaces the window field, which isPopShow and
     * dismissEditPopupWindow then read.
     */
    public void showPopupWindow(View view, final int position) {
        View popupView;

        popupView = LayoutInflater.from(mContext).inflate(R.layout.ir_popup_layout, null);
        window = new PopupWindow(popupView, DensityConverter.dp2px(mContext, 120), DensityConverter.dp2px(mContext,90));
        // A background drawable is set so that, together with setOutsideTouchable, a touch outside
        // the popup closes it.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        window.setFocusable(true);
        window.showAsDropDown(view);
        Log.d(TAG, "showPopupWindow position: " + position);

        RelativeLayout renameRl = (RelativeLayout) popupView.findViewById(R.id.ir_rename_rl);
        RelativeLayout deleteRl = (RelativeLayout) popupView.findViewById(R.id.ir_delete_rl);
        // Captured once, so both actions act on the point that was long-pressed even if the list
        // later shifts.
        final Psp_PspInfo psp_pspInfo = mDatas.get(position).getPsp_pspInfo();
        renameRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rename action works only if the popup is still showing when it is clicked.
                if (isPopShow()) {
                    Log.d(TAG, "renameRl onClick position: " + position);
                    // Names are capped at 8 characters, and emoji and special characters are
                    // checked by the dialog.
                    editDialog = EditDialog.create(mContext)
                            .setMaxLength(8)
                            .setCheckEmoji(true)
                            .setCheckSpecialChar(true)
                            .onDialogClick(new EditDialog.OnDialogClickListener() {
                                @Override
                                public void onDialogClick(EditDialog dialog, View rootView, EditDialog.BUTTON button, String edit) {
                                    if (button == EditDialog.BUTTON.OK) {
                                        psp_pspInfo.setPsp_name(edit);
                                        notifyItemChanged(position);
                                        if(listener != null){
                                            // bSetPort is true for a rename, false for a delete;
                                            // the point object itself carries the new name.
                                            listener.OnPspPointChanged(1,psp_pspInfo,false,false,true,"");
                                        }
                                        dialog.dismiss();
                                    } else {
                                        dialog.dismiss();
                                    }
                                    ((Activity) mContext).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                                }
                            });
                    editDialog.setDefaultEdit(mDatas.get(position).getPsp_pspInfo().getPsp_name());
                    ((Activity) mContext).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    editDialog.show();
                    editDialog.setEdtNameTextChangedListener();
                    window.dismiss();
                }
            }
        });
        deleteRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a position that no longer exists because the list shrank after
                // the popup opened.
                if (position < mDatas.size()) {
                    Log.d(TAG, "deleteRl onClick position: " + position);
                    String title = mContext.getString(R.string.delete_sure) + psp_pspInfo.getPsp_name() + "?";
                    deleteDialog = CommonDialog.create(mContext)
                            .setInfoTitle(title)
                            .onDialogClick(new CommonDialog.OnDialogClickListener() {
                                @Override
                                public void onDialogClick(CommonDialog dialog, View rootView, CommonDialog.BUTTON button) {
                                    if (button == CommonDialog.BUTTON.OK) {
                                        psp_pspInfo.setIs_set(false);
                                        // The image path is read before the removal below, while
                                        // position still refers to the deleted point.
                                        deletePspImage(getPspImagePath(mDatas.get(position).getPsp_pspInfo().getPsp_id() + ""));
                                        mDatas.remove(position);
                                        // Keeps the remembered selection aligned after removal;
                                        // with the selection at 3 and row 1 deleted, it becomes 2.
                                        if (position < lastSelectPosition) lastSelectPosition--;
                                        // With six real points and one deleted, five remain and
                                        // index 4 is real, so a new point with a blank name is
                                        // appended as the trailing entry.
                                        if (mDatas.size() == 5) {
                                            if (mDatas.get(4).getPsp_pspInfo().getPsp_id() != 0) {
                                                PspPoint pspPoint = new PspPoint();
                                                Psp_PspInfo pspInfo = new Psp_PspInfo();
                                                pspInfo.setPsp_name("");
                                                pspPoint.setPsp_pspInfo(pspInfo);
                                                mDatas.add(pspPoint);
                                            }
                                        }
                                        notifyItemRemoved(position);
                                        if(listener != null){
                                            // deleteAll is true only when the list is left with
                                            // one entry and that entry has id 0, for example [add]
                                            // after the last real point is deleted.
                                            listener.OnPspPointChanged(1,psp_pspInfo,true,mDatas.size() == 1 && mDatas.get(0).getPsp_pspInfo().getPsp_id() == 0,false,"");
                                        }
                                    }
                                    dialog.dismiss();
                                }
                            });
                    deleteDialog.show();
                    window.dismiss();
                }
            }
        });
    }

    /**
     * Returns true only when a regular file existed and was deleted; a missing path or "" gives
     * false.
     */
    public boolean deletePspImage(String path) {
        File file = new File(path);
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * Doubles as the guard for tap handling and for the rename action.
     */
    public boolean isPopShow() {
        return window != null && window.isShowing();
    }

    /**
     * Returns "" when the application has no device gallery id.
     */
    private String getPspImagePath(String filename){
        Context context = VelravikApplication.get().getApplicationContext();
        DeviceGalleryId deviceGalleryId = VelravikApplication.get().getDeviceGalleryId();
        if (deviceGalleryId != null) {
            return FilePathUtil.getPspImagePath(context, deviceGalleryId.getGallery_id(), filename);
        }
        // Callers treat "" as no path: convert's file check fails and no download starts.
        return "";
    }

    private void download(final VisitPoint visitPoint,final int position){
        // A new client is built for each download; the call runs asynchronously, so convert
        // returns at once.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        Request request = new Request.Builder().url(visitPoint.getImage_url()).build();
        Log.d(TAG,"start download");
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Nothing is retried here; a later bind of the row can start another download.
                Log.d(TAG,"download failure");
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d(TAG,"download success");
                // onResponse runs off the main thread, which is why the refresh below goes through
                // uiHandler instead of calling notifyItemChanged directly.
                decodeImage(getPspImagePath(visitPoint.getPoint_id()),response.body().bytes());
                runOnUiThread(position);
                Log.d(TAG,"save success");

            }
        });
    }

    /**
     * Bound to the main looper so that adapter notifications and popup dismissal posted from any
     * thread run on the UI thread.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * Re-binds by position, so if rows move before the post runs, whatever row sits at that
     * position is refreshed.
     */
    private void runOnUiThread(final int position) {
            Log.d(TAG,"runOnUiThread update position="+position);
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyItemChanged(position);
                }
            });
    }

    /**
     * Treats the response body as Base64 text; an IllegalArgumentException leaves buffer null, and
     * then nothing is written.
     */
    public static void decodeImage(String filePath,byte[] image){

        byte[] buffer = null;
        try {
            buffer = Base64.decode(image, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
        }

        File myCaptureFile = new File(filePath);
        // The file is created before buffer is checked, so it can exist with no content after a
        // failed decode.
        if(!myCaptureFile.exists()){
            try {
                myCaptureFile.createNewFile();// 新建文件
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (buffer != null) {
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(myCaptureFile);
                fos.write(buffer);// 将这个缓冲区中的所有数据都写入到这个文件。
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fos != null) {
                        // flush and close run even when write fails, and their own IOException is
                        // only printed.
                        fos.flush();// 刷新输出流
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            return ;
        }


    }

    /**
     * Can be called from any thread: the check runs on the calling thread, and the dismissal is
     * posted to the main thread.
     */
    public void dismissEditPopupWindow() {
        if(window != null && window.isShowing()){
            Log.d(TAG,"dismissEditPopupWindow, window isShowing");
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    window.dismiss();
                }
            });
        }
    }

}
