/*
 * Shows a device's voice messages in a draggable list and lets the user play, check, rename,
 * reorder, upload and delete them. The view mode picks the row icons, whether rows can be dragged
 * or checked, and whether a tap plays audio. Device work goes through a presenter that is created
 * lazily in loadVoiceList. Its results come back through the MVP view callbacks, which update each
 * row's DeviceVoiceData state and redraw that row. Rows are looked up by list position, checked
 * flag, data id or file path. Playback uses a single shared PcmPlayer, and lastPlayingPosition
 * records which row it belongs to.
 */
package com.garviza.common.fragment.setting;

import android.app.Activity;
import android.media.AudioFormat;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.garviza.common.R;
import com.garviza.common.base.BaseFragment;
import com.garviza.common.bean.DeviceVoiceData;
import com.garviza.common.databinding.FragmentMyDeviceVoiceBinding;
import com.garviza.common.dialog.CommonDialog;
import com.garviza.common.dialog.EditDialog;
import com.garviza.common.view.DragListView;
import com.garviza.common.view.NormalSettingItem3;
import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;
import com.lanlevio.adapter.lemon.DeviceCommandUtils;
import com.lanlevio.adapter.lemon.FileUtils;
import com.lanlevio.adapter.lemon.PcmPlayer;
import com.lanlevio.adapter.lemon.ToastHelper;
import com.lanlevio.adapter.lemon.VoiceContracts;
import com.lanlevio.adapter.lemon.VoicePresenter;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.bean.CmdVoiceInfo;
import com.velravik.sdk.device.constant.ConnectWay;
import com.velravik.sdk.device.service.request.DeviceVoiceRequest;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the voice messages stored on a device
 */
public class MyDeviceVoiceFragment extends BaseFragment implements VoiceContracts.VoiceView {
    /**
     * Created in onCreateView, so every method that reads the list through dragList needs the view
     * to exist.
     */
    public FragmentMyDeviceVoiceBinding binding;
    /**
     * Null until loadVoiceList runs and reset to null in onDestroyView; rename, reorder, delete,
     * upload and download all call it without a null check.
     */
    public VoiceContracts.VoiceListener presenter;


    /**
     * One player shared by all rows, created on first playback and released in onDestroyView.
     */
    public PcmPlayer audioPlayer;
    /**
     * When set, showVoiceList puts a placeholder row from createNoVoiceItem at index 0 of a
     * non-empty list.
     */
    public boolean needAddItem;
    /**
     * Used for the tip text, for getTipText's threshold and for requestVoiceCount's limit.
     */
    public final int MAX_VOICE_COUNT = 10;

    // Operation type to deal with failure in different page
    public final int OP_EDIT = 0;
    /**
     * These codes are passed to the presenter and come back as errorCode in onError and type in
     * onProgress, which lets each handler roll back or finish the right operation.
     */
    public final int OP_DELETE = 1;
    public final int OP_REFRESH = 2;

    /**
     * Controls row icons, tap behaviour, playback mode and dragging; see bindItemIcon,
     * handleItemClick and updateViewByType.
     */
    public enum VIEW_TYPE {
        NORMAL,  // Play
        EDIT, // Edit
        SINGLE_CHECK, // Single choice
        NORMAL_REPLY_SINGLE_CHECK,
        LIST,   // Drag and Drop
        NORMAL_REPLY,
        NORMAL_REPLY_LAND

    }

    /**
     * Values other than AUDIO_TYPE_ALL are single bits, so they can be combined into a mask.
     */
    public enum VoiceType {
        /**
         * All voice packets
         */
        AUDIO_TYPE_ALL(0),

        /**
         * System package
         */
        AUDIO_TYPE_SYSTEM(1),

        /**
         * Custom packet
         */
        AUDIO_TYPE_USER(1 << 1),

        AUDIO_TYPE_OFFLINE(1 << 2),

        AUDIO_TYPE_CALIBRATION(1 << 3),

        AUDIO_TYPE_REPLAY(1 << 4),

        AUDIO_TYPE_OFF(1 << 5),

        AUDIO_SCOPE_ALARM(1 << 6),

        /**
         * Indoor chime
         */
        AUDIO_INDOOR_CHIME(1 << 7),

        /**
         * Doorbell
         */
        AUDIO_BELL_CHIME(1 << 8);

        /**
         * The bit value stored here is what loadVoiceList and requestVoiceCount send to the
         * device.
         */
        VoiceType(int num) {
            this.num = num;
        }

        /**
         * Adds up every constant's bit: 0 + 1 + 2 + 4 + ... + 256 = 511, a mask with all nine type
         * bits set.
         */
        public static int getTotalValue(){
            return Arrays.stream(values()).mapToInt(VoiceType::getNum).sum();
        }

        public int getNum() {
            return num;
        }

        private int num;
    }

    /**
     * Set from the arguments in initData and changed at runtime by switchViewType.
     */
    public VIEW_TYPE viewType = VIEW_TYPE.NORMAL;
    public VoiceType voiceType = VoiceType.AUDIO_TYPE_USER;

    /**
     * Mirrors dragList's data after a load, a reorder or a new upload; most row work reads
     * binding.dragList.getData() directly instead.
     */
    public List<DeviceVoiceData> voiceList = new ArrayList<>();

    public String deviceId;
    /**
     * When true, a tap really plays audio; when false, the row is only marked PLAYING.
     * updateViewByType sets it per mode.
     */
    public boolean selectPlayMode = true;
    public CommonDialog deleteDialog;
    public EditDialog editDialog;

    public String tipText;
    public VoiceListListener listener;

    /**
     * Written on every accepted tap and never read here.
     */
    public int clickedPosition = -1; // Location selected by user
    /**
     * Index of the last checked row found by toggleChecked; rename and the OP_EDIT result handlers
     * act on this row.
     */
    public int selectedPosition = -1; // The block that needs to be operated on
    /**
     * The voice id of the most recently checked row, or -1 when nothing is checked; sent to the
     * presenter on every load.
     */
    public int selectedVoiceId = -1; // Selected block ID
    /**
     * Row whose playback or download is current; -1 means none. Download completion and player
     * finish use it to decide which row to update.
     */
    public int lastPlayingPosition = -1;

    /**
     * Puts the modes and the device id in the arguments so initData can read them back when the
     * view is created, and also sets the mode fields right away.
     */
    public static MyDeviceVoiceFragment newInstance(VIEW_TYPE viewType, VoiceType voiceType, String deviceId) {
        MyDeviceVoiceFragment fragment = new MyDeviceVoiceFragment();
        Bundle args = new Bundle();
        args.putSerializable("VIEW_TYPE", viewType);
        args.putSerializable("voiceType", voiceType);
        args.putString("device_id", deviceId);
        fragment.setArguments(args);

        fragment.setViewType(viewType);
        fragment.setVoiceType(voiceType);
        return fragment;
    }

    public VIEW_TYPE getViewType() {
        return viewType;
    }

    public void setViewType(VIEW_TYPE viewType) {
        this.viewType = viewType;
    }

    public void setVoiceType(VoiceType voiceType) {
        this.voiceType = voiceType;
    }

    public void setNeedAddItem(boolean needAddItem) {
        this.needAddItem = needAddItem;
    }

    public void setListener(VoiceListListener listener) {
        this.listener = listener;
    }

    /**
     * initData must come first because setupList and updateViewByType read viewType, and initData
     * reads it from the arguments.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_device_voice, container, false);
        initData();

        setupList();
        updateViewByType();
        return binding.getRoot();
    }

    /**
     * The presenter and the player are set to null so that a later loadVoiceList or playVoice
     * builds new ones instead of using released ones.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detach();
            presenter = null;
        }

        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume viewType " + viewType + "  voiceType " + voiceType);
    }

    /**
     * Binds each row from its DeviceVoiceData and passes drag reorders to onOrderChanged; only
     * LIST mode can drag.
     */
    public void setupList() {
        binding.dragList.setItemViewBinder(new DragListView.ItemViewBinder<DeviceVoiceData>() {
            @Override
            public void convert(@NonNull ViewHolder holder, final DeviceVoiceData o, final int position) {
                NormalSettingItem3 view = holder.getView(R.id.item_normal);

                bindItemText(view, o);
                bindItemIcon(view, o);
                // Rows that are syncing, and rows whose upload failed outside EDIT mode, come back
                // disabled and lose their click listener.
                boolean isEnabled = bindItemState(view, o, position);

                if (isEnabled) {
                    view.setEnabled(true);
                    view.setClickable(true);
                    view.setOnClickListener(v -> {
                        d(position, o, v);
                    });
                } else {
                    // Rows are recycled, so a listener left from an earlier item has to be cleared
                    // here.
                    view.setOnClickListener(null);
                    view.setClickable(false);
                }
            }

            private void d(int position, DeviceVoiceData item, View v) {
                handleItemClick(position, item);
            }

            @Override
            public int getLayoutId() {
                return R.layout.layout_item_device_voice;
            }
        });
        binding.dragList.setOnOrderChangedListener(() -> {
            onOrderChanged(binding.dragList.getData());
            return null;
        });

        // The same list object is handed to the widget; onOrderChanged and syncVoice then copy the
        // widget's data back into it.
        binding.dragList.setData(voiceList);
        binding.dragList.setDragEnabled(viewType == VIEW_TYPE.LIST);
    }

    /**
     * Sends the whole list back with display_prio set to each row's new index (0 for the top row,
     * 1 for the next, and so on) as one OP_REFRESH command; onProgress and onError both reload
     * afterwards.
     */
    public final void onOrderChanged(List<DeviceVoiceData> voiceList) {
        this.voiceList.clear();
        this.voiceList.addAll(voiceList);

        ArrayList<CmdVoiceInfo> editVoiceList = new ArrayList<>();
        for (int i = 0; i < this.voiceList.size(); i++) {
            CmdVoiceInfo voiceInfo = this.voiceList.get(i).getVoiceInfo();
            voiceInfo.setDisplay_prio(i);
            editVoiceList.add(voiceInfo);
        }
        Log.w(TAG, "onOrderChanged -> editVoiceList");
        presenter.onCmdVoiceInfo(OP_REFRESH, deviceId, 1, editVoiceList);
    }


    /**
     * Syncing rows ignore taps, and failed uploads react only in EDIT mode, where they can be
     * checked and then renamed or deleted. Every mode except NORMAL and LIST toggles the check,
     * and every mode except EDIT goes on to play.
     */
    public final void handleItemClick(int position, DeviceVoiceData item) {
        if (item.getState() == DeviceVoiceData.STATE.SYNCING) {
            return;
        }
        if (item.getState() == DeviceVoiceData.STATE.UPLOAD_ERROR && viewType != VIEW_TYPE.EDIT) {
            return;
        }
        clickedPosition = position;
        Log.w(TAG, "Handle Click: pos=" + position + " name=" + item.getName());
        if (viewType != VIEW_TYPE.NORMAL && viewType != VIEW_TYPE.LIST) {
            toggleChecked(position, item);
        }

        if (viewType != VIEW_TYPE.EDIT) {
            checkAndPlayVoice(position, item);

        }
    }

    /**
     * A second tap on a row that is still playing does nothing. Any other row that is PLAYING or
     * PLAY_END is reset to NORMAL first, so only one row shows playback at a time.
     */
    public final void checkAndPlayVoice(int position, DeviceVoiceData item) {
        Log.w(TAG, "check2PalyVoice click item position " + position + " getName " + item.getName() + "  lastPlayingPosition " + lastPlayingPosition);
        // The isStopped check lets a row marked PLAYING whose audio has already stopped start
        // again.
        if (lastPlayingPosition == position && item.getState() == DeviceVoiceData.STATE.PLAYING) {
            if (audioPlayer != null && !audioPlayer.isStopped()) {
                return;
            }
        }
        List<DeviceVoiceData> list = binding.dragList.getData();
        for (int i = 0; i < list.size(); i++) {
            if (i != position && (list.get(i).getState() == DeviceVoiceData.STATE.PLAYING || list.get(i).getState() == DeviceVoiceData.STATE.PLAY_END)) {
                list.get(i).setState(DeviceVoiceData.STATE.NORMAL);
                stopAudioPlayer(list.get(i));
                binding.dragList.refreshItem(i);
            }
        }
        // Track this pos
        lastPlayingPosition = position;

        if (item.getState() == DeviceVoiceData.STATE.SYNCING) {
            Log.w(TAG, "check2PalyVoice click item isSyncing ");
            return;
        }
        Log.w(TAG, "check2PalyVoice isSelectPlay " + selectPlayMode);
        // EDIT and the reply modes only mark the row; in reply modes notifyVoiceReplyEnd later
        // sets the final state.
        if (!selectPlayMode) {
            item.setState(DeviceVoiceData.STATE.PLAYING);
            binding.dragList.refreshItem(position);

            return;
        }

        // An empty path means the audio is not stored locally yet. It is fetched by data id, and
        // checkPermission receives the result and starts playback.
        if (TextUtils.isEmpty(item.getFilePath())) {
            if (item.getVoiceInfo().getVoice_id() < 0) {
                // Placeholder item without a real voice
                Log.w(TAG, "check2PalyVoice item is none and return");
                return;
            }
            Log.w(TAG, "check2PalyVoice click item no file start sync");
            item.setState(DeviceVoiceData.STATE.SYNCING);
            binding.dragList.refreshItem(position);
            presenter.onDeviceVoice(deviceId, 1, position, item.getVoiceInfo().getData_id());
        } else {
            item.setState(DeviceVoiceData.STATE.PLAYING);
            binding.dragList.refreshItem(position);
            playVoice(item);

        }
    }

    /**
     * Retry the download
     */
    private void onReloadClick(int position, DeviceVoiceData item, View v) {
        // Runs the same path as a tap, which starts the download again because the row still has
        // no file path.
        checkAndPlayVoice(position, item); // Resync
    }

    private void onReuploadClick(DeviceVoiceData item, View v) {
        // isResynced is true, so the existing row is reused instead of a new one being added.
        syncVoice(item.getName(), item, true);
    }

    /**
     * Shows the name, and shows the duration as a clock string only when it is positive. For
     * example, 7 gives "00:00:07" and 42 gives "00:00:42"; 0 leaves the subtext empty.
     */
    public final void bindItemText(NormalSettingItem3 view, DeviceVoiceData item) {
        view.setText(item.getName());
        int timeLen = item.getTimeLen();
        String timeStamp = "";
        if (timeLen > 0) {

            if (timeLen > 9) {
                timeStamp = "00:00:" + timeLen;
            } else {
                timeStamp = "00:00:0" + timeLen;
            }
        }
        view.setSubText(timeStamp);

    }

    /**
     * Display list icon, check icon or edit icon
     */
    public final void bindItemIcon(NormalSettingItem3 view, DeviceVoiceData item) {
        switch (viewType) {
            case EDIT:
                view.setDisplayOnly(false);
                view.setRightIconImageView(item.isChecked() ? R.drawable.ic_check_on : R.drawable.ic_check_off);
                break;
            case SINGLE_CHECK:
            case NORMAL_REPLY_SINGLE_CHECK:
                view.setDisplayOnly(false);
                view.setRightIconImageView(item.isChecked() ? R.drawable.dot_choose : R.drawable.dot_not_choose);
                break;
            case LIST:
                view.setDisplayOnly(false);
                view.setRightIconImageView(R.drawable.icon_list);
                break;
            case NORMAL_REPLY_LAND:
                view.setTextColor(R.color.colorWhite);
                view.setSubTextColor(R.color.hm_main_title_second_color_alpha60);
                view.setDisplayOnly(true);
                break;
            default:
                view.setDisplayOnly(true);
                view.setRightIconImageView(0);
                break;

        }
    }

    /**
     * Binding status
     *
     * @param view
     * @param item
     * @param position
     * @return true if the item can be clicked
     */
    public final boolean bindItemState(NormalSettingItem3 view, DeviceVoiceData item, int position) {
        view.setOnReloadClickListener(null);
        view.getGuideHelpImageView().setVisibility(View.GONE);
        view.getAudioPlayView().setVisibility(View.GONE);
        view.setState(NormalSettingItem.State.LOADED);

        boolean isEnabled = true;
        switch (item.getState()) {
            case PLAYING:
                view.getAudioPlayView().setVisibility(View.VISIBLE);
                view.getAudioPlayView().start();
                break;
            case SYNCING:
                view.getGuideHelpImageView().setVisibility(View.VISIBLE);
                view.getGuideHelpImageView().setImageResource(R.drawable.loading48);

                isEnabled = false;
                break;
            case SYNC_ERROR:
                view.setReloadText(R.string.setting_re_load);
                view.setOnReloadClickListener(v -> {
                    onReloadClick(position, item, v);

                });
                view.setState(NormalSettingItem.State.FAILED);
                view.getGuideHelpImageView().setVisibility(View.VISIBLE);
                view.getGuideHelpImageView().setImageResource(R.drawable.tip_fail);
                break;
            case PLAY_END:
                view.getGuideHelpImageView().setVisibility(View.VISIBLE);
                view.getGuideHelpImageView().setImageResource(R.drawable.voice_palying);
                view.getAudioPlayView().stop();
                break;
            case UPLOAD_ERROR:
                view.setReloadText(R.string.text_upload_again);
                view.setOnReloadClickListener(v -> {
                    onReuploadClick(item, v);
                });
                view.setState(NormalSettingItem.State.FAILED);
                view.getGuideHelpImageView().setVisibility(View.VISIBLE);
                view.getGuideHelpImageView().setImageResource(R.drawable.tip_fail);
                // A failed upload can be tapped only in EDIT mode; elsewhere only its reupload
                // action responds.
                isEnabled = viewType == VIEW_TYPE.EDIT;
                break;
            case NEW_VOICE:
            case NORMAL:
            default:
                break;
        }
        return isEnabled;
    }

    /**
     * Returns the limit message only when the list holds at least MAX_VOICE_COUNT rows. For
     * example, with 9 rows it returns "" and with 10 it returns tipText.
     */
    public String getTipText() {

        if (binding.dragList != null) {
            if (binding.dragList.getItemCount() < MAX_VOICE_COUNT) {
                return "";
            }
        }
        return tipText;
    }

    /**
     * SINGLE_CHECK and LIST leave selectPlayMode as it was. The reply modes remove backgrounds and
     * the tip and only mark rows when tapped.
     */
    public void updateViewByType() {
        switch (viewType) {
            case NORMAL:
                binding.dragList.setTipText(tipText);
                selectPlayMode = true;
                break;
            case EDIT:
                binding.dragList.setTipText(tipText);
                selectPlayMode = false;
                break;
            case SINGLE_CHECK:
                binding.dragList.setTipText(R.string.text_my_device_voice_list);

                break;
            case LIST:
                binding.dragList.setTipText(R.string.text_my_device_voice_list);
                binding.dragList.setDragEnabled(true);
                break;
            case NORMAL_REPLY_LAND:
            case NORMAL_REPLY_SINGLE_CHECK:
            case NORMAL_REPLY:
                binding.rootLayout.setBackground(null);
                binding.dragList.setBackgroundRes(null);
                binding.dragList.setTipVisibility(View.GONE);
                selectPlayMode = false;
                break;
            default:
                break;
        }
        // Drag stays on only for LIST, whichever mode was shown before.
        if (viewType != VIEW_TYPE.LIST){
            binding.dragList.setDragEnabled(false);
        }

    }

    /**
     * Uses the arguments when there are any; otherwise the fields keep what newInstance or the
     * setters gave them. A missing device id becomes "".
     */
    public void initData() {
        if (getArguments() != null) {
            voiceType = (VoiceType)getArguments().getSerializable("voiceType");
            viewType = (VIEW_TYPE) getArguments().getSerializable("VIEW_TYPE");
            deviceId = getArguments().getString("device_id", "");
        }
        // The limit is passed as a String to fill the format argument of the resource.
        tipText = getString(R.string.text_voice_add_most, MAX_VOICE_COUNT + "");
        Log.i(TAG, "initTitle viewType " + viewType + "  voiceType " + voiceType);
    }

    /**
     * Stops whatever is playing, then plays the item's PCM file as 16 kHz mono 16-bit audio on the
     * shared player.
     */
    public final void playVoice(DeviceVoiceData item) {
        stopAudioPlayer(item);
        Log.w(TAG, "check2PalyVoice click item start playing " + item.getName());
        String filePath = item.getFilePath();
        if (audioPlayer == null) {
            audioPlayer = new PcmPlayer(16000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        }

        // The listener is replaced on every play, so the finish callback always refers to the
        // latest item.
        audioPlayer.setListener(new PcmPlayer.PlayListener() {
            @Override
            public void onFinish(boolean success) {
                // Row state and views may only change on the UI thread, so the finish callback is
                // posted there.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Updates nothing if stopPlayback has reset the position to -1 or the list
                        // has shrunk below it.
                        if (lastPlayingPosition >= 0 && lastPlayingPosition < binding.dragList.getItemCount()) {
                            if (item.getState() == DeviceVoiceData.STATE.PLAYING) {
                                item.setState(DeviceVoiceData.STATE.PLAY_END);
                            }
                            binding.dragList.refreshItem(lastPlayingPosition);
                        }
                    }
                });
            }
        });
        audioPlayer.playFile(filePath);
    }

    /**
     * Stops the one shared player whatever item is passed in.
     */
    public final void stopAudioPlayer(DeviceVoiceData item) {
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }

    /**
     * Creates the presenter on first use, so this must run before any action that calls presenter.
     * Channel 1 is used for every request here.
     */
    public void loadVoiceList() {
        if (presenter == null){
            presenter = new VoicePresenter(deviceId, this);
        }
        // The drag flag is true for the reply modes as well as LIST, even though only LIST turns
        // dragging on in the widget.
        boolean canDrag = viewType == VIEW_TYPE.LIST
                || viewType == VIEW_TYPE.NORMAL_REPLY
                || viewType == VIEW_TYPE.NORMAL_REPLY_LAND;
        presenter.onVoiceState(deviceId, 1, voiceType.getNum(), selectedVoiceId, canDrag);

    }

    /**
     * In single-check modes a tap on the checked row returns early, so one row always stays
     * checked. In EDIT mode rows toggle freely. For example, with rows 1 and 3 checked, count
     * becomes 2 and selectedPosition becomes 3.
     */
    public final void toggleChecked(int position, DeviceVoiceData item) {
        if ((viewType == VIEW_TYPE.SINGLE_CHECK || viewType == VIEW_TYPE.NORMAL_REPLY_SINGLE_CHECK ) && item.isChecked()) {
            return;
        }

        List<DeviceVoiceData> list = binding.dragList.getData();
        int count = 0;

        for (int i = 0; i < list.size(); i++) {
            if (i == position) {
                boolean checked = !item.isChecked();
                list.get(i).setChecked(checked);
                if (checked) {
                    selectedVoiceId = list.get(i).getVoiceInfo().getVoice_id();
                }
            } else if (viewType == VIEW_TYPE.SINGLE_CHECK || viewType == VIEW_TYPE.NORMAL_REPLY_SINGLE_CHECK) {
                list.get(i).setChecked(false);
            }
            // selectedPosition ends as the index of the last checked row, which is the one rename
            // acts on.
            if (list.get(i).isChecked()) {
                count++;
                selectedPosition = i;
            }
        }
        // Unchecking the last checked row clears the selected id, so the next load asks for no
        // selection.
        if (count == 0){
            selectedVoiceId = -1;
        }
        if (listener != null) {
            // Passes the item's new checked state and whether the mode allows only one choice.
            listener.onItemSelected(position, item.getVoiceInfo(), count, item.isChecked(),
                    viewType == VIEW_TYPE.SINGLE_CHECK || viewType == VIEW_TYPE.NORMAL_REPLY_SINGLE_CHECK);
        }

        binding.dragList.refreshAll();

    }

    //************************************  MVP-View Begin *******************************************************

    @Override
    public void showVoiceList(int errorCode, List<DeviceVoiceData> voiceDataList) {

        Log.d(TAG, "onGetVoiceListSuccess size: " + (voiceDataList != null ? voiceDataList.size() : 0));

        voiceList.clear();
        if (voiceDataList != null && voiceDataList.size() > 0) {
            if (needAddItem) {
                voiceList.add(createNoVoiceItem());
            }
            voiceList.addAll(voiceDataList);
        }
        binding.dragList.setData(voiceList);

        if (listener != null) {
            listener.onVoiceStateChanged(true, voiceDataList != null ? voiceDataList.size() : 0);
        }
    }

    /**
     * Checks only the first row whose voice id matches and leaves other rows as they are; the id
     * is stored even when no row matches.
     */
    public void selectVoiceId(int voiceId) {
        Log.i(TAG, "setSelectVoiceId " + voiceId);
        selectedVoiceId = voiceId;
        List<DeviceVoiceData> list = binding.dragList.getData();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                DeviceVoiceData item = list.get(i);
                if (item != null && item.getVoiceInfo() != null && item.getVoiceInfo().getVoice_id() == voiceId) {
                    item.setChecked(true);
                    binding.dragList.refreshItem(i);
                    return;
                }
            }
        }
    }

    /**
     * A count of -1 tells the listener that the list could not be loaded.
     */
    @Override
    public void onVoiceError(Throwable e) {
        if (listener != null){
            listener.onVoiceStateChanged(false,  -1);
        }
    }

    /**
     * On OP_EDIT the old name saved by renameVoice is put back on the selected row. On OP_REFRESH
     * a reload brings back the device's order, because the list already shows the dragged order.
     */
    @Override
    public void onError( final int errorCode, final Throwable e) {
        if (errorCode == OP_EDIT) {
            List<DeviceVoiceData> list = binding.dragList.getData();
            if (selectedPosition >= 0 && selectedPosition < list.size()) {
                list.get(selectedPosition).setName(list.get(selectedPosition).getLastName());
                list.get(selectedPosition).setState(DeviceVoiceData.STATE.NORMAL);
                binding.dragList.refreshItem(selectedPosition);
            }
            ToastHelper.showShortRes(getContext(), R.string.text_edit_fail);
        } else if (errorCode == OP_DELETE) {
            ToastHelper.showShortRes(getContext(), R.string.delete_dev_fail);
        } else if (errorCode == OP_REFRESH){
            // Refresh instead
            loadVoiceList();
            ToastHelper.showShortRes(getContext(), R.string.text_edit_fail);
        }
    }

    /**
     * Reports a finished operation. Edit and delete both return to NORMAL mode and send the
     * listener an empty selection; delete and refresh then reload the list from the device.
     */
    @Override
    public void onProgress(final int type) {
        final List<DeviceVoiceData> list = binding.dragList.getData();
        if (type == OP_EDIT) {
            cancelLoading();
            if (selectedPosition >= 0 && selectedPosition < list.size()) {
                list.get(selectedPosition).setLastName("");
                list.get(selectedPosition).setState(DeviceVoiceData.STATE.NORMAL);
                binding.dragList.refreshItem(selectedPosition);
            }
            ToastHelper.showShortRes(getContext(), R.string.text_edit_success);
            switchViewType(VIEW_TYPE.NORMAL);
            if (listener != null) {
                listener.onItemSelected(0, null, 0, false, false);
            }
        } else if (type == OP_DELETE) {
            ToastHelper.showShortRes(getContext(), R.string.delete_dev_success);
            switchViewType(VIEW_TYPE.NORMAL);
            if (listener != null) {
                listener.onItemSelected(0, null, 0, false, false);
            }
            // Refresh list
            loadVoiceList();

        } else if (type == OP_REFRESH){
            // Refresh instead
            loadVoiceList();
        }
    }

    /**
     * Upload result of a recorded voice
     *
     * @param success
     * @param voiceId
     * @param dataId
     * @param fileName
     */
    @Override
    public void onVoiceResult(final boolean success, int voiceId, final int dataId, final String fileName) {
        // The upload result may arrive on a background thread, and rows may only be changed on the
        // UI thread.
        if (isMainThread()) {
            applyUploadResult(success, voiceId, dataId, fileName);
        } else {
            requireActivity().runOnUiThread(() -> applyUploadResult(success, voiceId, dataId, fileName));
        }

    }

    /**
     * A new recording has no device ids yet, so its row is found by file path. Once the upload
     * succeeds, the ids are stored and the local file is deleted. The path is cleared only if the
     * delete worked, so later playback downloads from the device.
     */
    public final void applyUploadResult(boolean success, int voiceId, final int dataId, final String fileName) {
        List<DeviceVoiceData> list = binding.dragList.getData();
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getFilePath(), fileName)) {
                list.get(i).setState(success ? DeviceVoiceData.STATE.NORMAL : DeviceVoiceData.STATE.UPLOAD_ERROR);
                // Delete the local file once uploaded
                if (success){
                    list.get(i).getVoiceInfo().setVoice_id(voiceId);
                    list.get(i).getVoiceInfo().setData_id(dataId);
                    File f = new File(fileName);
                    if (FileUtils.deleteFile(f)){
                        list.get(i).setFilePath("");
                    }
                }else {
                    ToastHelper.showShortRes(requireContext(), R.string.text_add_new_voice_failed);
                }
                binding.dragList.refreshItem(i);
                break;
            }
        }
        // A single row after a successful upload means the first voice was added, and the listener
        // is told the list now has one item.
        if (success && list.size() == 1){
            if (listener != null) {
                listener.onVoiceStateChanged(success, list.size());
            }
        }
    }

    /**
     * Handles a finished download: the row is found by data id, and the file path is stored or the
     * row is marked SYNC_ERROR. The work is posted to the UI thread, so the method returns false
     * before it runs.
     */
    @Override
    public boolean checkPermission(final boolean success, final int dataId, final String fileName) {

        Log.i(TAG, "onDownloadAudio dataId " + dataId);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<DeviceVoiceData> list = binding.dragList.getData();
                if (list == null) {
                    return;
                }
                for (int i = 0; i < list.size(); i++) {
                    DeviceVoiceData data = list.get(i);
                    if (data != null && data.getVoiceInfo() != null &&
                            dataId == data.getVoiceInfo().getData_id()) {

                        if (!success) {
                            data.setState(DeviceVoiceData.STATE.SYNC_ERROR);
                            ToastHelper.showShortRes(getContext(), R.string.text_voice_download_fail);
                        } else {
                            data.setState(DeviceVoiceData.STATE.NORMAL);
                            data.setFilePath(fileName);

                            // Plays only if the user has not tapped another row since the download
                            // began.
                            if (lastPlayingPosition == i) {
                                data.setState(DeviceVoiceData.STATE.PLAYING);
                                playVoice(data);
                            }
                        }
                        binding.dragList.refreshItem(i);
                        return;
                    }
                }

            }
        });
        return false;
    }

    @Override
    public void cancelLoading() {
        super.cancelLoading();
    }

    /**
     * Resolves the row left in PLAYING by a reply-mode tap: success returns it to NORMAL, failure
     * leaves the PLAY_END icon.
     */
    public void notifyVoiceReplyEnd(boolean success) {
        int itemCount = binding.dragList.getItemCount();
        if (lastPlayingPosition >= 0 && lastPlayingPosition < itemCount) {
            List<DeviceVoiceData> list = binding.dragList.getData();
            if (list != null && lastPlayingPosition < list.size()) {
                DeviceVoiceData data = list.get(lastPlayingPosition);
                Log.i(TAG, "notifyVoiceReplyEnd data=" + data);
                if (data != null) {
                    data.setState(success ? DeviceVoiceData.STATE.NORMAL : DeviceVoiceData.STATE.PLAY_END);
                    binding.dragList.refreshItem(lastPlayingPosition);
                }
            }

        } else {
            // Reached when no row was tapped or the list has changed size since.
            Log.e(TAG, "notifyVoiceReplyEnd return lastPlayingPosition=" + lastPlayingPosition);
        }
    }

    public void notifyVoiceReplyStopped() {
        notifyVoiceReplyEnd(false);
    }
    //************************************  MVP-View End *********************************************************

    /**
     * Asks before deleting the checked voices
     */
    public void showDeleteDialog() {
        // Built once and shown again on later calls; both buttons close it, and only OK deletes.
        if (deleteDialog == null) {
            deleteDialog = CommonDialog.create(getActivity())
                    .setInfoTitle(R.string.text_voice_delete_tip)
                    .setokButtonText(R.string.delete)
                    .setOkButtonTextColor(getResources().getColor(R.color.hm_delete_button))
                    .onDialogClick(new CommonDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(CommonDialog dialog, View view, CommonDialog.BUTTON button) {
                            if (button == CommonDialog.BUTTON.OK) {
                                deleteCheckedVoices();
                            }

                            dialog.dismiss();
                        }
                    });
        }
        deleteDialog.show();
    }

    /**
     * Rename the selected voice
     */
    public void showRenameDialogForSelected() {
        // Does nothing unless toggleChecked has left a valid selectedPosition.
        List<DeviceVoiceData> list = binding.dragList.getData();
        if (selectedPosition >= 0 && selectedPosition < list.size()) {
            showRenameDialog(list.get(selectedPosition));
        }
    }

    /**
     * Dialog for editing the name of a voice
     */
    public void showRenameDialog(final DeviceVoiceData item) {
        // The dialog is built once, but the name filter and the click listener are set on each
        // call because they capture this item and the current names. Names are limited to 8
        // characters and checked for special characters, emoji and duplicates.
        final String curentName = item.getName();

        if (editDialog == null) {
            editDialog = EditDialog.create(getContext())
                    .setMaxLength(8)
                    .setCheckSpecialChar(true)
                    .setCheckEmoji(true)
                    .setMessage(getContext().getString(R.string.edit_name))
                    .setEditHint(getContext().getString(R.string.enter_the_name));
            editDialog.setCanceledOnTouchOutside(false);
        }
        editDialog.setOtherFilter(getOtherNames(curentName), getString(R.string.text_name_exist))
                .onDialogClick(new EditDialog.OnEditDialogClickListener() {
                    @Override
                    public void onButtonClick(EditDialog dlg, View view, EditDialog.BUTTON button, String text) {
                        if (button == EditDialog.BUTTON.OK) {
                            // New recordings and failed uploads are uploaded under the entered
                            // name. Any other row is renamed through renameVoice, which acts on
                            // selectedPosition rather than on this item.
                            if (item.getState() == DeviceVoiceData.STATE.NEW_VOICE ||
                                    item.getState() == DeviceVoiceData.STATE.UPLOAD_ERROR) {
                                syncVoice(text, item, item.getState() == DeviceVoiceData.STATE.UPLOAD_ERROR);
                            } else {
                                renameVoice(text);
                            }

                            dlg.dismiss();
                        } else {
                            dlg.dismiss();
                        }
                        ((Activity) getContext()).getWindow().setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                    }
                });
        editDialog.setDefaultEdit(curentName);
        // The keyboard is forced open before the dialog shows; any button press sets the mode back
        // to adjust-resize.
        getActivity().getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        editDialog.show();
        editDialog.setEdtNameTextChangedListener();
    }

    /**
     * Leaves out every row whose name equals the given one, so keeping the current name is not
     * reported as a duplicate.
     */
    public final List<String> getOtherNames(String name) {
        List<String> list = new ArrayList<>();
        List<DeviceVoiceData> voiceData = binding.dragList.getData();
        for (DeviceVoiceData vo : voiceData) {
            if (!TextUtils.equals(name, vo.getName())) {
                list.add(vo.getName());
            }
        }
        return list;
    }

    /**
     * Rename the selected voice
     *
     * @param name
     */
    public final void renameVoice(String name) {
        List<DeviceVoiceData> list = binding.dragList.getData();
        if (selectedPosition >= 0 && selectedPosition < list.size()) {
            DeviceVoiceData item = list.get(selectedPosition);
            item.setLastName(item.getName());
            item.setName(name);
            item.setState(DeviceVoiceData.STATE.SYNCING);
            binding.dragList.refreshItem(selectedPosition);

            ArrayList<CmdVoiceInfo> voiceList = new ArrayList<>();
            CmdVoiceInfo cmdVoiceInfo = item.getVoiceInfo();
            cmdVoiceInfo.setStatus(1);
            voiceList.add(cmdVoiceInfo);
            presenter.onCmdVoiceInfo(OP_EDIT, deviceId, 1, voiceList);
        }

    }

    /**
     * Going back to NORMAL clears every check and saved old name before the views are rebuilt.
     */
    public void switchViewType(VIEW_TYPE viewType) {
        this.viewType = viewType;
        if (viewType == VIEW_TYPE.NORMAL) {
            List<DeviceVoiceData> list = binding.dragList.getData();

            for (int i = 0; i < list.size(); i++) {
                list.get(i).setLastName("");
                list.get(i).setChecked(false);
            }

        }
        updateViewByType();
        binding.dragList.refreshAll();
    }

    /**
     * Add new voice response
     *
     * @param fileName
     * @param tempId
     * @param sec
     */
    public void addNewVoice(String fileName, long tempId, int sec) {
        CmdVoiceInfo cmdVoiceInfo = new CmdVoiceInfo();
        cmdVoiceInfo.setAudio_type(63);
        cmdVoiceInfo.setName("");
        cmdVoiceInfo.setStatus(1);
        cmdVoiceInfo.setHas_voice_duration(sec > 0);
        cmdVoiceInfo.setVoice_duration(sec);
        DeviceVoiceData item = new DeviceVoiceData(cmdVoiceInfo);
        item.setTempId(tempId);
        item.setFilePath(fileName);
        item.setState(DeviceVoiceData.STATE.NEW_VOICE);
        showRenameDialog(item);
    }

    /**
     * Upload recording data, new or retried
     *
     * @param name
     */
    public final void syncVoice(String name, DeviceVoiceData item, boolean isResynced) {
        item.setName(name);
        item.setState(DeviceVoiceData.STATE.SYNCING);
        if (!isResynced) {
            binding.dragList.addData(item);
            voiceList.clear();
            voiceList.addAll(binding.dragList.getData());
        }

        presenter.onVoiceRecord(deviceId, 1,
                item.getFilePath(), name, item.getTempId(), item.getTimeLen());
        // A new item was just added at the end, so its index is the row count minus one.
        int position = isResynced ? binding.dragList.getData().indexOf(item) : binding.dragList.getItemCount() - 1;
        binding.dragList.refreshItem(position);
        if (listener != null) {
            listener.onVoiceStateChanged(true, binding.dragList.getItemCount());
        }
    }

    /**
     * Selected batch delete
     */
    public void deleteCheckedVoices() {
        List<DeviceVoiceData> list = binding.dragList.getData();

        ArrayList<CmdVoiceInfo> voiceList = new ArrayList<>();
        for (DeviceVoiceData data : list) {
            if (data.isChecked()  &&  data.getState() !=  DeviceVoiceData.STATE.UPLOAD_ERROR) {
                data.getVoiceInfo().setStatus(0);
                voiceList.add(data.getVoiceInfo());
            }
        }

        presenter.onCmdVoiceInfo(OP_DELETE, deviceId, 1, voiceList);

    }

    /**
     * Set device ID
     * @param deviceId
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Asks the device how many user voices it holds; the callback gets true
     * when there is at least one and fewer than the maximum
     *
     * @param callback
     */
    public void requestVoiceCount(VoiceCountCallback callback) {
        CmdDeviceInfo deviceInfo = DeviceCommandUtils.buildDeviceInfo(deviceId, ConnectWay.CMD);

        DeviceVoiceRequest request = new DeviceVoiceRequest();
        request.setAudio_type(VoiceType.AUDIO_TYPE_USER.getNum());
        request.setCh_no(1);

        Velravik.get().getDeviceSdk().command().getAllVoiceMessageByType(deviceInfo, request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.getVoice_count() > 0) {
                        callback.onResult(response.getVoice_count() < MAX_VOICE_COUNT);
                    } else {
                        callback.onResult(false);
                    }
                }, throwable -> callback.onResult(false));
    }

    public interface VoiceCountCallback {
        /**
         * @param addable whether another voice can be added
         */
        void onResult(boolean addable);
    }

    public interface VoiceListListener {
        /**
         * @param valid whether the list was loaded
         * @param count number of voices, -1 on error
         */
        void onVoiceStateChanged(boolean valid, int count);

        /**
         *
         * @param position
         * @param item
         * @param checkedCount
         * @param changeFromList
         * @param isSingleItem
         */
        void onItemSelected(int position, CmdVoiceInfo item, int checkedCount, boolean changeFromList, boolean isSingleItem);

    }

    /**
     * Back leaves EDIT mode and is consumed there; in every other mode it is passed on.
     */
    public boolean onBackPressed() {
        if (viewType == VIEW_TYPE.EDIT) {
            switchViewType(VIEW_TYPE.NORMAL);
            return true;
        }
        return false;
    }

    /**
     * Resets every playing or finished row to NORMAL and clears lastPlayingPosition, so a download
     * that finishes later neither auto-plays nor refreshes a row.
     */
    public void stopPlayback(){
        List<DeviceVoiceData> list = binding.dragList.getData();
        for (int i = 0; i < list.size(); i++) {
            DeviceVoiceData item = list.get(i);
            if (item.getState() == DeviceVoiceData.STATE.PLAYING || item.getState() == DeviceVoiceData.STATE.PLAY_END) {
                item.setState(DeviceVoiceData.STATE.NORMAL);
                stopAudioPlayer(item);
                binding.dragList.refreshItem(i);
            }
        }
        lastPlayingPosition = -1;
    }

    public final DeviceVoiceData createNoVoiceItem() {
        return new DeviceVoiceData(getString(R.string.no_voice),
                -1,
                false,
                0);
    }

    /**
     * True only when exactly one row is checked and its upload has not failed.
     */
    public Boolean isSingleValidChecked(){
        List<DeviceVoiceData> list = binding.dragList.getData();
        List<DeviceVoiceData> checkedList = new ArrayList<>();
        for (DeviceVoiceData data : list) {
            if (data.isChecked()){
                checkedList.add(data);
            }
        }
        if (checkedList.size() == 1 &&
                checkedList.get(0).getState() != DeviceVoiceData.STATE.UPLOAD_ERROR){
            return true;
        }
        return false;
    }

    public static boolean isMainThread(){
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
