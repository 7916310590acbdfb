/*
 * Builds the bottom-left row of player control buttons, which changes with the current
 * VideoPlayType. setupViews clears the inherited items list and refills it. It also keeps a field
 * reference to each button it creates, so onItemClick can match the clicked item by identity and
 * pass the click to PowerListener or RecordListener. The state setters change one item's icon or
 * enabled look and refresh a fixed adapter position, which depends on the order setupViews added
 * the items. onConfigurationChanged swaps margins and item spacing between landscape and portrait
 * values.
 */
package com.garviza.ipcdouble.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.garviza.libIPCdouble.R;
import com.garviza.widgets.BaseCtrlBtnRecyclerView;
import com.garviza.widgets.CtrlBtnItem;
import com.lanlevio.adapter.lemon.NotNull;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.velravik.sdk.utils.device.ProductFeature;
import com.fenravio.libijkplayer.enumtype.VideoPlayType;

/**
 * <p>
 *     左下角播放器控制按钮
 * </p>
 */
public class BottomBtnLeft extends BaseCtrlBtnRecyclerView {
    public static final String logTag = "BottomBtnLeft";
    /**
     * setPlayType only stores the value, while changePlayType stores it and rebuilds the list.
     */
    public VideoPlayType playType = VideoPlayType.LIVE_PLAY;

    public CtrlBtnItem powerItem;
    public CtrlBtnItem resumePauseItem;
    public CtrlBtnItem speedItem;
    public CtrlBtnItem voiceItem;
    public CtrlBtnItem exportItem;
    /**
     * Read only when addPlaybackItems creates the voice item, where it picks the icon and the
     * item's initial state. setVoiceStateAndImg updates it for the next rebuild.
     */
    public boolean voiceOn;
    public RecordListener recordListener;
    public PowerListener powerListener;
    public SpaceItemDecoration itemDecoration;


    public BottomBtnLeft(@NonNull Context context) {
        super(context);
    }

    public BottomBtnLeft(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomBtnLeft(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setupViews() {
        Log.e(logTag, "setItmes,  playType  " + playType );

        // A null play type returns before items.clear(), so the list built for the previous type
        // stays as it is.
        if (playType == null)
            return;

        items.clear();

        // Resulting lists: LIVE_PLAY gives [power]. SD_PLAYTYPE and CLOUD_CLIPS_PLAY give [resume,
        // voice]. SD_PLAYTYPE_ALL_DAY gives [resume, voice, speed] plus export when the feature
        // check passes. CLOUD_ALL_DAY_PLAY gives [resume, voice, speed]. Any other type leaves the
        // list empty.
        switch (playType) {
            case LIVE_PLAY:
                powerItem = new CtrlBtnItem(R.drawable.icon_device_off, "", false);
                items.add(powerItem);
                break;
            case SD_PLAYTYPE:
            case CLOUD_CLIPS_PLAY:
                addPlaybackItems();
                break;
            case SD_PLAYTYPE_ALL_DAY:
                addPlaybackItems();
                addSpeedItem();
                // Export is added only when ProductFeature.get() is non-null and both
                // isOwnerDevice and isLocalRecordExport return true.
                if (ProductFeature.get() != null && ProductFeature.get().isOwnerDevice() && ProductFeature.get().isLocalRecordExport()) {
                    exportItem = new CtrlBtnItem(R.drawable.iv_export, "", false);
                    items.add(exportItem);
                }
                break;
            case CLOUD_ALL_DAY_PLAY:
                addPlaybackItems();
                addSpeedItem();
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_ctrl_view_player;
    }

    @Override
    public void onItemClick(@NotNull View v, @NotNull CtrlBtnItem ctrlItem) {
        Log.e(logTag, "onItemCilck,  ctrlItem null " + (ctrlItem == null));
        // Items are matched by reference against the fields set in setupViews, not by position or
        // icon.
        if (ctrlItem == powerItem) {
            if (powerListener!=null)
                powerListener.onPowerClick(v);
        }  else if (ctrlItem == resumePauseItem) {
            PlayFunctionView.Companion companion = PlayFunctionView.Companion;
            Log.i(logTag, "onItemCilck resumePauseItem isTouchingSeekBar="+ companion.getSkipProgress());
            // The resume/pause click is forwarded only while PlayFunctionView's getSkipProgress
            // returns false; otherwise the tap is dropped.
            if (recordListener != null && !companion.getSkipProgress()) {
                recordListener.onResumeClick(v);
            }
        } else if (ctrlItem == voiceItem){
            if (recordListener != null) {
                recordListener.onVoiceClick(v);
            }
        } else if (ctrlItem == speedItem){
            if (recordListener != null) {
                // The speed value passed is always the constant 1.
                recordListener.onSpeedClick(v, 1);
            }
        } else if (ctrlItem == exportItem){
            if (recordListener != null) {
                recordListener.onExportClick(v);
            }
        }

    }

    /**
     * The order fixes positions: resume/pause at 0 and voice at 1. setResumeItemStateImg and
     * setVoiceItemEnable rely on these indexes.
     */
    public final void addPlaybackItems() {
        resumePauseItem = new CtrlBtnItem(R.drawable.icon_stop_special, "", false);
        items.add(resumePauseItem);

        if (voiceOn)
            voiceItem = new CtrlBtnItem(R.drawable.icon_sound_on, "", voiceOn);
        else
            voiceItem = new CtrlBtnItem(R.drawable.icon_sound_off, "", voiceOn);
        items.add(voiceItem);
    }



    public final void addSpeedItem() {
        speedItem = new CtrlBtnItem(R.drawable.ic_player_speed_1, "", false);
        items.add(speedItem);
    }

    public void changePlayType(VideoPlayType playType) {
        Log.e(logTag, "changePlayType,  playType  " + playType );
        this.playType = playType;
        setupViews();
        // A full refresh is used because the item count can change, for example from 1 for live to
        // 3 or 4 for all-day playback.
        adapter.notifyDataSetChanged();
    }

    public void setVoiceItemEnable(boolean enable) {
        if (voiceItem != null) {
            if(enable) {
                voiceItem.setEnabled(true);
                voiceItem.alpha = 1f;
            } else {
                voiceItem.setEnabled(false);
                voiceItem.alpha = 0.5f;
            }
            // Position 1 is the voice item in every playback list built by addPlaybackItems.
            adapter.notifyItemChanged(1);
        }
    }

    public void setVoiceStateAndImg(boolean on, int imgResId) {
        voiceOn = on;
        if (voiceItem != null) {
            voiceItem.imgResId = imgResId;
            adapter.notifyItemChanged(1);
        }
    }

    public void setResumeItemStateImg(int imgResId) {
        if (resumePauseItem != null) {
            resumePauseItem.imgResId = imgResId;
            adapter.notifyItemChanged(0);
        }
    }

    public void setSpeedItemStateImg(int imgResId) {
        if (speedItem != null) {
            speedItem.imgResId = imgResId;
            // Position 2 is the speed item in the two all-day lists, after resume and voice.
            adapter.notifyItemChanged(2);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The decoration is removed before its spacing changes and added back afterwards, so the
        // new spacing applies. The inherited orientation field selects the branch.
        removeItemDecoration(itemDecoration);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape uses 24dp side margins, a 22dp bottom margin and 18dp between items.
            // Portrait uses 16dp, 8dp and 10dp.
            params.setMargins(ScreenUtil.dpToPxContext(VelravikApplication.get(), 24f), 0, ScreenUtil.dpToPxContext(VelravikApplication.get(), 24f), ScreenUtil.dpToPxContext(VelravikApplication.get(), 22f));
            itemDecoration.setSpacing(ScreenUtil.dpToPxContext(VelravikApplication.get(), 18f));
        } else {
            params.setMargins(ScreenUtil.dpToPxContext(VelravikApplication.get(), 16f), 0, ScreenUtil.dpToPxContext(VelravikApplication.get(), 16f), ScreenUtil.dpToPxContext(VelravikApplication.get(), 8f));
            itemDecoration.setSpacing(ScreenUtil.dpToPxContext(VelravikApplication.get(), 10f));
        }
        addItemDecoration(itemDecoration);
        requestLayout();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setLayoutManagerReal(Context context) {
        // The row is horizontal, and its initial 10dp spacing matches the portrait value set in
        // onConfigurationChanged.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        setLayoutManager(layoutManager);
        itemDecoration = new SpaceItemDecoration(ScreenUtil.dpToPxContext(VelravikApplication.get(), 10f));
        addItemDecoration(itemDecoration);
    }

    public void setRecordListener(RecordListener recordListener) {
        this.recordListener = recordListener;
    }

    public void setPowerListener(PowerListener powerListener) {
        this.powerListener = powerListener;
    }

    public void setPlayType(VideoPlayType playType) {
        this.playType = playType;
    }


    public interface PowerListener {
        void onPowerClick(View v);
    }


    public interface RecordListener {
        void onVoiceClick(View v);
        void onResumeClick(View v);
        void onExportClick(View v);
        void onSpeedClick(View v, int speed);
    }
}
