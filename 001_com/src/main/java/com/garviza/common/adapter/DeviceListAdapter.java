/*
 * Lists device channels in a RecyclerView, each row showing a preview image or placeholder icon, a
 * name, a selection marker and a checkbox. A checkbox tap is not applied directly. The handler
 * reverts the automatic toggle, then either unchecks at once or passes the action to one of two
 * guard functions, which decide whether to run it. Confirmed changes update the check and select
 * flags of the MutiChanelBean list shared with the caller. They are reported through
 * DeviceListItemClickListener when checked or CloseVideoItemClickListener when unchecked.
 * selectChannel moves the selection marker to one device channel.
 */
package com.garviza.common.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.VelravikApplication;

import com.garviza.common.R;
import com.garviza.common.bean.MutiChanelBean;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.DeviceIntentHelper;
import com.lanlevio.adapter.lemon.GlideUtil;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.DeviceCheck;

import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class DeviceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public String logTag = "DeviceListAdapter";
    public DeviceListItemClickListener deviceListItemClickListener;
    public CloseVideoItemClickListener closeVideoItemClickListener;

    /**
     * Each guard receives the action to perform and decides whether to run it. Both must be set
     * before any checkbox is tapped.
     */
    public Function1<Function0<Unit>, Unit> uncheckGuard;
    public Function1<Function0<Unit>, Unit> openTalkGuard;

    /**
     * The caller's list is used as is; the adapter edits the check and select flags of its beans
     * in place.
     */
    public List<MutiChanelBean> beans;
    public LayoutInflater inflater;
    public Context context;

    public DeviceListAdapter(Context context, List<MutiChanelBean> beans) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.beans = beans;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        MutiChanelBean bean = beans.get(position);
        DevceListViewHolder devceListViewHolder = (DevceListViewHolder) holder;
        // Online and sleeping devices show the preview when a path exists, or else a default
        // camera icon. Any other online type shows a separate icon instead of a preview.
        if (bean.getDevice().getOnlineType() == OnlineType.ONLINE || bean.getDevice().getOnlineType() == OnlineType.SLEEP) {
            if (bean.getPreviewPath() != null) {
                devceListViewHolder.deviceImage.setVisibility(View.VISIBLE);
                devceListViewHolder.withoutImageLayout.setVisibility(View.GONE);
                GlideUtil.loadStringNoMemoryCache(VelravikApplication.get().getApplicationContext(), bean.getPreviewPath(),
                        R.drawable.video_default_diagram, devceListViewHolder.deviceImage);
            } else {
                devceListViewHolder.deviceImage.setVisibility(View.GONE);
                devceListViewHolder.withoutImageIcon.setImageResource(R.drawable.ic_camera_default);
                devceListViewHolder.withoutImageLayout.setVisibility(View.VISIBLE);
            }
        } else {
            devceListViewHolder.deviceImage.setVisibility(View.GONE);
            devceListViewHolder.withoutImageIcon.setImageResource(R.drawable.ic_guanbishexiangtou);
            devceListViewHolder.withoutImageLayout.setVisibility(View.VISIBLE);
        }

        devceListViewHolder.deviceNameText.setText(DeviceIntentHelper.INSTANCE.getDisplayName(bean.getDevice(), context));
        devceListViewHolder.selectImage.setVisibility(bean.isSelect() ? View.VISIBLE : View.GONE);
        // The checkbox mirrors the bean's DeviceCheck, so a rebind restores the stored state.
        devceListViewHolder.closeDeviceCheckBox.setChecked(bean.getDeviceCheck() == DeviceCheck.DEVICE_CHECKED);

        // The listener captures this bind's bean and position.
        devceListViewHolder.closeDeviceCheckBox.setOnClickListener((view) -> onCheckChanged(bean, position, view));
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_device_recyclerview, parent, false);
        return new DevceListViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public void setUncheckGuard(Function1<Function0<Unit>, Unit> uncheckGuard) {
        this.uncheckGuard = uncheckGuard;
    }

    public void setOpenTalkGuard(Function1<Function0<Unit>, Unit> openTalkGuard) {
        this.openTalkGuard = openTalkGuard;
    }

    private void onCheckChanged(MutiChanelBean bean, int position, View view) {
        CheckBox checkBox = (CheckBox) view;
        // undo the automatic toggle; the state is applied after confirmation
        checkBox.setChecked(!checkBox.isChecked());

        Log.i(logTag, "2222 " + checkBox.isChecked());

        // After the revert, isChecked() gives the state before the tap: true means the user is
        // unchecking, false means the user is checking.
        if (checkBox.isChecked()){
            // Unchecking a talk-enabled channel goes through openTalkGuard first, unless it is one
            // channel of a dual device whose other channel is still checked. Every other uncheck
            // is applied at once.
            if(bean.isOpenTalk() && !isOtherChannelChecked(bean)) {
                openTalkGuard.invoke(() -> onOpenTalkConfirmed(bean,position,view));
            } else {
                uncheckItem(bean, position, view);
            }
        } else {
            // Checking always goes through uncheckGuard, and onUncheckConfirmed runs only if the
            // guard calls it.
            uncheckGuard.invoke(() -> onUncheckConfirmed(bean, view, position));
        }
    }


    /**
     * Marks this bean checked, then marks every other selected bean unchecked. Nothing is notified here,
     * so other rows show the change on their next bind.
     */
    private Unit onUncheckConfirmed(MutiChanelBean bean, View view, int position) {
        bean.setDeviceCheck(DeviceCheck.DEVICE_CHECKED);
        ((CheckBox) view).setChecked(true);

        for (int i = 0; i < beans.size(); i++) {
            MutiChanelBean muti = beans.get(i);
            if (muti.isSelect() && muti != bean) {
                muti.setDeviceCheck(DeviceCheck.DEVICE_UNCHECK);
            }
        }

        // The listener is told only after the flags are set, so it sees this bean as the only
        // checked one among the selected beans.
        if (deviceListItemClickListener != null) {
            deviceListItemClickListener.onItemClick(view, position, bean);
        }
        // The null return only satisfies the Unit type the Function0 continuation expects.
        return null;
    }

    private Unit onOpenTalkConfirmed(MutiChanelBean bean, int position, View view) {
        uncheckItem(bean, position, view);
        return null;
    }


    /**
     * Clears the check flag. If the bean was also the selected one, its selection is cleared and
     * its row redrawn to hide the marker. The close listener is told afterward.
     */
    public final void uncheckItem(MutiChanelBean bean, int position, View view) {
        ((CheckBox) view).setChecked(false);
        bean.setDeviceCheck(DeviceCheck.DEVICE_UNCHECK);
        if (bean.isSelect()) {
            bean.setSelect(false);
            notifyItemChanged(position);
        }
        if (closeVideoItemClickListener != null) {
            closeVideoItemClickListener.onItemClick(view, position, bean);
        }
    }

    /**
     * True when another channel of the same device, with the same device id and a different device
     * key, is DEVICE_CHECKED. For example, with channels A and B of one dual device, asking about
     * A while B is checked returns true. Beans that are not dual always give false.
     */
    public boolean isOtherChannelChecked(MutiChanelBean bean) {
        boolean isOtherChannelChecked = false;
        if (!bean.isDouble())  // 只有双路才会触发对讲权限检查
            return false;

        Log.i(logTag, "chanelBean bean = " + bean);
        for (MutiChanelBean muti : beans) {
            if ( (muti.getDeviceCheck() == DeviceCheck.DEVICE_CHECKED)
                    && Objects.equals(muti.getDevice().getDeviceId(), bean.getDevice().getDeviceId())
                    && !Objects.equals(bean.getDeviceKey(), muti.getDeviceKey())) { // 另外一路也选中
                isOtherChannelChecked=true;
                Log.i(logTag, "chanelBean bean tag = " + muti);
                break;
            }
        }
        return isOtherChannelChecked;
    }

    //设置选中状态
    public void selectChannel(String deviceId, int chanel) {
        // Every bean selected so far is deselected, and the one matching deviceId and channel is
        // selected; only changed rows are redrawn. A bean that is already selected and also
        // matches is deselected by the first branch.
        for (int i = 0; i < beans.size(); i++) {
            MutiChanelBean bean = beans.get(i);
            if (bean.isSelect()) {
                bean.setSelect(false);
                notifyItemChanged(i);
            } else {
                if (Objects.equals(bean.getDevice().getDeviceId(), deviceId)
                        && bean.getDevice().getChannelSelect() == chanel) {
                    bean.setSelect(true);
                    notifyItemChanged(i);
                }
            }
        }
    }


    /**
     * Caches the row views found once at creation.
     */
    public static class DevceListViewHolder extends RecyclerView.ViewHolder {

        public TextView deviceNameText;
        public CheckBox closeDeviceCheckBox;
        public ImageView selectImage;
        public ImageView withoutImageIcon;
        public FrameLayout withoutImageLayout;
        public ImageView deviceImage;
        public RelativeLayout deviceBodyLayout;
        public RelativeLayout deviceListLayout;

        public DevceListViewHolder(View itemView) {
            super(itemView);

            deviceNameText = itemView.findViewById(R.id.device_name);
            closeDeviceCheckBox = itemView.findViewById(R.id.close_device_video);
            selectImage = itemView.findViewById(R.id.device_list_image_select);
            withoutImageIcon = itemView.findViewById(R.id.device_list_without_image_icon);
            withoutImageLayout = itemView.findViewById(R.id.device_list_without_image);
            deviceImage = itemView.findViewById(R.id.device_list_image);
            deviceBodyLayout = itemView.findViewById(R.id.device_body);
            deviceListLayout = itemView.findViewById(R.id.device_list_layout);
        }
    }


    /**
     * 设备列表每一项的点击事件
     */
    public interface DeviceListItemClickListener {
        /**
         * Called after a channel has been confirmed as checked.
         */
        void onItemClick(View view, int position, MutiChanelBean bean);
    }

    public void setOnDeviceListLayoutItemClickListener(DeviceListItemClickListener listener) {
        this.deviceListItemClickListener = listener;
    }

    //被关闭的设备图像被点击事件的监听Item
    public interface CloseVideoItemClickListener {
        /**
         * Called after a channel has been unchecked.
         */
        void onItemClick(View view, int position, MutiChanelBean deviceItem);
    }

    public void setOnCloseDeviceVideoItemClickListener(CloseVideoItemClickListener listener) {
        this.closeVideoItemClickListener = listener;
    }
}
