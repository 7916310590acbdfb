/*
 * Shows a grid of preset visit points as thumbnail cards, three per row. A point whose id is 0
 * acts as an "add" tile. Each card loads a cached image from the device's preset-point folder when
 * it exists; otherwise it clears stale files and loads the image through Glide. A tap selects a
 * point, and a long-press on the user's own points opens a rename/delete popup. Edits are reported
 * through OnPspPointChangedListener rather than applied to the list here. The host sets cruise
 * state, the interest point id and the listener, which the delete checks read later.
 */
package com.garviza.video.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.VelravikApplication;

import com.garviza.common.bean.CruiseConfModel;
import com.garviza.common.dialog.CommonDialog;
import com.garviza.common.dialog.EditDialog;
import com.garviza.common.view.RoundImageView;
import com.garviza.common.view.ShadowPopupWindow;
import com.garviza.foundation.logger.Log;
import com.garviza.video.R;
import com.lanlevio.adapter.lemon.VisitPointNameFilter;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.lanlevio.adapter.lemon.GlideUtil;
import com.lanlevio.adapter.lemon.FilePathUtil;
import com.lanlevio.adapter.lemon.ToastUtil;
import com.lanlevio.adapter.lemon.FileOperationUtil;
import com.velravik.sdk.device.bean.Psp_PspInfo;
import com.velravik.sdk.platform.entity.iotdevice.VisitPoint;
import com.zendanor.video.localfile.DeviceGalleryId;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class PspRecyclerAdapterNew extends CommonAdapter<VisitPoint> implements MultiItemTypeAdapter.OnItemClickListener {
    public boolean isMine;
    public String TAG = "RecyclePspAdapter";
    public ShadowPopupWindow popupWindow;
    public OnPspPointChangedListener pointChangedListener;
    public EditDialog renameDialog;
    public CommonDialog deleteDialog;
    /**
     * Index of the selected card, or -1 for none. convert sets it whenever it binds a selected
     * item, and cancelSelect and the delete path also change it.
     */
    public int lastSelectPosition = -1;
    public boolean isSelected;
    public CruiseConfModel cruiseConf;
    public boolean isCruising = false;
    /**
     * Set to -1 in the constructor until the host sets it. prepareDelete compares it with
     * Psp_PspInfo.getPsp_id() to choose the interest-point warning.
     */
    public int interestPspId;
    public boolean showNameMargin = false;
    /**
     * Bound to the main looper so postRefreshItem and dismissEditPopupWindow can be called from
     * any thread and still touch views on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PspRecyclerAdapterNew(Context context, List<VisitPoint> points, boolean isMine) {
        super(context, R.layout.psp_item_layout, points);
        this.isMine = isMine;
        // The adapter handles its own item clicks and long-clicks through
        // MultiItemTypeAdapter.OnItemClickListener.
        setOnItemClickListener(this);
        interestPspId = -1;
    }

    @Override
    public void convert(ViewHolder holder, VisitPoint visitPoint, int position) {

        RoundImageView imgPsp = holder.getView(R.id.img_psp_item);
        imgPsp.setVisibility(View.VISIBLE);
        // Clears any background left on a recycled holder, such as the add tile's gray border set
        // further down.
        imgPsp.setBackgroundResource(0);
        int padWidth = ScreenUtil.getPadWidth(VelravikApplication.get());
        // Splits the width into three columns after removing 72dp of spacing. For example, a
        // 1080px width at density 3 gives (1080 - 216) / 3 = 288px.
        int itenWidth = (padWidth - ScreenUtil.dpToPxInt(72)) / 3;
        // Integer division runs before the multiply, so 288 / 16 * 9 = 162, but 290 / 16 * 9 also
        // gives 162; the height can fall slightly under 16:9.
        int itemHeight = itenWidth/16*9;
        ViewGroup.LayoutParams mViewlayoutParams = imgPsp.getLayoutParams();
        // Only the height is overridden; the width comes from the item layout.
        mViewlayoutParams.height=itemHeight;
        Log.e(TAG,"itenWidth :"+ itenWidth + "  itemHeight dp: "+ScreenUtil.pxToDpInt(itenWidth));
        Log.e(TAG,"imgHeight :"+ itemHeight + "  imgHeight dp: "+ScreenUtil.pxToDpInt(itemHeight));

        String pointId = mDatas.get(position).getPoint_id()+"";
        String pspImagePath = getPspImagePath(pointId, mDatas.get(position).getMd5());


        Log.e(TAG, "mDatas :"  + position + "  pspImagePath: "+ pspImagePath);
        Log.e(TAG, "mDatas.get(position).getPoint_id() :"  + mDatas.get(position).getPoint_id()+",mIsMine="+isMine);
        Log.e(TAG, "mDatas.get(position).getImage_url() :"  + mDatas.get(position).getImage_url()+"md5 ="+mDatas.get(position).getMd5());
        // getPspImagePath returns "" when there is no device gallery id; new File("") is not a
        // file, so such items fall through to the download branch.
        if (TextUtils.isEmpty(pspImagePath)) {
            pspImagePath = "";
        }

        File file = new File(pspImagePath);
        //判断图片是否存在，并删除多余的图片
        boolean fileExist = file.isFile() && file.exists();
        if(fileExist){
                //设置图片并设置大小适应imageview
                GlideUtil.loadFileWithModifiedSignature(VelravikApplication.get(), file, R.drawable.psp_default, imgPsp);
                imgPsp.setScaleType(ImageView.ScaleType.FIT_XY);
                Log.e(TAG, "ImageExists   mDatas getPsp_name :" + mDatas.get(position).getName());
        }else{
            // Integer.valueOf throws NumberFormatException if the point id is not numeric, and the
            // same holds for every id-0 check below.
            if(Integer.valueOf(mDatas.get(position).getPoint_id())!=0){

              DeviceGalleryId galleryId = VelravikApplication.get().getDeviceGalleryId();
              if (galleryId != null) {
                  // The md5-suffixed file was not found, so cached files matched by this point id
                  // are removed before the image is fetched again.
                  FileOperationUtil.deleteFilesByName(FilePathUtil.getPresetPointsDir(VelravikApplication.get().getApplicationContext(), galleryId.getDeviceId()), pointId, true);
              }
              //网络下载图片
              if(mDatas.get(position).getPoint_id().equals(pointId)){
                  Log.d(TAG, "download point image");
                  // Loads the image from the VisitPoint object itself, showing psp_default as the
                  // placeholder.
                  GlideUtil.loadObjectAll(VelravikApplication.get(), mDatas.get(position), R.drawable.psp_default, imgPsp);
              }
                Log.e(TAG, "mDatas Not exist getPsp_name:" + mDatas.get(position).getName());
                imgPsp.setScaleType(ImageView.ScaleType.FIT_XY);
            }else {
                //设置最后一个为add添加按钮
                imgPsp.setImageResource(0);
                imgPsp.setScaleType(ImageView.ScaleType.CENTER);
                if(!isMine){//不是自己空间，添加按钮不显示
                    imgPsp.setVisibility(View.GONE);
                }
            }
        }

        if (showNameMargin) {
            TextView nameTextView = holder.getView(R.id.tv_psp_name);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) nameTextView.getLayoutParams();
            params.setMargins(0, ScreenUtil.dpToPxInt(5), 0, ScreenUtil.dpToPxInt(10));
        }
        if (mDatas.get(position) != null) {
            holder.setText(R.id.tv_psp_name, mDatas.get(position).getName());
        }

        // Overrides the name bound just above, so the add tile always reads "add" whatever name
        // its model carries.
        if (Integer.valueOf(mDatas.get(position).getPoint_id())==0) {
            holder.setText(R.id.tv_psp_name, VelravikApplication.get().getApplicationContext().getResources().getString(R.string.add));
            imgPsp.setBackgroundResource(R.drawable.bg_corner_gray_line_radius8);
            imgPsp.setImageResource(R.drawable.ic_add);
        }

            //默认显示上次已选择的点
        isSelected = mDatas.get(position).isSelect();
            // Recording the bound selected position is what lets cancelSelect later find and clear
            // it.
            if (isSelected) {
                lastSelectPosition = position;
            }
            holder.setVisible(R.id.img_psp_select, isSelected);
    }

    /**
     * Builds the cached-image path from the device id, point id and md5. It returns "" when no
     * device gallery id is available, and callers treat that as "no cached image".
     */
    public final String getPspImagePath(String pspId, String md5) {
        Context mAppContext = VelravikApplication.get().getApplicationContext();
        String pspImagePath = "";

        DeviceGalleryId deviceGalleryId = VelravikApplication.get().getDeviceGalleryId();
        if (deviceGalleryId != null) {
            pspImagePath = FilePathUtil.getPspImagePathWithSuffix(mAppContext, deviceGalleryId.getDeviceId(), pspId, md5);
        }

        return pspImagePath;
    }
    /**
     * 将Base64格式转为文件存储
     *
     */
    public static void saveBase64ToFile(String filePath, byte[] baseStr) {
        // If the Base64 decode fails, the method returns without creating any file. Otherwise the
        // file is created if absent and overwritten with the decoded bytes. IO errors are printed,
        // not thrown, so a caller cannot tell whether the write worked.
        File localFile;
        FileOutputStream fos = null;
        byte[] decodeStr = null;
        try {
            decodeStr = Base64.decode(baseStr, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            // 解码失败时 decodeStr 保持为 null
            return;
        }

        localFile = new File(filePath);
        if (!localFile.exists()) {
            try {
                localFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (decodeStr == null) {
            return;
        }
        try {
            fos = new FileOutputStream(localFile);

            fos.write(decodeStr);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Linear search that returns the index of the first point whose id equals pointId, or -1. A
     * null pointId throws NullPointerException.
     */
    public int findPositionById(String pointId) {
        for (VisitPoint pspPoint : getDatas()) {
            if (pointId.equals(pspPoint.getPoint_id())) {
                return getDatas().indexOf(pspPoint);
            }
        }
        return -1;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

        // Taps are ignored while the rename/delete popup is open, so the tap that closes it does
        // not also select a card.
        if (!isPopupShowing()) {
            if (Integer.valueOf(mDatas.get(position).getPoint_id())==0) {//添加按钮 pointID为0
                if (pointChangedListener != null) {
                    // An add tap only notifies the listener with isAddEvent true; selection is
                    // left unchanged.
                    pointChangedListener.onPointClick(true, position);
                }
            } else {
                if (pointChangedListener != null) {
                    // The listener is told before the selection moves, so during the callback
                    // getSelectedPosition still returns the old index.
                    pointChangedListener.onPointClick(false, position);//isAddEvent=false,是刷新状态回调
                }
                setItemSelected(position);
            }
        }
    }

    public final void postRefreshItem(final int position) {
        Log.d(TAG, "runOnUiThread update position=" + position);
        // Posts the notify to the main looper, so a background thread can request the redraw.
        mainHandler.post(() -> refreshItemDeferred(position));
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Long-press editing is limited to the user's own space, and the add tile never opens the
        // menu. It always returns false.
        if (!isMine) {
            return false;
        }
        if (Integer.valueOf(mDatas.get(position).getPoint_id())!= 0) {//添加按钮 pointID为0
            showPopupMenu(view, position);
        }
        return false;
    }

    /**
     * Clears the old selection, then marks the new one. For example, with 2 selected and 4 tapped:
     * cancelSelect unmarks 2 and sets -1, 4 is marked, and rebinding 4 in convert sets
     * lastSelectPosition to 4.
     */
    public final void setItemSelected(int position) {
        Log.d(TAG, "setItemSelect position: " + position);
        cancelSelect();
        mDatas.get(position).setSelect(true);
        notifyItemChanged(position);
    }

    public void setOnPspPointChangedListener(OnPspPointChangedListener listener) {
        pointChangedListener = listener;
        Log.i(TAG, "setOnPspPointChangedListener listener="+listener);
    }

    /**
     * The argument is not stored. Callers must change the list passed to the constructor in place
     * before calling this.
     */
    public void setPoints(List<VisitPoint> points) {
        notifyDataSetChanged();
    }

    public void cancelSelect() {
        Log.d(TAG, "cancelSelect lastSelectPosition: " + lastSelectPosition);

        // The bounds check skips a stale index left after the list shrank; in that case
        // lastSelectPosition is left unchanged.
        if (lastSelectPosition >= 0 && lastSelectPosition < mDatas.size()) {
            mDatas.get(lastSelectPosition).setSelect(false);
            notifyItemChanged(lastSelectPosition);
            lastSelectPosition=-1;
        }

    }



    /**
     * The popup is built once, with type 1 for rename and type 2 for delete, and later calls reuse
     * it. A second long-press while it is open just closes it.
     */
    public void showPopupMenu(View v, int position) {

        final Psp_PspInfo info = mDatas.get(position).getPsp_pspInfo();
        if (popupWindow == null) {
            String[] names = {
                    mContext.getResources().getString(R.string.rename), mContext.getResources().getString(R.string.delete)
            };
            popupWindow = new ShadowPopupWindow(mContext, ShadowPopupWindow.createItems(new int[]{1, 2}, names));
            popupWindow.updateWidth(ScreenUtil.isPadOrFoldScreen(v.getContext()));
        }
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {

            // The listener is replaced on every show, so it captures the current position and
            // info. showRenameDialog and prepareDelete run before window.dismiss(), which matters
            // because showRenameDialog requires the popup to still be showing.
            popupWindow.setListener(new ShadowPopupWindow.ItemClickListener() {
                @Override
                public void onItemClick(PopupWindow window, int type) {
                    Log.d(TAG, "initSpeedPop, onItemClick, type=" + type);
                    if (type == 1) {
                        showRenameDialog(position, info);
                    } else if (type == 2) {
                        prepareDelete(position, info);
                    }
                    window.dismiss();
                }
            });
            // The last flag is true for cards in the third column. For example, positions 2 and 5
            // give (2+1)%3 == 0 and (5+1)%3 == 0.
            popupWindow.showAboveAnchor(v, 4, (position + 1) % 3 == 0);
        }
    }

    /**
     * Returns unless the popup is still open, so it only works when called from the popup's item
     * listener. The name is limited to 8 characters, special characters and emoji are rejected,
     * and other points' names are refused as duplicates; the current name is excluded from that
     * check. mContext must be an Activity because of the soft-input casts.
     */
    public final void showRenameDialog(final int position, final Psp_PspInfo info) {
        if (!isPopupShowing()) {
            return;
        }
        Log.d(TAG, "renameRl onClick position: " + position);
        renameDialog = EditDialog.create(mContext)
                .setMaxLength(8)
                .setCheckSpecialChar(true)
                .setOtherFilter(VisitPointNameFilter.INSTANCE.getNamesExcluding(mDatas, info.getPsp_name()), mContext.getString(R.string.psp_name_repeat_error_tip))
                .setCheckEmoji(true)
                .setMessage(mContext.getString(R.string.edit_name))
                .onDialogClick(new EditDialog.OnEditDialogClickListener() {
                    @Override
                    public void onButtonClick(EditDialog dialog, View v, EditDialog.BUTTON which, String editText) {
                        if (EditDialog.BUTTON.OK == which) {
                            // On OK, the new name is written to both the Psp_PspInfo and the
                            // VisitPoint so the card shows it on the next bind. The change is then
                            // reported as event 1.
                            info.setPsp_name(editText);
                            mDatas.get(position).setName(editText);
                            //更新mDatas

                            if (pointChangedListener != null) {
                                pointChangedListener.onPspPointChanged(1, info, false, false, true, position);
                            }
                            dialog.dismiss();
                        } else {
                            dialog.dismiss();
                        }
                        ((Activity) mContext).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    }
                });
        renameDialog.setEditHint(mContext.getString(R.string.enter_the_name));
        renameDialog.setDefaultEdit(mDatas.get(position).getName());

        ((Activity) mContext).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // The keyboard was set to always visible just before showing. Either button resets the
        // mode to adjust-resize.
        renameDialog.show();//展示对话框
        renameDialog.setEdtNameTextChangedListener();
        popupWindow.dismiss();
    }

    /**
     * Flags the point as the interest point when its id matches interestPspId. It flags the cruise
     * case when cruise status is 1, mode is 2 and the list holds exactly two points plus a
     * trailing "0" add tile. For example, [A, B, add] qualifies and [A, B, C, add] does not.
     */
    public final void prepareDelete(final int position, final Psp_PspInfo info) {
        boolean isInterestPoint = false;
        boolean isCruiseConf = false;
        if (info.getPsp_id() == interestPspId) {
            isInterestPoint = true;
        }
        if (cruiseConf != null && cruiseConf.getStatus() == 1
                && cruiseConf.getCruiseMode() == 2
                && mDatas.size() == 3
                && mDatas.get(mDatas.size() - 1).getPoint_id().equals("0")) {//巡航点只有2个，加一个“+”添加
            isCruiseConf = true;
        }
        Log.w(TAG, "showDeleteDialogBefore isInterestPoint=" + isInterestPoint
                + " ,isCruiseConf="+isCruiseConf
        );
        showDeleteDialog(position, info,isInterestPoint,isCruiseConf);
    }
    public final void showDeleteDialog(final int position, final Psp_PspInfo info,
                                         final boolean isInterestPoint, final boolean isCruiseConf) {
        // Guards against a position that no longer exists after the list changed.
        if (position >= mDatas.size()) {
            return;
        }
        Log.d(TAG, "deleteRl onClick position: " + position);

        String deleteInfo = mContext.getString(R.string.delete_sure) + mContext.getString(R.string.brace_left)
                + info.getPsp_name() + mContext.getString(R.string.brace_right) + "?";

        // When both flags are set, the cruise warning takes priority; the interest warning appears
        // only in the follow-up dialog.
        if (isCruiseConf) {
            deleteInfo = mContext.getString(R.string.text_delete_psp_cruise_tips, info.getPsp_name());
        } else if (isInterestPoint) {
            deleteInfo = mContext.getString(R.string.text_delete_interest_psp_tips, info.getPsp_name());
        }
        deleteDialog = CommonDialog.create(mContext)
                .setInfoTitle(deleteInfo)
                .onDialogClick(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(CommonDialog dialog, View v, CommonDialog.BUTTON which) {
                        if (CommonDialog.BUTTON.OK == which) {
                            boolean isCruisingDelete = false;
                            // Deletion is refused while cruising, with cruise status 1 and mode 2.
                            // The dialog closes and a toast explains why.
                            if (cruiseConf!= null
                                    && cruiseConf.getStatus() == 1
                                    && cruiseConf.getCruiseMode() == 2
                                    && isCruising) {//正在巡航时，禁止删除点;
                                isCruisingDelete = true;
                            }
                            Log.i(TAG, "showDeleteDialogBefore isCruisingDelete = "+isCruisingDelete);
                            if (isCruisingDelete) {
                                dialog.dismiss();
                                ToastUtil.showShortRes(mContext, R.string.text_cruising_delete_psp_tips);
                                return;
                            }
                            // Deleting a cruise point that is also the interest point needs a
                            // second confirmation. The repeat call passes isCruiseConf false, so
                            // it cannot loop again.
                            if (isCruiseConf && isInterestPoint) {//巡航时，删除感兴趣点,需要弹对话框
                                dialog.dismiss();
                                showDeleteDialog(position, info, true, false);
                                return;
                            }
                            // This method does not remove the item from mDatas. Only the info flag
                            // is cleared, and the listener is notified.
                            info.setIs_set(false);
                            // Keeps the index on the same item after an earlier item is removed.
                            // For example, selection 3 and delete 1 gives 2.
                            if (position<lastSelectPosition)
                                lastSelectPosition--;
                            Log.w(TAG, "mDatas size="+mDatas.size()+",mDatas.get(0).getPoint_id()="+mDatas.get(0).getPoint_id());
                            if (pointChangedListener != null) {
                                // The fourth flag is true only when the list is one point plus the
                                // add tile. For example, [A, add] gives true.
                                pointChangedListener.onPspPointChanged(1,
                                        info,
                                        true,
                                        mDatas.size()==2&&Integer.valueOf(mDatas.get(1).getPoint_id())==0,
                                        false,
                                        position);
                            }
                        }
                        // Closes the dialog on cancel and after a normal delete; the early-return
                        // branches above closed it already.
                        dialog.dismiss();
                    }
                });
        deleteDialog.show();//展示对话框
        // popupWindow must already exist; it does on the popup path that reaches here.
        popupWindow.dismiss();
    }

    public boolean isPopupShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismissEditPopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            Log.d(TAG, "dismissEditPopupWindow, window isShowing");
            // The dismiss is posted to the main looper so it runs on the UI thread.
            mainHandler.post(this::dismissPopup);
        }

    }

    private void dismissPopup() {
        popupWindow.dismiss();
    }

    private void refreshItemDeferred(int position) {
        notifyItemChanged(position);
    }

    /**
     * Must be called on the main thread; postRefreshItem is the form for other threads.
     */
    public void refreshItem(int position) {
        notifyItemChanged(position);
    }

    /**
     * Callbacks through which this adapter reports taps, renames and deletes to its host.
     */
    public interface OnPspPointChangedListener {
        /**
         * 预置点（巡航点,感兴趣点）点状态变化监听
         */
        void onPspPointChanged(int event, Psp_PspInfo info, boolean isAllDelete, boolean isDeleteLeftOne, boolean isCruiseConf, int position);
        void onPointClick(boolean isAddEvent, int position);
    }

    public List<VisitPoint> getPoints() {
        // Returns the live backing list, not a copy, so changes to it affect what the adapter
        // shows.
        return mDatas;
    }

    public int getSelectedPosition() {
        return lastSelectPosition;
    }

    public void setCruiseConf(CruiseConfModel cruiseConf) {
        this.cruiseConf = cruiseConf;
    }

    public void setCruising(boolean cruising) {
        isCruising = cruising;
    }

    public void setInterestPspId(int interestPspId) {
        this.interestPspId = interestPspId;
    }

    public void setNameMarginEnabled(boolean enabled) {
        showNameMargin = enabled;
    }
}
