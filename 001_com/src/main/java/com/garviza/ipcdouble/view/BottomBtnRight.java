/*
 * Builds the bottom-right row of player controls for live view, SD playback, cloud playback and
 * snapshots. setupViews fills the inherited items list for the current play type and always
 * appends fullscreen last. setLiveControls inserts or removes four live-only items (voice, talk,
 * channel, direction) at the front, driven by orientation. Clicks are matched by item identity and
 * sent to LiveListener, RecordListener or both. Flags such as voiceOn, talkOn, qualityImage,
 * channelIndex and the enabled flags hold state across rebuilds, so recreated items get the right
 * look. The talk button shows a one-time tip popup per user before its click is forwarded.
 */
package com.garviza.ipcdouble.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.garviza.libIPCdouble.R;
import com.garviza.widgets.BaseCtrlBtnRecyclerView;
import com.garviza.widgets.CtrlBtnItem;
import com.lanlevio.adapter.lemon.AppPrefsUtil;
import com.lanlevio.adapter.lemon.NotNull;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.velravik.sdk.platform.cache.UserCache;
import com.fenravio.libijkplayer.enumtype.VideoPlayType;

/**
 * <p>
 *     右下角播放控制按钮
 * </p>
 */
public class BottomBtnRight extends BaseCtrlBtnRecyclerView {
    public static final String logTag = "BottomBtnRight";
    public VideoPlayType playType = VideoPlayType.LIVE_PLAY;
    public CtrlBtnItem snapshotItem, fullscreenItem, recordItem, downloadItem; // 快照等
    public CtrlBtnItem voiceItem, talkItem, channelItem, directionItem, qualityItem, pipItem; // 声音等
    public SpaceItemDecoration itemDecoration;
    public RecordListener recordListener; // 快照等
    public LiveListener liveListener;  // 声音等
    public boolean voiceOn;
    /**
     * Icon resource for the quality item, kept so a rebuild reuses the last icon. A value of 0 or
     * less makes setupViews fall back to the HD icon.
     */
    public int qualityImage;
    public boolean talkOn;
    /**
     * These two flags apply only when setLiveControls creates the talk or direction item. Items
     * that already exist keep their own state.
     */
    public boolean talkEnabled = true;
    public boolean directionEnabled = true;
    public boolean liveControlsShown = false; // 当前直播界面是否正在显示声音、对讲、云台控制等条目
    /**
     * Only 0, 1 and 2 select a channel icon, in both setLiveControls and setChannelItem.
     */
    public int channelIndex;


    public BottomBtnRight(@NonNull Context context) {
        super(context);
    }

    public BottomBtnRight(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomBtnRight(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setupViews() {
        Log.e(logTag, "setItmes,  playType  " + playType);

        if (playType == null)
            return;

        items.clear();
        // Reset here because items.clear() also removed any live controls, so setLiveControls must
        // be allowed to insert them again.
        liveControlsShown = false;

        switch (playType) {
            case LIVE_PLAY:
                // The live controls go in first and are inserted at index 0. Landscape live order
                // is therefore voice, talk, channel, direction, snapshot, record, quality, pip,
                // fullscreen.
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setLiveControls(true);
                }
                addSnapshotItem();
                addRecordItem();
                if (qualityImage <= 0) {
                    qualityImage = R.drawable.icon_quality_hd;
                }
                qualityItem = new CtrlBtnItem(qualityImage, "", false);
                items.add(qualityItem);
                pipItem = new CtrlBtnItem(R.drawable.ic_pip, "", false);
                items.add(pipItem);
                break;
            case SD_PLAYTYPE:
            case SD_PLAYTYPE_ALL_DAY:
                addSnapshotItem();
                addRecordItem();
                break;
            case CLOUD_CLIPS_PLAY:
            case CLOUD_ALL_DAY_PLAY:
                addDownloadItem();
                addSnapshotItem();
                break;
            case SNAP:
                addDownloadItem();
                break;
            default:
                break;
        }

        // Runs after the switch for every non-null play type, so fullscreen is always the last
        // item; setZoomItemStateImg relies on this.
        addFullscreenItem();
    }

    /**
     * Also used as the talk tip popup's dismiss callback, so the talk click reaches liveListener
     * after the tip is closed.
     */
    private void notifyTalkClick(View v) {
        if (liveListener != null)
            liveListener.onTalkClick(v);
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_ctrl_view_player;
    }

    @Override
    public void onItemClick(@NotNull View v, @NotNull CtrlBtnItem ctrlItem) {
        Log.e(logTag, "onItemCilck,  ctrlItem null " + (ctrlItem == null));
        // Snapshot, fullscreen and record go to both listeners when both are set. Download goes
        // only to recordListener. The live-only items go only to liveListener.
        if (ctrlItem == snapshotItem) {
            if (liveListener != null)
                liveListener.onSnapshotClick(v);
            if (recordListener != null)
                recordListener.onSnapshotClick(v);
        } else if (ctrlItem == fullscreenItem) {
            if (liveListener != null)
                liveListener.onFullscreenClick(v);
            if (recordListener != null)
                recordListener.onFullscreenClick(v);
        } else if (ctrlItem == recordItem) {
            if (liveListener != null) {
                liveListener.onRecordClick(v);
            }
            if (recordListener != null) {
                recordListener.onRecordClick(v);
            }
        } else if (ctrlItem == downloadItem) {
            if (recordListener != null) {
                recordListener.onDownloadClick(v);
            }
        } else if (ctrlItem == voiceItem) {
            if (liveListener != null) {
                liveListener.onVoiceClick(v);
            }
        } else if (ctrlItem == talkItem) {
            // When the tip is shown, the direct talk callback is skipped; the popup's dismiss
            // listener delivers it instead, so the click is not lost.
            if (!showTalkTipOnce(v)) {
                if (liveListener != null) {
                    liveListener.onTalkClick(v);
                }
            }
        } else if (ctrlItem == channelItem) {
            if (liveListener != null) {
                liveListener.onChannelClick(v);
            }
        } else if (ctrlItem == directionItem) {
            if (liveListener != null) {
                liveListener.onDirectionClick(v);
            }
        } else if (ctrlItem == qualityItem) {
            if (liveListener != null) {
                // The listener is told whether the inherited orientation field is landscape.
                liveListener.onQualityClick(v, orientation == Configuration.ORIENTATION_LANDSCAPE);
            }
        } else if (ctrlItem == pipItem) {
            if (liveListener != null) {
                liveListener.onPipClick(v);
            }
        }
    }

    public final void addDownloadItem() {
        downloadItem = new CtrlBtnItem(R.drawable.ic_download_2, "", false);
        items.add(downloadItem);
    }

    public final void addRecordItem() {
        recordItem = new CtrlBtnItem(R.drawable.btn_landrecord_selector, "", false);
        items.add(recordItem);
    }

    public final void addSnapshotItem() {
        snapshotItem = new CtrlBtnItem(R.drawable.ic_screen_shot_land, "", false);
        items.add(snapshotItem);
    }

    public final void addFullscreenItem() {
        fullscreenItem = new CtrlBtnItem(R.drawable.ic_quanping_on, "", false);
        items.add(fullscreenItem);
    }

    public final void setLiveControls(boolean add) {
        if (add) {
            // The guard stops a second call from inserting the four items twice.
            if (liveControlsShown)
                return;
            liveControlsShown = true;
            // Existing items are reused and not recreated, so alpha, enabled, selected state and
            // icons set earlier survive a remove and re-add.
            if (directionItem == null) {
                directionItem = new CtrlBtnItem(R.drawable.ic_yaokong2, "", false);
                if (!directionEnabled) {
                    directionItem.alpha = 0.5f;
                    directionItem.setEnabled(false);
                }
            }
            // Each add at index 0 pushes earlier inserts right. Adding direction, channel, talk,
            // then voice leaves voice first and direction fourth.
            items.add(0, directionItem);
            if (channelItem == null) {
                if (this.channelIndex == 0) {
                    channelItem = new CtrlBtnItem(R.drawable.ic_change_channel_0_v2, "", false);
                } else if (this.channelIndex == 1) {
                    channelItem = new CtrlBtnItem(R.drawable.ic_change_channel_1, "", false);
                } else if (this.channelIndex == 2) {
                    channelItem = new CtrlBtnItem(R.drawable.ic_change_channel_2, "", false);
                }
            }
            items.add(0, channelItem);
            if (talkItem == null) {
                talkItem = new CtrlBtnItem(R.drawable.btn_landmicro_selector, "", talkOn);
                if (!talkEnabled) {
                    talkItem.alpha = 0.5f;
                    talkItem.setEnabled(false);
                }
            }
            items.add(0, talkItem);
            Log.i(logTag, "changeLiveView voiceState " + voiceOn);
            if (voiceItem == null) {
                if (voiceOn)
                    voiceItem = new CtrlBtnItem(R.drawable.icon_sound_on, "", voiceOn);
                else
                    voiceItem = new CtrlBtnItem(R.drawable.icon_sound_off, "", voiceOn);
            }
            items.add(0, voiceItem);
        } else {
            // List.remove(Object) removes the first match by equals and does nothing for an item
            // not in the list. Calling this when the controls are absent is harmless.
            items.remove(voiceItem);
            items.remove(talkItem);
            items.remove(channelItem);
            items.remove(directionItem);
            liveControlsShown = false;
        }
    }

    public void changePlayType(VideoPlayType playType) {
        Log.e(logTag, "changePlayType,  playType  " + playType);
        this.playType = playType;
        // The layout manager is rebuilt first because its orientation and spacing depend on the
        // new play type: vertical for non-live, horizontal for live.
        setLayoutManagerReal(getContext());
        setupViews();
        adapter.notifyDataSetChanged();
    }

    /**
     * @return true表示显示了提示界面，false表示未显示提示界面
     */
    public final boolean showTalkTipOnce(View anchorView) {
        // The tip flag is stored per user account name under the key "show_talk_tips". Any value
        // of 0 or less counts as not yet shown.
        String userName = UserCache.getCache().getUser().getUserAccountName();
        int talkTipsShow = AppPrefsUtil.getCachedInt(true, userName, "show_talk_tips", 0);
        Log.e(logTag, "clickTalk: userAccountName" + userName + "  talkTipsShow= " + talkTipsShow);
        if (talkTipsShow <= 0) {
            // Writing 1 before showing means later calls return false and go straight to the talk
            // callback.
            AppPrefsUtil.putCachedValue(true, userName, "show_talk_tips", 1);
            showTalkTip(anchorView, 0);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The old decoration is removed and re-added after its spacing changes, so the new spacing
        // applies instead of stacking.
        removeItemDecoration(itemDecoration);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
        Log.i(logTag, "onConfigurationChanged orientation=" + orientation);
        // Landscape: 24dp right and 22dp bottom margins, 18dp spacing, live controls added for
        // live play, fullscreen icon set to its off variant. Portrait: 16dp right and 8dp bottom
        // margins, 10dp spacing and live controls removed for live play, 16dp spacing otherwise.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.setMargins(0, 0, ScreenUtil.dpToPxContext(VelravikApplication.get(), 24f), ScreenUtil.dpToPxContext(VelravikApplication.get(), 22f));
            itemDecoration.setSpacing(ScreenUtil.dpToPxContext(VelravikApplication.get(), 18f));
            if (playType == VideoPlayType.LIVE_PLAY) {
                setLiveControls(true); // 切成横屏时需要添加控制项
            }
            if (fullscreenItem != null)
                fullscreenItem.imgResId = R.drawable.ic_quanping_off;
        } else {
            params.setMargins(0, 0, ScreenUtil.dpToPxContext(VelravikApplication.get(), 16f), ScreenUtil.dpToPxContext(VelravikApplication.get(), 8f));
            if (playType == VideoPlayType.LIVE_PLAY) {
                itemDecoration.setSpacing(ScreenUtil.dpToPxContext(VelravikApplication.get(), 10f));
                setLiveControls(false); // 切成竖屏时需要去除部分控制项
            } else {
                itemDecoration.setSpacing(ScreenUtil.dpToPxContext(VelravikApplication.get(), 16f));
            }
            if (fullscreenItem != null)
                fullscreenItem.imgResId = R.drawable.ic_quanping_on;
        }
        addItemDecoration(itemDecoration);
        requestLayout();
        // The adapter is null-checked here, unlike in the item setters.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    public void setDirectionItemEnabled(float alpha, boolean enabled) {
        if (directionItem != null) {
            directionItem.alpha = alpha;
            directionItem.setEnabled(enabled);
            // The index is looked up each time because the item's position shifts when the live
            // controls are inserted or removed.
            adapter.notifyItemChanged(items.indexOf(directionItem));
        }
    }

    /**
     * Only false values are pushed to existing items, at 0.5 alpha. A true value is only stored,
     * for the talk and direction items that setLiveControls creates later.
     */
    public void setControlsEnabled(boolean talkEnabled, boolean directionEnabled) {
        this.talkEnabled = talkEnabled;
        this.directionEnabled = directionEnabled;
        if (!talkEnabled) {
            setTalkItemEnabled(0.5f, false);
        }
        if (!directionEnabled) {
            setDirectionItemEnabled(0.5f, false);
        }
    }

    public void setTalkItemEnabled(float alpha, boolean enabled) {
        if (talkItem != null) {
            talkItem.alpha = alpha;
            talkItem.setEnabled(enabled);
            adapter.notifyItemChanged(items.indexOf(talkItem));
        }
    }
    public void setVoiceItemEnabled(float alpha, boolean enabled) {
        if (voiceItem != null) {
            voiceItem.alpha = alpha;
            voiceItem.setEnabled(enabled);
            adapter.notifyItemChanged(items.indexOf(voiceItem));
        }
    }

    /**
     * Indexes other than 0, 1 and 2 store channelIndex but leave the icon unchanged.
     */
    public void setChannelItem(int channelIndex) {
        this.channelIndex = channelIndex;
        if (channelIndex == 0) {
            setChannelItemStateImg(R.drawable.ic_change_channel_0_v2);
        } else if (channelIndex == 1) {
            setChannelItemStateImg(R.drawable.ic_change_channel_1);
        } else if (channelIndex == 2) {
            setChannelItemStateImg(R.drawable.ic_change_channel_2);
        }
    }

    public void setChannelItemStateImg(int imgResId) {
        Log.i(logTag, "setChannelItemStateImg channelItem null " + (channelItem == null));
        if (channelItem != null) {
            channelItem.imgResId = imgResId;
            adapter.notifyItemChanged(items.indexOf(channelItem));
        }
    }

    public void setDirectionItemStateImg(int imgResId) {
        if (directionItem != null) {
            directionItem.imgResId = imgResId;
            adapter.notifyItemChanged(items.indexOf(directionItem));
        }
    }

    @Override
    public void setLayoutManagerReal(Context context) {
        Log.e(logTag, "setLayoutManagerReal,  playType  " + playType);
        // A null play type leaves the current layout manager and decoration in place.
        if (playType == null)
            return;
        // The previous decoration is removed before a new one replaces the field, so spacing from
        // repeated calls does not add up.
        if (itemDecoration != null)
            removeItemDecoration(itemDecoration);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);

        if (playType != VideoPlayType.LIVE_PLAY) {
            // Non-live types stack their items vertically with 16dp gaps, and live play uses a
            // horizontal row with 10dp gaps.
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            itemDecoration = new SpaceItemDecoration(ScreenUtil.dpToPxContext(VelravikApplication.get(), 16f), RecyclerView.VERTICAL);
        } else {
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            itemDecoration = new SpaceItemDecoration(ScreenUtil.dpToPxContext(VelravikApplication.get(), 10f));
        }
        setLayoutManager(layoutManager);
        addItemDecoration(itemDecoration);

    }

    public void setQualityItemStateImg(int imgResId) {
        // Stored even when the quality item does not exist, so the next live rebuild uses this
        // icon.
        qualityImage = imgResId;
        if (qualityItem != null) {
            qualityItem.imgResId = imgResId;
            adapter.notifyItemChanged(items.indexOf(qualityItem));
        }
    }

    public void setTalkItemState(boolean on) {
        talkOn = on;
        if (talkItem != null) {
            // Talk and record show on/off through the item's selected state, not by swapping icon
            // resources.
            talkItem.setSelected(talkOn);
            adapter.notifyItemChanged(items.indexOf(talkItem));
        }
    }

    public void setRecordItemState(boolean on) {
        if (recordItem != null) {
            recordItem.setSelected(on);
            adapter.notifyItemChanged(items.indexOf(recordItem));
        }
    }

    public void setRecordItemEnable(boolean enable) {
        if (recordItem != null) {
            if(enable) {
                recordItem.setEnabled(true);
                recordItem.alpha = 1f;
            } else {
                recordItem.setEnabled(false);
                recordItem.alpha = 0.5f;
            }
            adapter.notifyItemChanged(items.indexOf(recordItem));
        }
    }

    public void setZoomItemStateImg(int imgResId) {
        if (fullscreenItem != null) {
            fullscreenItem.imgResId = imgResId;
            // The last position is used because addFullscreenItem always runs last in setupViews.
            adapter.notifyItemChanged(items.size() - 1);
        }
    }

    public void setVoiceItemStateImg(boolean on, int imgResId) {
        voiceOn = on;
        Log.i(logTag, "setVoiceItemStateImg voiceState " + voiceOn);
        if (voiceItem != null) {
            voiceItem.imgResId = imgResId;
            adapter.notifyItemChanged(items.indexOf(voiceItem));
        }
    }

    public final void showTalkTip(View anchorView, int xOffset) {
        // The view is inflated without a parent, so it is measured by hand below.
        View mToastView = LayoutInflater.from(getContext()).inflate(R.layout.layout_talk_tip, null);
        PopupWindow popupWindow = new PopupWindow(mToastView, ScreenUtil.dpToPxContext(getContext(), 240f), LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // Measuring at exactly 240dp wide with unbounded height fills getMeasuredWidth/Height,
        // which the position math needs before the popup is shown.
        mToastView.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtil.dpToPxContext(VelravikApplication.get(), 240f), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // With a background drawable and outside touches enabled, a tap outside the popup
        // dismisses it, which then fires the talk callback.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(() -> {
            notifyTalkClick(anchorView);
        });
        if (xOffset != 0) {
            TextView textView = mToastView.findViewById(R.id.tv_talk_tips);
            // TextView.setText(int) treats a nonzero xOffset as a string resource id.
            // showTalkTipOnce passes 0, so the layout's own text stays.
            textView.setText(xOffset);
        }

        int[] location = new int[2];
        int offset;
        anchorView.getLocationInWindow(location);
        offset = anchorView.getMeasuredWidth();

        // With RIGHT gravity, x is measured from the screen's right edge: displayWidth minus
        // anchorLeft minus half the anchor width minus half the popup width. This centers the
        // popup over the anchor. Example: display 1080, anchor at 500 with width 100, popup 480
        // gives 1080 - 500 - 50 - 240 = 290, so the popup spans 310 to 790, centered on 550. y
        // places the popup's bottom 8dp above the anchor's top.
        popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.RIGHT, ScreenUtil.getDisplayWidth(getContext().getApplicationContext()) - location[0] - offset / 2 - mToastView.getMeasuredWidth() / 2 - ScreenUtil.getPadRightOffset(getContext(), true), location[1] - mToastView.getMeasuredHeight() - ScreenUtil.dpToPxContext(getContext(), 8f));
    }

    public void setPlayType(VideoPlayType playType) {
        this.playType = playType;
    }

    public void setRecordListener(RecordListener recordListener) {
        this.recordListener = recordListener;
    }

    public void setLiveListener(LiveListener liveListener) {
        this.liveListener = liveListener;
    }


    public interface RecordListener {
        void onSnapshotClick(View v);
        void onFullscreenClick(View v);
        void onRecordClick(View v);
        void onDownloadClick(View v);
    }

    public interface LiveListener {
        void onSnapshotClick(View v);
        void onFullscreenClick(View v);
        void onRecordClick(View v);
        void onVoiceClick(View v);
        void onPipClick(View v);
        void onChannelClick(View v);
        void onQualityClick(View v, boolean isLandscape);
        void onDirectionClick(View v);
        void onTalkClick(View v);
    }
}
