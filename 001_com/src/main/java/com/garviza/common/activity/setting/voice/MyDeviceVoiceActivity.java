/*
 * Shows the list of stored voice clips for one device and drives the UI around a
 * MyDeviceVoiceFragment that is declared in the layout. Title-bar taps and fragment callbacks
 * switch the screen between normal, edit and list views, show or hide the empty view, and set the
 * add-voice button's state. The add button does one of two things: for the reply type it opens
 * this screen again, and otherwise it checks microphone permission and opens a record dialog that
 * writes a temporary file and passes it to the fragment. onResume reloads the list unless it is
 * returning from a permission prompt, and onDestroy removes leftover temporary recordings.
 */
package com.garviza.common.activity.setting.voice;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.VelravikApplication;

import com.garviza.app.DataApplication;
import com.garviza.common.R;
import com.garviza.common.base.BaseActivity;
import com.garviza.common.databinding.ActivityMyDeviceVoiceBinding;
import com.garviza.common.databinding.TitlebarBinding;
import com.garviza.common.dialog.OpenpermissionDialog;
import com.garviza.common.dialog.VoiceRecordDialog;
import com.garviza.common.fragment.setting.MyDeviceVoiceFragment;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.AudioControlManager;
import com.lanlevio.adapter.lemon.FileOperationUtil;
import com.lanlevio.adapter.lemon.FilePathUtil;
import com.lanlevio.adapter.lemon.ToastUtil;
import com.lanlevio.adapter.lemon.VoicePresenter;
import com.velravik.sdk.device.bean.CmdVoiceInfo;
import com.velravik.sdk.device.constant.DataCode;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.ProductFeature;
import com.zendanor.video.base.context.BaseApplication;
import com.zendanor.video.localfile.DeviceGalleryId;

import java.io.File;

/**
 * Screen for a device's voice clips; the list content and the selection state live in the
 * fragment, and this class only mirrors them onto the title bar, the popup bar and the add button.
 */
public class MyDeviceVoiceActivity extends BaseActivity {

    public final String tag = getClass().getSimpleName();

    /**
     * Set in initView from the intent, defaulting to AUDIO_TYPE_USER when the extra is absent; it
     * decides the title, the add-button action and whether edit mode is offered.
     */
    public MyDeviceVoiceFragment.VoiceType voiceType;
    public TitlebarBinding titlebar;
    public MyDeviceVoiceFragment voiceFragment;
    public ActivityMyDeviceVoiceBinding binding;
    public VoiceRecordDialog voiceRecordDialog;

    /**
     * Read from the "device_id" extra and handed to the fragment; it is also passed along when the
     * reply type opens this screen again.
     */
    public String deviceId;

    /**
     * Omits the "voiceType" extra, so the opened screen falls back to AUDIO_TYPE_USER in initView.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent();
        intent.setClass(context, MyDeviceVoiceActivity.class);
        intent.putExtra("device_id", deviceId);
        context.startActivity(intent);
    }
    /**
     * The voice type travels as a Serializable extra under "voiceType", which initView reads back
     * with getSerializableExtra.
     */
    public static void startActivity(Context context, String deviceId, MyDeviceVoiceFragment.VoiceType voiceType) {
        Intent intent = new Intent();
        intent.setClass(context, MyDeviceVoiceActivity.class);
        intent.putExtra("voiceType",voiceType);
        intent.putExtra("device_id", deviceId);
        context.startActivity(intent);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView runs, because every view lookup there goes
        // through it.
        binding = ActivityMyDeviceVoiceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
    }

    public final void initView() {
        voiceType = (MyDeviceVoiceFragment.VoiceType) getIntent().getSerializableExtra("voiceType");
        // A missing or null extra means the user-recorded list, the same as the two-argument
        // startActivity.
        if (voiceType == null){
            voiceType = MyDeviceVoiceFragment.VoiceType.AUDIO_TYPE_USER;
        }
        Log.i(tag, "initView: voiceType " + voiceType);
        if (voiceType == MyDeviceVoiceFragment.VoiceType.AUDIO_TYPE_REPLAY) {
            binding.recordNewVoiceText.setText(R.string.text_add_new_voice);
        }
        deviceId = getIntent().getStringExtra("device_id");

        titlebar = binding.titlebar;
        // Enters edit mode: nothing is selected yet, so rename and delete start disabled and
        // dimmed to 0.4 until onItemSelected reports a selection.
        titlebar.rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titlebar.leftIcon.setImageResource(R.drawable.icon_close);
                titlebar.rightIcon.setVisibility(View.GONE);
                titlebar.titleTextview.setText(getString(R.string.no_choose));
                voiceFragment.switchViewType(MyDeviceVoiceFragment.VIEW_TYPE.EDIT);
                binding.devicePopupBar.rootLayout.setVisibility(View.VISIBLE);
                binding.recordNewVoiceText.setVisibility(View.GONE);
                binding.devicePopupBar.renameLayout.setEnabled(false);
                binding.devicePopupBar.renameLayout.setAlpha(0.4f);
                binding.devicePopupBar.deleteLayout.setEnabled(false);
                binding.devicePopupBar.deleteLayout.setAlpha(0.4f);
            }
        });
        // When the fragment is in EDIT this icon acts as a close button and restores normal mode;
        // in any other view, or with no fragment, it behaves like back.
        titlebar.leftIcon.setOnClickListener(view -> {
            if (voiceFragment != null) {
                switch (voiceFragment.getViewType()) {
                    case EDIT:
                        voiceFragment.switchViewType(MyDeviceVoiceFragment.VIEW_TYPE.NORMAL);
                        titlebar.rightIcon.setVisibility(View.VISIBLE);
                        titlebar.leftIcon.setImageResource(R.drawable.icon_back);
                        binding.devicePopupBar.rootLayout.setVisibility(View.GONE);
                        binding.recordNewVoiceText.setVisibility(View.VISIBLE);
                        updateViewForType();
                        break;
                    default:
                        onBackPressed();
                        break;
                }
            } else {
                onBackPressed();
            }
        });
        // The fragment comes from the layout, so it exists after setContentView; the title-bar
        // listeners above read the voiceFragment field only when clicked, by which point it has
        // been assigned.
        voiceFragment = (MyDeviceVoiceFragment) getSupportFragmentManager().findFragmentById(R.id.device_voice_fragment);
        voiceFragment.setVoiceType(voiceType);
        voiceFragment.setDeviceId(deviceId);
        voiceFragment.setListener(new MyDeviceVoiceFragment.VoiceListListener() {
            @Override
            public void onVoiceStateChanged(boolean isSuccess, int size) {
                Log.d(tag, "onGetVoiceList isSuccess= " + isSuccess + " size= " + size);
                if (isSuccess) {
                    if (size == 0) {
                        binding.emptyView.tvEmpty.setText(R.string.text_voice_no);
                        binding.emptyView.imgEmpty.setImageResource(R.drawable.no_sd_vedio);
                        binding.recordNewVoiceText.setVisibility(View.VISIBLE);
                        binding.devicePopupBar.getRoot().setVisibility(View.GONE);
                        titlebar.rightIcon.setEnabled(false);
                        titlebar.rightIcon.setAlpha(0.4f);
                        binding.emptyView.getRoot().setVisibility(View.VISIBLE);
                        voiceFragment.switchViewType(MyDeviceVoiceFragment.VIEW_TYPE.NORMAL);
                        updateViewForType();
                    } else {
                        titlebar.rightIcon.setEnabled(true);
                        titlebar.rightIcon.setAlpha(1f);
                        binding.emptyView.getRoot().setVisibility(View.GONE);
                        // An empty tip text from the fragment means a new recording is allowed; a
                        // non-empty tip is the reason it is not.
                        boolean canRecord = TextUtils.isEmpty(voiceFragment.getTipText());
                        if (voiceType == MyDeviceVoiceFragment.VoiceType.AUDIO_TYPE_USER) {
                            // For user recordings the button stays visible but is dimmed to 0.5
                            // when recording is blocked; tapping it still reaches
                            // checkRecordPermission, which shows the tip as a toast.
                            binding.recordNewVoiceText.setAlpha(canRecord ? 1f : 0.5f);
                            if (voiceFragment.getViewType() != MyDeviceVoiceFragment.VIEW_TYPE.EDIT) {
                                binding.recordNewVoiceText.setVisibility(View.VISIBLE);
                            }
                        } else if (voiceType == MyDeviceVoiceFragment.VoiceType.AUDIO_TYPE_REPLAY) {
                            if (canRecord){//可以录制
                                binding.recordNewVoiceText.setVisibility(View.VISIBLE);
                            }else {
                                // For replies that cannot be recorded, the fragment is asked for a
                                // count, and its boolean answer shows or hides the add button
                                // through updateAddButtonVisibility.
                                voiceFragment.requestVoiceCount(this::updateAddButtonVisibility);
                            }
                        }
                    }
                } else {
                    binding.emptyView.tvEmpty.setText(R.string.fetch_info_failed_tip);
                    binding.emptyView.imgEmpty.setImageResource(R.drawable.no_net);
                    binding.recordNewVoiceText.setVisibility(View.GONE);
                    titlebar.rightIcon.setEnabled(false);
                    titlebar.rightIcon.setAlpha(0.4f);
                    binding.emptyView.getRoot().setVisibility(View.VISIBLE);
                }
            }

            private void updateAddButtonVisibility(boolean b) {
                binding.recordNewVoiceText.setVisibility(b?View.VISIBLE: View.GONE);
            }

            @Override
            public void onItemSelected(int position, CmdVoiceInfo item, int totalSelected, boolean selected, boolean isEditMode) {
                if (isEditMode) {
                    return;
                }

                if (totalSelected > 0) {
                    // The title is built by joining two string resources around the count, so with
                    // 3 selected it reads as the "selected" text, then 3, then the "item" text.
                    titlebar.titleTextview.setText(getString(R.string.selected) + totalSelected + getString(R.string.item));
                    // Rename needs exactly one valid checked item, as judged by the fragment;
                    // delete is enabled for any non-zero selection.
                    if (voiceFragment.isSingleValidChecked()) {
                        binding.devicePopupBar.renameLayout.setEnabled(true);
                        binding.devicePopupBar.renameLayout.setAlpha(1.0f);
                    } else {
                        binding.devicePopupBar.renameLayout.setEnabled(false);
                        binding.devicePopupBar.renameLayout.setAlpha(0.4f);
                    }
                    binding.devicePopupBar.deleteLayout.setEnabled(true);
                    binding.devicePopupBar.deleteLayout.setAlpha(1.0f);
                } else {
                    titlebar.titleTextview.setText(getString(R.string.no_choose));
                    binding.devicePopupBar.renameLayout.setEnabled(false);
                    binding.devicePopupBar.renameLayout.setAlpha(0.4f);
                    binding.devicePopupBar.deleteLayout.setEnabled(false);
                    binding.devicePopupBar.deleteLayout.setAlpha(0.4f);

                    // With nothing selected and the fragment already back in NORMAL, the
                    // normal-mode title bar and add button are restored.
                    if (voiceFragment.getViewType() == MyDeviceVoiceFragment.VIEW_TYPE.NORMAL) {
                        titlebar.rightIcon.setVisibility(View.VISIBLE);
                        titlebar.leftIcon.setImageResource(R.drawable.icon_back);
                        binding.devicePopupBar.rootLayout.setVisibility(View.GONE);
                        binding.recordNewVoiceText.setVisibility(View.VISIBLE);
                        updateViewForType();
                    }
                }
            }
        });
        // Sets the initial title and icons for the voice type before the list has loaded.
        updateViewForType();
        binding.devicePopupBar.deleteLayout.setOnClickListener(view -> voiceFragment.showDeleteDialog());
        binding.devicePopupBar.renameLayout.setOnClickListener(view -> voiceFragment.showRenameDialogForSelected());
        binding.recordNewVoiceText.setOnClickListener(this::onAddVoiceClick);
        setNeedUpdateWidthView(binding.constraintLayout);
    }

    /**
     * For the reply type, the button opens this screen with the user type so that a new voice can
     * be picked or recorded there.
     */
    private void onAddVoiceClick(View view) {
        if (voiceType == MyDeviceVoiceFragment.VoiceType.AUDIO_TYPE_REPLAY) {
            startActivity(this, deviceId);
        } else {
            checkRecordPermission();
        }
    }

    /**
     * Set when the permission prompt is shown, so the onResume that follows the prompt skips
     * reloading the list; onResume clears it again.
     */
    public boolean permissionRequested = false;
    /**
     * Order matters: a non-empty tip blocks recording before permission is checked; the request
     * code 322 is the one onRequestPermissionsResult matches. Below API 23 the dialog opens
     * directly.
     */
    public final void checkRecordPermission() {
        final String tip = voiceFragment.getTipText();
        if (!TextUtils.isEmpty(tip)) {
            ToastUtil.showShortWithContext(this, tip);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 322);
            Log.e(tag, "checkPermission2AddVoice, need permissions return");
            permissionRequested = true;
        }else {
            showVoiceRecordDialog();
        }
    }

    /**
     * Stops any playing clip first. One timestamp serves both as the temp file name and as the id
     * later passed to addNewVoice, so both refer to the same recording.
     */
    public final void showVoiceRecordDialog() {
        voiceFragment.stopPlayback();
        final Device device = ProductFeature.get().getDevice();
        final long tempId = System.currentTimeMillis();
        final String voicePath = VoicePresenter.getVoiceFilePath(tempId,true,
                ".g711aTemp");
        Log.i(tag, "showVoiceRecordDialog:  tempId " + tempId);
        Log.i(tag, "showVoiceRecordDialog:  voicePath " + voicePath);
        // The dialog is created once and reused, but its listener is replaced on every call so
        // that the callbacks capture this call's voicePath and tempId.
        if (voiceRecordDialog == null) {
            voiceRecordDialog = new VoiceRecordDialog(this);
        }
        voiceRecordDialog.setOnVoiceRecordListener(new VoiceRecordDialog.VoiceRecordListener() {
            @Override
            public void onStartRecord() {
                Log.i(tag, "showVoiceRecordDialog:onStartVoiceRecord  voicePath " + voicePath);
                final boolean amrStartStatus;
                Log.i(tag, "showVoiceRecordDialog:onStartVoiceRecord  getAudioRecordSampleRate " + device.getAudioRecordSampleRate());
                // Records from the device's audio at its reported sample rate into voicePath; if
                // the start call returns false, the dialog is told to interrupt the recording.
                amrStartStatus = AudioControlManager.getInstance().startAudioRecordToFile(device.getDeviceId(),
                        DataCode.PCM, device.getAudioRecordSampleRate(), 16, 2,voicePath);
                if (!amrStartStatus) {
                    voiceRecordDialog.interruptVoiceRecording();
                }
            }

            @Override
            public void onStopRecord() {
                // A cancelled recording is stopped and its partial temp file deleted, so nothing
                // is added to the list.
                Log.i(tag, "onStopRecord");
                AudioControlManager.getInstance().stopAudioRecordAsync();
                FileOperationUtil.deleteFile(new File(voicePath));
            }

            @Override
            public void onRecordFinished(boolean b, int volume) {
                AudioControlManager.getInstance().stopAudioRecordAsync();
                Log.i(tag, "showVoiceRecordDialog:onVoiceRecordOver  voicePath " + voicePath);
                if(!ProductFeature.get().isSupportAlarmVoice()){
                    volume = 0;
                }
                voiceFragment.addNewVoice(voicePath, tempId,volume);
            }
        });
        voiceRecordDialog.show();
    }

    /**
     * Removes files ending in the same ".g711aTemp" suffix used for new recordings from the
     * device's voice directory; it does nothing when there is no gallery id or no directory.
     */
    public void deleteTempVoiceFile() {
        final DeviceGalleryId deviceGalleryId = VelravikApplication.get().getDeviceGalleryId();
        if (deviceGalleryId != null) {
            final File tempDeviceDir = FilePathUtil.getDeviceVoiceDir(VelravikApplication.get().getApplicationContext(),
                    deviceGalleryId.getGallery_id());
            if (tempDeviceDir != null) {
                FileOperationUtil.deleteFilesWithPrefixSuffix(tempDeviceDir,
                        "",
                        ".g711aTemp");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance at back; a true return means it handled it (for
        // example by leaving a mode), so the screen only resets its own bars and stays open.
        if (voiceFragment != null) {
            if (voiceFragment.onBackPressed()) {
                updateViewForType();
                binding.devicePopupBar.rootLayout.setVisibility(View.GONE);
                binding.recordNewVoiceText.setVisibility(View.VISIBLE);
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //删除本地录音文件
        deleteTempVoiceFile();
    }

    /**
     * The reply type gets a fixed title, no edit icon and the fragment's LIST view; the user type
     * gets the edit icon and a back arrow, but its fragment view is left unchanged.
     */
    public final void updateViewForType() {
        if (voiceType == MyDeviceVoiceFragment.VoiceType.AUDIO_TYPE_REPLAY) {
            titlebar.titleTextview.setText(getString(R.string.text_voice_reply));
            titlebar.rightIcon.setVisibility(View.GONE);
            voiceFragment.switchViewType(MyDeviceVoiceFragment.VIEW_TYPE.LIST);
        } else {
            titlebar.titleTextview.setText(getString(R.string.text_my_device_voice));
            titlebar.rightIcon.setImageResource(R.drawable.ic_edit);
            titlebar.rightIcon.setVisibility(View.VISIBLE);
            titlebar.leftIcon.setImageResource(R.drawable.icon_back);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(tag,"onResume: current time " + System.currentTimeMillis());
        /**
         * 因为授权时返回到这界面时会回调onResume来请求录音列表
         */
        if (!permissionRequested){
            voiceFragment.loadVoiceList();
        }
        permissionRequested =false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (permissions == null || grantResults == null) {
            Log.e(tag, "onRequestPermissionsResult, (permissions == null || grantResults == null || getActivity() == null)");
            return;
        }
        Log.e(tag, "11111 onRequestPermissionsResult,requestCode =" + requestCode);
        if (requestCode == 322
                && (permissions != null && permissions.length > 0)
                && (permissions[0].equals(Manifest.permission.RECORD_AUDIO))
                && (grantResults != null && (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED))) {
            // A false rationale result after a denial is treated as needing the system settings
            // page, so a dialog offers to go there; otherwise a short denial toast is shown.
            boolean ret = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO);
            if (!ret) {
                OpenpermissionDialog dialog = new OpenpermissionDialog(this);
                dialog.setCancelable(false);
                dialog.setDesc(getResources().getString(DataApplication.isFlavorFenraVio() ?
                        R.string.audio_permission_garviza_hit2 : R.string.audio_permission_hit2));
                dialog.setOkButton(getResources().getString(R.string.go_setting));
                dialog.setCallBack(new OpenpermissionDialog.PermissionDialogCallback() {
                    @Override
                    public void onConfirm() {
                        // Opens this app's details page in system settings, identified by its
                        // package URI, and dismisses the dialog.
                        Intent localIntent = new Intent();
                        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        localIntent.addCategory(Intent.CATEGORY_DEFAULT);
                        final String packageName = VelravikApplication.get().getPackageName();// 获取应用程序包名，可用系统api获得
                        Log.d(tag, "onRequestPermissionsResult getPackageName " + packageName);
                        localIntent.setData(Uri.fromParts("package", packageName, null));
                        startActivity(localIntent);
                        dialog.dismiss();
                    }

                    @Override
                    public void cancel() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } else {
                ToastUtil.showShortRes(BaseApplication.mContext, R.string.permission_deny);
            }
        }
    }
}
