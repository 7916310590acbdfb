/*
 * Shows live video for a multi-channel recorder, extending VideoFragment with a channel list that
 * both chooses what plays and mirrors what the player shows. Split devices (NVR_SPLIT, DVR_SPLIT)
 * cannot start until a screen layout arrives: animationEnd asks dvrNvrPresenter for it, and
 * showLayout starts playback. Other devices play at once, in groups of four channels. The list is
 * one shared channelItems list drawn by a portrait pager and a vertical landscape pager, so each
 * selection change is followed by notifyDataSetChanged on both adapters. isIntegrate, channel and
 * isSelectPosition carry the single-channel mode, the playing channel and the visible page between
 * onDoubleClick, onCheckedChanged and onResume.
 */
package com.velravik.video.player.category.nvr_dvr;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import app.HQApplication;

import com.garviza.smarthome.R;
import com.velravik.player.entity.MultiChannelDevice;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.platform.entity.device.extend.NVRExtendData;
import com.velravik.video.player.adapter.ChannelAdapter;
import com.velravik.video.player.category.ipc.VideoFragment;
import com.velravik.video.player.constant.VideoDataType;
import com.velravik.video.player.listener.OnItemCheckedListener;
import com.velravik.video.player.presenter.IDvrNvrPresenter;
import com.velravik.video.player.presenter.impl.DvrNvrPresenter;
import com.velravik.video.player.view.IDvrNvrView;
import com.zendanor.video.util.ToastUtil;

import java.util.ArrayList;

public class NvrAndDvrFragment extends VideoFragment implements OnItemCheckedListener, IDvrNvrView {
    DeviceType deviceType;
    IDvrNvrPresenter dvrNvrPresenter;

    ChannelAdapter channelAdapter;
    ChannelAdapter landChannelAdapter;

    /**
     * True for split devices; it keeps the portrait channel pager hidden and skips its entry
     * animation.
     */
    boolean isIrregularScreen;
    /**
     * Whether the player shows a single channel, set by onDoubleClick and onCheckedChanged and
     * replayed by onResume.
     */
    boolean isIntegrate;
    /**
     * 1-based channel that plays in single-channel mode; -1 until one is chosen.
     */
    int channel = -1;
    /**
     * Index of the four-channel page, written by either pager and by onCheckedChanged, and read by
     * setChannelSelected in split view.
     */
    private int isSelectPosition;//记录当前哪个页面可见的

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        dvrNvrPresenter = new DvrNvrPresenter(this, VideoDataType.ONLINE_NVR);
        dvrNvrPresenter.setData(device_id);
        // device must be set by the time super.onCreateView returns, since its type is read here
        // and drives every later switch.
        deviceType = device.getDeviceType();
        videoPresenter.setData(device_id);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        videoSwitch.setImageResource(R.drawable.voice_single);
        LSSwitch.setImageResource(R.drawable.voice_single_white);
        // Back in single-channel mode, replay the stored channel and return the player to
        // integrate view, with full alpha and the screen icons.
        if (isIntegrate) {
            videoPresenter.setChannel(channel);
            videoPresenter.startVideo();
            //模拟点击双击切换单双屏
            sPlayer.integrate();
            setBaseAlpha(1.0f, true);
            videoSwitch.setImageResource(R.drawable.screen);
            LSSwitch.setImageResource(R.drawable.screen_white);
        } else {
            // In split view playback restarts only once isEnter is set; alpha 0.2 marks split
            // view.
            if (isEnter) {
                resumePlayer();
            }
            setBaseAlpha(0.2f, false);
        }
    }

    @Override
    protected void resumePlayer() {
        super.resumePlayer();
        // Split devices fall through to playback only when their NVRExtendData already holds a
        // matrix; otherwise playback waits for showLayout.
        switch (deviceType) {
            //分屏设备需要有布局数据才可以立即播放
            case NVR_SPLIT:
            case DVR_SPLIT:
                LSDeviceList.setVisibility(View.GONE);
                if (((NVRExtendData) device.getExtendData()).getMatrix() == null) {
                    break;
                }
                //已有布局数据,继续执行下面的播放
            //其他设备支持多路码流播放请求,进入直接开始播放
            default:
                videoPresenter.prepare();
                videoPresenter.startVideo();
                break;
        }
    }

    @Override
    protected void animationEnd() {
        super.animationEnd();
        // Once isEnter is set, onResume starts playback through resumePlayer, so none of the setup
        // below runs.
        if (isEnter) {
            return;
        }
        switch (deviceType) {
            //分屏设备需要先获取屏幕布局
            case NVR_SPLIT:
            case DVR_SPLIT:
                // A missing matrix shows the loading state, but getLayout is requested either way,
                // and showLayout later cancels the loading.
                isIrregularScreen = true;
                NVRExtendData nvrExtendData = (NVRExtendData) device.getExtendData();
                //还没有布局数据时显示加载
                if (nvrExtendData == null || nvrExtendData.getMatrix() == null) {
                    loading();
                }
                dvrNvrPresenter.getLayout();
                initListView();
                break;
            //其他设备支持多路码流播放请求,进入直接开始播放
            default:
                videoPresenter.prepare();
                videoPresenter.startVideo();
                initListView();
                break;
        }
    }

    @Override
    protected void doAnimation() {
        super.doAnimation();
        // Split devices keep the channel pager hidden, so it is animated in only for other
        // devices.
        if (!isIrregularScreen) {
            switchVideoMenuByAnimation(channelPage, true, 1);
        }
    }

    private void initListView() {
        //初始化通道列表的viewPage  显示的风格都是4个一页
        channelItems = new ArrayList<>();
        // One item per channel, numbered from 1; a count of zero leaves both pagers empty.
        int num = device.getChannelNum();
        for (int i = 1; i <= num; i++) {
            ChannelItem item = new ChannelItem();
            item.channel = i;
            // Split devices mark every channel; other devices mark the first four, matching page
            // 0, which plays first.
            if (deviceType == DeviceType.DVR_SPLIT || deviceType == DeviceType.NVR_SPLIT) {
                item.isSelect = true;
            } else {
                //默认显示前四个
                if (i > 4) {
                    item.isSelect = false;
                } else {
                    item.isSelect = true;
                }
            }
            channelItems.add(item);
        }
        initViewpager();
        initLandViewPager();
    }

    void initViewpager() {
        // The portrait and landscape adapters share channelItems, so a change to one item shows in
        // both once each adapter is notified.
        channelAdapter = new ChannelAdapter(getContext(), channelItems, 1);
        channelAdapter.setOnItemSelectedListener(this);
        channelPage.setAdapter(channelAdapter);
        if (isIrregularScreen) {
            channelPage.setVisibility(View.GONE);
        }
        channelPage.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageSelected(int position) {
                // Both pagers write this field, so it holds the page last shown in either
                // orientation.
                isSelectPosition = position;
            }
        });
    }

    void initLandViewPager() {
        landChannelAdapter = new ChannelAdapter(getContext(), channelItems, 2);
        landChannelAdapter.setOnItemSelectedListener(this);
        channelPageLand.setAdapter(landChannelAdapter);
        channelPageLand.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        channelPageLand.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                isSelectPosition = position;
            }
        });
    }

    @Override
    public void onDoubleClick() {
        super.onDoubleClick();

        //更新sPlayer 被选中的通道
        channel = sPlayer.getSelectedScreenChannel();
        //设置新的通道给设置界面
        if (mVideoSettingView != null) {
            mVideoSettingView.setChannel(channel);
        }
        // Channels are 1-based and items 0-based, so channel 3 maps to index 2.
        int index = channel - 1;
        Object channels = sPlayer.getCachedChannels();
        //包含很多个通道的情况
        if (channels != null && channels instanceof int[] && !sPlayer.isIntegrate()) {

            // In split view with a cached int array, mark the span from the first to the last
            // cached channel; otherwise mark one item, or the current page.
            setChannelSelected((int[]) channels);
        } else {
            setChannelSelected(index, sPlayer.isIntegrate());
        }
        channelAdapter.notifyDataSetChanged();
        landChannelAdapter.notifyDataSetChanged();
        //当横屏的列表是展示的时候
        if (isLandListAppear) {
            // A switch closes the landscape list if it is open.
            switchVideoMenuByAnimation(channelPageLand, false, 2);
            isLandListAppear = false;
        }

        //如果是进入整合模式
        if (sPlayer.isIntegrate()) {
            // Single-channel view shows the channel list for the current orientation and the
            // channel number in channelTip.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                LSDeviceList.setVisibility(View.VISIBLE);
            } else {
                channelPage.setVisibility(View.VISIBLE);
            }
            channel = sPlayer.getSelectedScreenChannel();
            isIntegrate = true;
            channelTip.setText(String.valueOf(channel));
            setBaseAlpha(1.0f, true);
            channelTip.setVisibility(View.VISIBLE);
        } else {//分屏模式
            isIntegrate = false;
            setBaseAlpha(0.2f, false);
            channelTip.setVisibility(View.GONE);
            // In landscape split view, split devices hide LSDeviceList because their channels
            // cannot be picked there.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (deviceType == DeviceType.NVR_SPLIT || deviceType == DeviceType.DVR_SPLIT) {
                    LSDeviceList.setVisibility(View.GONE);
                } else {
                    LSDeviceList.setVisibility(View.VISIBLE);
                }
            }
            if (isIrregularScreen) {
                channelPage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // port is VISIBLE only in portrait; the split-device test below can hide channelPage
        // again.
        int port = orientation == Configuration.ORIENTATION_PORTRAIT ? View.VISIBLE : View.GONE;
        int land = orientation == Configuration.ORIENTATION_LANDSCAPE ? View.VISIBLE : View.GONE;
        channelPage.setVisibility(port);
        //竖屏的处理
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            //非整合模式下的分屏设备不展示通道列表
            if ((!sPlayer.isIntegrate()) && (sPlayer.isIntegrate() || deviceType == DeviceType.DVR_SPLIT || deviceType == DeviceType.NVR_SPLIT)) {
                // The test reduces to split view on a split device; in that case both pagers are
                // hidden.
                channelPageLand.setVisibility(View.GONE);
                channelPage.setVisibility(View.GONE);
            } else {
                channelPageLand.setVisibility(land);
            }
        } else {

            //非整合模式下的分屏设备不展示通道列表
            if ((!sPlayer.isIntegrate()) && (sPlayer.isIntegrate() || deviceType == DeviceType.DVR_SPLIT || deviceType == DeviceType.NVR_SPLIT)) {
                // The same test in landscape hides LSDeviceList instead.
                LSDeviceList.setVisibility(View.GONE);
            } else {
                LSDeviceList.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onCheckedChanged(boolean isSelect, int channel) {
        // In single-channel mode, tapping the playing channel only shows a toast. Another channel
        // stops recording and audio before the player switches to a one-element channel array.
        if (sPlayer.isIntegrate()) {
            isIntegrate = true;
            //如果选中的时已经播放的，那我们就不进行切换直播放了
            if (this.channel == channel) {
                ToastUtil.showToast(HQApplication.mContext, getString(R.string.channel_playing, channel));
            } else {
                // channel - 1 because items are 0-based.
                setChannelSelected(channel - 1, true);
                channelAdapter.notifyDataSetChanged();
                landChannelAdapter.notifyDataSetChanged();
                this.channel = channel;
                videoPresenter.stopRecord();
                videoPresenter.stopAudio();
                int[] channels = new int[1];
                channels[0] = channel;
                videoPresenter.changeChannels(channels);
                if (mVideoSettingView != null) {
                    mVideoSettingView.setChannel(channel);
                }
            }
        } else {
            isIntegrate = false;
            //分屏设备根据获取到的屏幕布局展示, 此处不能切换通道
            switch (deviceType) {
                // Split devices ignore the tap in split view; only channelTip below changes.
                case NVR_SPLIT:
                case DVR_SPLIT:
                    break;
                //其他设备支持多路码流播放请求,直接切换通道
                default:
                    //表明移动到哪个页面了
                    isSelectPosition = (channel - 1) / 4;
                    int channels_[];
                    // Full pages request four channels and the last partial page size % 4. For
                    // example, channel 10 of 10 gives page 2 and length 2, so the array is 9 and
                    // 10, which is padded below to 9, 10, 11, 12.
                    if ((isSelectPosition + 1) * 4 <= channelItems.size()) {
                        channels_ = new int[4];
                    } else {
                        channels_ = new int[channelItems.size() % 4];
                    }
                    for (int i = 0; i < channels_.length; i++) {
                        channels_[i] = isSelectPosition * 4 + i + 1;
                    }
                    // Pad by counting on from the last real channel, so four channels are always
                    // requested.
                    if (channels_.length < 4) {
                        int[] temp = new int[4];
                        for (int i = 0; i < 4; i++) {
                            if (i < channels_.length) {
                                temp[i] = channels_[i];
                            } else {
                                temp[i] = temp[i - 1] + 1;
                            }
                        }
                        channels_ = temp;
                    }
                    // Move both pagers to the tapped channel's page so the list shows the group
                    // being played.
                    channelPageLand.setCurrentItem(isSelectPosition, true);
                    channelPage.setCurrentItem(isSelectPosition, true);

                    // With integrate off, this marks the four items of page isSelectPosition, not
                    // the channel passed in.
                    setChannelSelected(channel, sPlayer.isIntegrate());
                    channelAdapter.notifyDataSetChanged();
                    landChannelAdapter.notifyDataSetChanged();
                    videoPresenter.changeChannels(channels_);

                    break;
            }
        }
        // Runs for every tap, split devices included.
        channelTip.setText(String.valueOf(channel));
    }

    /**
     * Marks items whose 1-based channel lies between the first and last entries, inclusive, and
     * clears the rest. Only the two ends are read, so 5, 6, 7, 8 marks indices 4 to 7. The array
     * needs at least one element.
     */
    public void setChannelSelected(int[] channels) {
        for (int i = 0; i < channelItems.size(); i++) {
            if (channels[0] - 1 <= i && i <= channels[channels.length - 1] - 1) {
                channelItems.get(i).isSelect = true;
            } else {
                channelItems.get(i).isSelect = false;
            }
        }
    }

    /**
     * In single-channel mode only the 0-based index selectChannel is marked. Otherwise the four
     * indices of page isSelectPosition are marked (page 1 marks 4 to 7) and selectChannel is not
     * used.
     */
    public void setChannelSelected(int selectChannel, boolean isIntegrate) {
        for (int i = 0; i < channelItems.size(); i++) {
            if (isIntegrate) {
                if (i == selectChannel) {
                    channelItems.get(i).isSelect = true;
                } else {
                    channelItems.get(i).isSelect = false;
                }
            } else {
                if (i >= isSelectPosition * 4 && i < (isSelectPosition + 1) * 4) {
                    channelItems.get(i).isSelect = true;
                } else {
                    channelItems.get(i).isSelect = false;
                }
            }
        }
    }


    //展示布局，能够立即的根据布局播放
    @Override
    public void showLayout(MultiChannelDevice device) {
        // Clears the loading state and thumbnail and shows the player. The layout then goes to
        // videoPresenter before the same prepare and startVideo pair that resumePlayer and
        // animationEnd call.
        cancelLoading();
        videoThumbnail.setVisibility(View.GONE);
        sPlayer.setVisibility(View.VISIBLE);

        videoPresenter.setMultiChanData(device);
        videoPresenter.prepare();
        videoPresenter.startVideo();
    }
}
