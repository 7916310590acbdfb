/*
 * Drives the channel grid for a device with several channels. initNvrChannel builds the grid from
 * the device's channel count. Each tap then updates the shared channels array and the bean states,
 * and when the panes' content changes it passes the new channel list to the live view if that view
 * is a VideoOperateHelper. initNvrChannel must run before any tap or notifyChannelGrid call, since
 * it creates the list, array and adapter those use. showLayout hands the presenter's
 * MultiChannelDevice to the view and then starts video.
 */
package com.velravik.video.player.edition1.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import app.HQApplication;

import com.velravik.player.entity.MultiChannelDevice;
import com.lanlevio.adapter.lemon.ToastUtil;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.player.constant.VideoDataType;
import com.velravik.video.player.presenter.IDvrNvrPresenter;
import com.velravik.video.player.presenter.impl.DvrNvrPresenter;
import com.velravik.video.player.view.IDvrNvrView;
import com.velravik.video.player.view.ILivePlayView;

import java.util.ArrayList;
import java.util.List;

public class NvrDvrHelper implements IDvrNvrView, AdapterView.OnItemClickListener {

    private ILivePlayView iLivePlayView;

    private IDvrNvrPresenter dvrNvrPresenter;

    /**
     * 通道列表
     */
    private GridView channelGridView;

    /**
     * 当前选中通道
     */
    private int currSelectChan = 1;

    /**
     * 当前多画面选择的通道,分割模式下有效
     */
    private int channels[];

    private List<ChannelBean> channelBeanList;

    private ChannelAdapter adapter;

    /**
     * 是否为单画面
     */
    private boolean isIntegrate = false;

    /**
     * Read from DeviceCache once in the constructor; initNvrChannel uses its channel count.
     */
    private Device device;


    /**
     * Private; getInstance builds a new helper on every call.
     */
    private NvrDvrHelper(ILivePlayView iLivePlayView, String deviceId) {
        this.iLivePlayView = iLivePlayView;
        dvrNvrPresenter = new DvrNvrPresenter(this, VideoDataType.ONLINE_NVR);
        device = DeviceCache.getInstance().getDevice(deviceId);
        dvrNvrPresenter.setData(deviceId);
    }

    private void changeChannel() {
        // Does nothing unless the view is a VideoOperateHelper; single view sends only the current
        // channel, split mode sends the whole channels array.
        if (iLivePlayView instanceof VideoOperateHelper) {
            VideoOperateHelper videoOperateHelper = (VideoOperateHelper) iLivePlayView;
            if (isIntegrate) {
                videoOperateHelper.changeChannel(new int[]{currSelectChan});
            } else {
                videoOperateHelper.changeChannel(channels);
            }
        }
    }

    public void initNvrChannel(GridView channelGridView, int channels[]) {
        this.channelGridView = channelGridView;
        // 长宽比为16:9
        ViewGroup.LayoutParams layoutParams = channelGridView.getLayoutParams();
        layoutParams.height = 9 * channelGridView.getResources().getDisplayMetrics().widthPixels / 16;
        channelGridView.setLayoutParams(layoutParams);

        int channelNum = device.getChannelNum();
        // Keeps the caller's array itself, so the swaps in notifyChannelGrid change it too; every
        // entry must lie in 1..channelNum or the lookups below throw.
        this.channels = channels;
        channelBeanList = new ArrayList<>();
        for (int i = 0; i < channelNum; i++) {
            ChannelBean bean = new ChannelBean();
            bean.setChannel(i + 1);
            bean.setState(ChannelBean.STATE_NORMAL);
            channelBeanList.add(bean);
        }
        for (int i = 0; i < this.channels.length; i++) {
            if (this.channels[i] == currSelectChan) {
                channelBeanList.get(this.channels[i] - 1).setState(ChannelBean.STATE_CHECKED);
            } else {
                channelBeanList.get(this.channels[i] - 1).setState(ChannelBean.STATE_PRESSED);
            }
        }
        adapter = new ChannelAdapter(channelGridView.getContext(), channelBeanList);
        this.channelGridView.setAdapter(adapter);
        this.channelGridView.setOnItemClickListener(this);
    }

    /**
     * pos is the 0-based grid index, so the tapped channel is pos + 1.
     */
    public void notifyChannelGrid(int pos, boolean inform) {
        boolean change = false;

        // Single view: listed channels reset to normal, the current channel's slot takes the
        // tapped one, and a slot already holding the tapped channel gets the old current one. E.g.
        // channels {1,2,3,4}, current 1, tap pos 2 gives {3,2,1,4} with only 3 checked.
        if (isIntegrate) {
            for (int i = 0; i < channels.length; i++) {
                channelBeanList.get(channels[i] - 1).setState(ChannelBean.STATE_NORMAL);
            }
            for (int i = 0; i < channels.length; i++) {
                if (channels[i] == currSelectChan) {
                    channelBeanList.get(currSelectChan - 1).setState(ChannelBean.STATE_NORMAL);
                    for (int i1 = 0; i1 < channels.length; i1++) {
                        if (channels[i1] == pos + 1) {
                            channels[i1] = currSelectChan;
                            break;
                        }
                    }
                    channels[i] = pos + 1;
                    channelBeanList.get(pos).setState(ChannelBean.STATE_CHECKED);
                    break;
                }
            }
            change = true;
        } else {
            ChannelBean tmpChannel = channelBeanList.get(currSelectChan - 1);
            ChannelBean changedChannel = channelBeanList.get(pos);

            for (int i = 0; i < channels.length; i++) {
                if (channels[i] == currSelectChan) {
                    channelBeanList.get(channels[i] - 1).setState(ChannelBean.STATE_CHECKED);
                } else {
                    channelBeanList.get(channels[i] - 1).setState(ChannelBean.STATE_PRESSED);
                }
            }

            // Pressed means the tapped channel already sits in another pane, so only the check
            // moves. Otherwise the current pane switches to it: from {1,2,3,4} with current 1,
            // tapping 6 gives {6,2,3,4} and a reload. Tapping the current channel also lands here,
            // since its state is checked.
            if (changedChannel.getState() != ChannelBean.STATE_PRESSED) {
                tmpChannel.setState(ChannelBean.STATE_NORMAL);
                for (int i = 0; i < channels.length; i++) {
                    if (channels[i] == currSelectChan) {
                        channels[i] = pos + 1;
                        channelBeanList.get(channels[i] - 1).setState(ChannelBean.STATE_CHECKED);
                    } else {
                        channelBeanList.get(channels[i] - 1).setState(ChannelBean.STATE_PRESSED);
                    }
                }

                change = true;
            } else {
                tmpChannel.setState(ChannelBean.STATE_PRESSED);
            }
            changedChannel.setState(ChannelBean.STATE_CHECKED);

        }

        // Updated only after both branches, because they look up the old current channel.
        currSelectChan = pos + 1;
        adapter.notifyDataSetChanged();

        // With inform false only the grid updates; no video reload is requested.
        if (change && inform) {
            changeChannel();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        ToastUtil.showLongWithContext(HQApplication.get(), "position = " + pos);
        notifyChannelGrid(pos, true);
    }

    /**
     * Casts the view to VideoOperateHelper and sets the data type and layout before startVideo.
     */
    @Override
    public void showLayout(MultiChannelDevice channelDevice) {
        ((VideoOperateHelper) iLivePlayView).changeVideoDataType(VideoDataType.ONLINE_NVR, channelDevice);
        ((VideoOperateHelper) iLivePlayView).startVideo();
    }

    public static NvrDvrHelper getInstance(ILivePlayView iLivePlayView, String deviceId) {
        return new NvrDvrHelper(iLivePlayView, deviceId);
    }

    public void getLayout() {
        dvrNvrPresenter.getLayout();
    }

    public void setIntegrate(boolean isIntegrate) {
        this.isIntegrate = isIntegrate;
    }
}
