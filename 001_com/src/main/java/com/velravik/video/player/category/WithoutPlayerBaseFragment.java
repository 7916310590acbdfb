/*
 * Abstract device-list fragment that builds the list rows and routes taps without embedding a
 * player. showData sorts the devices, asks the list presenter to fill the shared ipcItems rows,
 * and asks the cloud presenter for each device's cloud state. showCloudInfoList and hasNewWarnMsg
 * later merge cloud state and new-message flags into those same rows and redraw the adapter. Taps
 * are resolved against the visible row views and the adapter, then open the firmware screen, a
 * plugin IPC activity or the video main page. Every adapter cast assumes ipcListAdapter is a
 * GarageDoorAdapter.
 */
package com.velravik.video.player.category;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import app.HQApplication;
import app.SuspendManager;

import com.garviza.foundation.logger.Log;
import com.garviza.libreplugin.IpcActManager;
import com.velravik.firmupgrade.dao.FirmUpgradeDao;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.cloud.entity.DeviceCloudInfo;
import com.velravik.video.mainpage.adapter.GarageDoorAdapter;
import com.velravik.video.mainpage.adapter.IPCItem;
import com.zendanor.video.message.reddot.CheckHasNewMessagePresenter;
import com.zendanor.video.message.reddot.HasNewMessageViewInterface;
import com.belvilix.player.bean.GlideRequest;
import com.velravik.video.player.constant.VideoDataType;
import com.velravik.video.player.listener.OnEnterPlayingPageListener;
import com.velravik.video.player.presenter.ICloudAndSDPresenter;
import com.velravik.video.player.presenter.IDevListPresenter;
import com.velravik.video.player.presenter.impl.CloudAndSdPresenter;
import com.velravik.video.player.presenter.impl.DevListPresenter;
import com.velravik.video.player.util.AutoPlayUtil;
import com.velravik.video.message.view.ICloudView;
import com.velravik.video.player.view.IDevListView;
import com.velravik.video.settings.rom.FirmwareActivity;
import com.zendanor.video.util.ActivityStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class WithoutPlayerBaseFragment extends VideoListBaseFragment
        implements ICloudView, IDevListView, HasNewMessageViewInterface, OnEnterPlayingPageListener {
    ICloudAndSDPresenter cloudAndSDPresenter;
    IDevListPresenter devListPresenter;
    protected CheckHasNewMessagePresenter newMessagePresenter;
    /**
     * Shared row list: the list presenter fills it, and the cloud-state and message callbacks
     * update its items in place.
     */
    protected List<IPCItem> ipcItems = new ArrayList<>();

    private static final String TAG = "WithoutPlayerBaseFrag";

    public abstract void showDevListItem(List<IPCItem> ipcItemList, List<String> thumbPath,
                                         List<GlideRequest> request);

    @Override
    public void hasNewSysMsg(boolean flag) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // showData dereferences cloudAndSDPresenter and devListPresenter, so it can only run after
        // these are created here.
        cloudAndSDPresenter = new CloudAndSdPresenter(this, VideoDataType.CLOUD);
        newMessagePresenter = new CheckHasNewMessagePresenter(this);
        devListPresenter = new DevListPresenter(this);
    }

    @Override
    public void showData(List<Device> deviceList) {
        // Sorting in place fixes the row order before the list presenter builds rows, and the same
        // sorted list is sent for cloud states.
        DeviceHelper.sortVideoDevice(deviceList, new DeviceHelper.DeviceComparator());
        devListPresenter.getDevList(deviceList, ipcItems);
        cloudAndSDPresenter.getCloudStateList(deviceList);
    }

    @Override
    public void showDevicePage(Device device) {
        // Offline devices open settings; any other online type opens the video main page.
        if (device.getOnlineType() == OnlineType.OFFLINE) {
            ((GarageDoorAdapter)ipcListAdapter).gotoSetting(device);
        } else {
            ((GarageDoorAdapter)ipcListAdapter).gotoVideoMainPage(device,false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onItemClick(position);
    }

    @Override
    public void showCloudInfoList(List<DeviceCloudInfo> infoList) {
        // Each info updates only the first row with the same device id, and infos without a
        // matching row are ignored. The adapter is redrawn once after all merges.
        for (DeviceCloudInfo info : infoList) {
            for (IPCItem item : ipcItems) {
                if (item.getDevice().getDeviceId().equals(info.getDeviceId())) {
                    item.setCloudState(info.getCloudState());
                    break;
                }
            }
        }
        ipcListAdapter.notifyDataSetChanged();
    }

    @Override
    public void hasNewWarnMsg(Map<String, Boolean> stringBooleanMap) {
        if (stringBooleanMap != null) {
            for (IPCItem item : ipcItems) {
                // Devices missing from the map receive the map's null result.
                item.setHasNewMsg(stringBooleanMap.get(item.getDevice().getDeviceId()));
            }
            ipcListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(int position) {
        // Row views exist only for visible positions, so the adapter position is turned into a
        // child index. For example, position 7 with first visible position 5 gives child 2; a
        // position outside the visible range yields a null child.
        int viewHolderPos = position - mListView.getFirstVisiblePosition();
        GarageDoorAdapter.GarageAndDoorBellViewHolder viewHolder = (GarageDoorAdapter.GarageAndDoorBellViewHolder) mListView
                .getChildAt(viewHolderPos).getTag();
        ((GarageDoorAdapter) ipcListAdapter).setClickViewHolder(viewHolder);
        Object item = ipcListAdapter.getItem(position);
        if (item instanceof IPCItem) {
            IPCItem ipcItem = (IPCItem) item;
            Device device = ipcItem.getDevice();
            device.getOnlineType();

            // Upgrade status 2 opens the firmware screen and stops, so no start command is sent
            // and no device page is opened.
            int upgradeStatus = FirmUpgradeDao.getDevUpgradeStatus(getContext(), device.getDeviceId());
            if (upgradeStatus == 2) {
                FirmwareActivity.startActivity(getActivity(), device.getDeviceId());
                return;
            }

            // Devices other than Db003 get a start command before the page opens, unless they
            // support suspend, in which case their per-device suspend timer is started instead.
            if (!DeviceHelper.isDb003Device(device)){
                if(DeviceFeatureHelper.isSuspend(device)){
                    SuspendManager.getInstance(device.getDeviceId()).startSuspendTimer(device);
                }else{
                    AutoPlayUtil.sendStartVideoCMD(device);
                }
            }
            // type is 1 when isMyDevice holds and 2 otherwise; it is passed only to the plugin IPC
            // activity.
            int type = DeviceHelper.isMyDevice(device)?1:2;
            // When the fragment is detached, this falls back from the host activity to the top
            // activity on the stack and then to the application context.
            Context context = getActivity();
            if (context == null){
                context = ActivityStack.getTop();
                if (context == null){
                    context = HQApplication.mContext;
                }
            }
            Log.e(TAG, "onItemClick: isDb003Device = <"+DeviceHelper.isDb003Device(device)+">" );
            // DB, DbPcn and Db003 devices open the plugin IPC activity; all others go through the
            // adapter's video main page.
            if (DeviceHelper.isDBDevice(device) || DeviceHelper.isDbPcnDevice(device) || DeviceHelper.isDb003Device(device)){
                IpcActManager.startIPCMainActivity(context,device,type);
            }else {
                ((GarageDoorAdapter) ipcListAdapter).gotoVideoMainPage(device);
            }
        }
    }

    @Override
    public void onEnterHistory(boolean flag) {

    }

    @Override
    public void showCurrentItem(IPCItem item, int position) {

    }


}
