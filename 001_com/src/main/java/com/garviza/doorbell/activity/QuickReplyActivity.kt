/*
 * Shows the quick reply voice list for one doorbell device inside a DoorbellQuickReplyFragment and
 * records new voice clips into that list. The device id comes in as an intent extra. onCreate then
 * sets up the recorder, the title bar, the fragment and the click listeners in that order, because
 * the listeners call into the fragment. The screen switches between a list view and an edit view.
 * The fragment reports each selection change back, and those reports drive the title count and the
 * rename and delete buttons. Recording first checks the microphone permission, and a flag set
 * during that request stops onResume from reloading the list when the permission prompt closes.
 */
package com.garviza.doorbell.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.VelravikApplication
import com.garviza.app.DataApplication
import com.garviza.common.base.BaseActivity
import com.garviza.common.dialog.OpenpermissionDialog
import com.garviza.common.dialog.VoiceRecordDialog
import com.garviza.common.fragment.setting.MyDeviceVoiceFragment
import com.garviza.doorbell.R
import com.garviza.doorbell.databinding.ActivityQuickReplyBinding
import com.garviza.doorbell.fragment.DoorbellQuickReplyFragment
import com.garviza.doorbell.model.DpValueNode
import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.vm.BellReplyVoiceInfo
import com.lanlevio.adapter.lemon.AudioRecordManager
import com.lanlevio.adapter.lemon.DeviceStateListener2
import com.lanlevio.adapter.lemon.FileDirs
import com.lanlevio.adapter.lemon.FileUtils
import com.lanlevio.adapter.lemon.ToastHelper
import com.velravik.sdk.utils.device.ProductFeature
import com.zendanor.video.base.context.BaseApplication
import com.google.gson.annotations.SerializedName
import java.io.File

/**
 * Passes itself to the fragment through setVoiceCountListener. Its DeviceStateListener2 callbacks,
 * onSharedChanged and onMuteChanged, then change the edit icon and the add button.
 */
class QuickReplyActivity : BaseActivity(), DeviceStateListener2 {
    private lateinit var binding: ActivityQuickReplyBinding
    private var deviceId = ""
    /**
     * Set to true only when a permission request is sent. onResume reads it once and clears it, so
     * coming back from the system permission prompt does not reload the list.
     */
    var permissionRequested = false
    private var replyFragment: DoorbellQuickReplyFragment? = null

    private lateinit var audioRecordManager: AudioRecordManager
    private var voiceRecordDialog: VoiceRecordDialog? = null

    /**
     * Read by onBackPressed. Written only through switchViewType, so it stays in step with the
     * fragment's mode.
     */
    private var viewType = MyDeviceVoiceFragment.VIEW_TYPE.LIST

    // 当前编辑中已选中的 position 集合
    private val selectedPositions = mutableSetOf<Int>()

    /**
     * Only voices that are not built in count toward this limit.
     */
    private val maxVoiceCount = 10

    companion object Launcher {
        /**
         * Puts the id under "device_id", the key onCreate reads back. A null id becomes an empty
         * string there.
         */
        fun startActivity(context: Activity, deviceId: String?) {
            val intent = Intent(context, QuickReplyActivity::class.java)
            intent.putExtra("device_id", deviceId)
            context.startActivity(intent)
        }
    }

    /**
     * Gson maps the JSON key fastReplyVoiceList onto node, which wraps an array of
     * BellReplyVoiceInfo.
     */
    data class FastReplyDpResponse(
        @SerializedName("fastReplyVoiceList")
        var node: DpValueNode<Array<BellReplyVoiceInfo>>
    )

    /**
     * Holds both the dialog and the activity, so confirming can launch settings from the activity
     * and then close the dialog.
     */
    class PermissionSettingsCallback(val dialog: OpenpermissionDialog, val acti: QuickReplyActivity) :
        OpenpermissionDialog.PermissionDialogCallback {
        /**
         * 权限管理
         */
        override fun onConfirm() {
            val intent = Intent()
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            val packageName = VelravikApplication.get().packageName
            Log.d(acti.TAG, "onRequestPermissionsResult getPackageName $packageName")
            // The package URI makes the settings screen open on this app's own details page, where
            // the user can turn the microphone permission on.
            val uri = Uri.fromParts("package", packageName, null)
            intent.data = uri
            acti.startActivity(intent)
            dialog.dismiss()
        }

        override fun cancel() {
            dialog.dismiss()
        }
    }

    /**
     * A disabled button is dimmed to half opacity so the user can see that delete is unavailable.
     */
    private fun setDeleteEnabled(isEnable: Boolean) {
        binding.voicePopupBar.deleteLayout.apply {
            isEnabled = isEnable
            alpha = if (isEnable) 1f else 0.5f
        }
    }

    /**
     * Enables or disables the rename layout, using the same dimming as delete.
     */
    private fun setSelectAllEnabled(isEnable: Boolean) {
        binding.voicePopupBar.renameLayout.apply {
            isEnabled = isEnable
            alpha = if (isEnable) 1f else 0.5f
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQuickReplyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra becomes an empty string, so deviceId is never null.
        deviceId = intent.getStringExtra("device_id") ?: ""

        initAudioRecordManager()
        initView()
        initFragment()
        initClickListeners()
    }

    /**
     * The edit icon is usable only while the device reports that it is shared.
     */
    override fun onSharedChanged(isShared: Boolean) {
        binding.titlebar.rightIcon.apply {
            alpha = if (isShared) 1f else 0.5f
            isEnabled = isShared
        }
    }

    /**
     * Builds a voice directory for each gallery id, falling back to an empty id, and creates it if
     * it is missing. The path is set on AudioRecordManager before getInstance is called. The
     * interrupt listener passes recorder interruptions on to the dialog so the recording UI stops
     * too.
     */
    private fun initAudioRecordManager() {
        val deviceGalleryId = VelravikApplication.get().getDeviceGalleryId()
        val deviceVoiceDir = FileDirs.getDeviceVoiceDir(
            VelravikApplication.get().applicationContext,
            deviceGalleryId?.gallery_id ?: ""
        )
        if (deviceVoiceDir != null && !deviceVoiceDir.exists()) {
            deviceVoiceDir.mkdirs()
        }
        Log.e(TAG, "initAudioRecordManager temp file path: ${deviceVoiceDir?.absolutePath}")
        AudioRecordManager.setFilePath(deviceVoiceDir?.absolutePath)
        audioRecordManager = AudioRecordManager.getInstance(this)
        audioRecordManager.setOnRecordingInterruptListener {
            voiceRecordDialog?.interruptVoiceRecording()
            Log.e(TAG, "audio record interrupt")
        }
    }

    private fun initView() {
        binding.titlebar.titleText.setText(R.string.quick_reply)
        // 添加编辑入口
        binding.titlebar.rightIcon.apply {
            setImageResource(R.drawable.ic_edit)
            visibility = View.VISIBLE
        }
    }

    private fun initFragment() {
        // The fragment starts in list mode with the reply voice type. Only selection events are
        // used; onListLoaded does nothing.
        replyFragment = DoorbellQuickReplyFragment.newInstance(
            MyDeviceVoiceFragment.VIEW_TYPE.LIST,
            MyDeviceVoiceFragment.VoiceType.AUDIO_TYPE_REPLAY,
            deviceId
        )
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, replyFragment!!)
            .commit()

        replyFragment?.onItemSelectListener = (object :
            DoorbellQuickReplyFragment.OnItemSelectListener {
            override fun onListLoaded(isEmpty: Boolean, count: Int) {
            }

            override fun onItemSelected(
                position: Int,
                voice: BellReplyVoiceInfo?,
                count: Int,
                isChecked: Boolean,
                isSelectAll: Boolean,
            ) {
                onReplySelectionChanged(position, voice, count, isChecked, isSelectAll)
            }
        })
    }

    private fun initClickListeners() {
        replyFragment?.setVoiceCountListener(this)

        // 编辑按钮
        binding.titlebar.rightIcon.setOnClickListener {
            switchViewType(MyDeviceVoiceFragment.VIEW_TYPE.EDIT)
        }

        binding.titlebar.backButton.setOnClickListener {
            finish()
        }

        // Counts user voices only. For example, 10 recorded voices plus 2 built-in ones hits the
        // limit of 10 and shows a toast, while 9 recorded voices goes on to the permission check.
        // If the list is null, the null is logged and recording still proceeds.
        binding.addReply.setOnClickListener {
            val currentVoices = replyFragment?.voiceList2
            if (currentVoices != null) {
                val nonBuiltInCount = currentVoices.count { !it.voiceInfo.isBuiltInVoice }
                if (nonBuiltInCount >= maxVoiceCount) {
                    ToastHelper.showShortWithContext(
                        this,
                        getString(R.string.text_voice_add_most, maxVoiceCount.toString())
                    )
                    return@setOnClickListener
                }
            } else {
                Log.e(TAG, "quick reply data is: ${replyFragment?.voiceList2}")
            }
            checkRecordPermission()
        }

        binding.voicePopupBar.renameLayout.setOnClickListener {
            // mutableSetOf keeps insertion order, so this renames the earliest position that is
            // still selected.
            replyFragment?.renameVoiceAt(selectedPositions.first())
        }
        binding.voicePopupBar.deleteLayout.setOnClickListener {
            replyFragment?.showDeleteDialog()
        }
    }

    /**
     * 切换编辑 / 列表视图，更新底部栏和标题
     */
    private fun switchViewType(viewType: MyDeviceVoiceFragment.VIEW_TYPE) {
        replyFragment?.switchViewType(viewType)
        this.viewType = viewType
        refreshViewByType()
    }

    /**
     * In edit mode, back leaves edit mode instead of closing the screen.
     */
    override fun onBackPressed() {
        if (viewType == MyDeviceVoiceFragment.VIEW_TYPE.EDIT) {
            switchViewType(MyDeviceVoiceFragment.VIEW_TYPE.LIST)
        } else {
            finish()
        }
    }

    /**
     * On API 23 and above, a missing RECORD_AUDIO permission is requested with code 322, the same
     * code onRequestPermissionsResult matches. permissionRequested is set at the same time. Below
     * API 23, or when the permission is already granted, recording starts at once.
     */
    private fun checkRecordPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            val hasPermissionRecord = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
            if (hasPermissionRecord != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(
                    arrayOf(Manifest.permission.RECORD_AUDIO),
                    322
                )
                Log.e(TAG, "checkPermission2AddVoice, need permissions return")
                permissionRequested = true
            } else {
                startVoiceRecord()
            }
        } else {
            startVoiceRecord()
        }
    }

    /**
     * 开始录音
     */
    private fun startVoiceRecord() {
        val device = ProductFeature.get().getDevice()

        var file: File? = null
        val uTCTime = System.currentTimeMillis()
        val recordFileName = "voice_$uTCTime"

        if (voiceRecordDialog == null) {
            voiceRecordDialog = VoiceRecordDialog(this, true)
        }
        voiceRecordDialog?.setOnVoiceRecordListener(object :
            VoiceRecordDialog.VoiceRecordListener {
            override fun onStartRecord() {
                Log.e(TAG, "onStartVoiceRecord: ${device.getAudioRecordSampleRate()}")
                val startRecord: Boolean = audioRecordManager.startRecord(
                    recordFileName, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, device.getAudioRecordSampleRate()
                )
                // If the recorder cannot start, the dialog is interrupted so it does not sit in a
                // recording state.
                if (!startRecord) {
                    voiceRecordDialog?.interruptVoiceRecording()
                }
            }

            // Stops the recorder and fetches the file; a null file is logged and nothing is added.
            // When the product does not support alarm voice, the duration is stored as 0, so a
            // 5-second clip is added with duration 0.
            override fun onRecordFinished(isInterrupt: Boolean, timeLen: Int) {
                audioRecordManager.stopRecord()
                Log.i(TAG, "onVoiceRecordOver: timeLen=$timeLen")
                file = audioRecordManager.getRecordFile()
                if (file == null) {
                    Log.e(TAG, "onVoiceRecordOver: file is null")
                    return
                }
                var duration = timeLen
                if (!ProductFeature.get().isSupportAlarmVoice()) {
                    duration = 0
                }
                replyFragment?.addNewVoice(file!!.absolutePath, uTCTime, duration)
            }

            // Stopping (as opposed to finishing) throws the clip away by deleting the recorded
            // file if it exists.
            override fun onStopRecord() {
                Log.i(TAG, "onStopRecord")
                audioRecordManager.stopRecord()
                file = audioRecordManager.getRecordFile()
                if (file != null && file!!.exists()) {
                    FileUtils.deleteFile(file)
                }
            }
        })
        voiceRecordDialog?.show()
    }

    /**
     * 列表选择回调，更新 titleBar 和底部栏状态
     */
    private fun onReplySelectionChanged(
        position: Int,
        voice: BellReplyVoiceInfo?,
        count: Int,
        isChecked: Boolean,
        isSelectAll: Boolean,
    ) {
        // count is the fragment's total number of selected items. A count of zero wipes any stale
        // positions before this event is applied. For example, checking 2 and then 4 gives {2, 4}
        // with count 2, so the title shows 2 and delete is enabled.
        if (count == 0) {
            selectedPositions.clear()
        }
        if (isChecked) {
            selectedPositions.add(position)
        } else {
            selectedPositions.remove(position)
        }
        // Whether rename is enabled comes straight from the fragment's isSelectAll flag.
        setSelectAllEnabled(isSelectAll)
        setDeleteEnabled(count != 0)
        // 更新 titleBar 选中数量
        binding.titlebar.titleText.text = getString(R.string.quick_reply_selected, count)
    }

    /**
     * In list mode, restores the title and add button, hides the edit bar, makes back close the
     * screen, clears the selection and refreshes the list. In edit mode, stops playback, disables
     * both actions, shows a count of 0 and turns back into a close button that returns to list
     * mode.
     */
    private fun refreshViewByType() {
        when (viewType) {
            MyDeviceVoiceFragment.VIEW_TYPE.LIST -> {
                binding.titlebar.titleText.setText(R.string.quick_reply)
                binding.addReply.visibility = View.VISIBLE
                binding.voicePopupBar.rootLayout.visibility = View.GONE
                binding.titlebar.backButton.setImageResource(R.drawable.icon_back)
                // The back listener is bound again on each switch because edit mode replaces it.
                binding.titlebar.backButton.setOnClickListener { finish() }
                binding.titlebar.rightIcon.visibility = View.VISIBLE
                selectedPositions.clear()
                replyFragment?.refreshList()
            }
            MyDeviceVoiceFragment.VIEW_TYPE.EDIT -> {
                replyFragment?.resetPlayingStates()
                setSelectAllEnabled(false)
                setDeleteEnabled(false)
                binding.addReply.visibility = View.GONE
                binding.voicePopupBar.rootLayout.visibility = View.VISIBLE
                binding.titlebar.titleText.text = getString(R.string.quick_reply_selected, 0)
                binding.titlebar.backButton.setImageResource(R.drawable.icon_close)
                binding.titlebar.backButton.setOnClickListener {
                    switchViewType(MyDeviceVoiceFragment.VIEW_TYPE.LIST)
                }
                binding.titlebar.rightIcon.visibility = View.GONE
            }
            else -> {
            }
        }
    }

    /**
     * The list reloads on every resume except the one that follows a permission request; the flag
     * is cleared either way.
     */
    override fun onResume() {
        super.onResume()
        Log.i(TAG, "onResume: current time " + System.currentTimeMillis())
        if (!permissionRequested) {
            replyFragment?.loadVoiceList()
        }
        permissionRequested = false
    }

    /**
     * The add button is fully opaque when isMute is true and dimmed otherwise; it stays clickable
     * in both states.
     */
    override fun onMuteChanged(isMute: Boolean) {
        binding.addReply.apply {
            alpha = if (isMute) 1f else 0.5f
        }
    }

    /**
     * Closes the dialog, stops and releases the recorder, then removes the leftover temporary
     * audio files.
     */
    override fun onDestroy() {
        super.onDestroy()
        voiceRecordDialog?.dismiss()
        audioRecordManager.stopRecord()
        audioRecordManager.release()
        deleteTempAudioFile()
    }

    /**
     * Interrupts any recording in progress and releases the recorder whenever the screen leaves
     * the foreground.
     */
    override fun onPause() {
        super.onPause()
        voiceRecordDialog?.interruptVoiceRecording()
        audioRecordManager.stopRecord()
        audioRecordManager.release()
    }

    /**
     * Does nothing without a gallery id. Otherwise it removes the temporary files ending in
     * .g711aTemp from that device's voice directory.
     */
    private fun deleteTempAudioFile() {
        val deviceGalleryId = VelravikApplication.get().getDeviceGalleryId()
        if (deviceGalleryId != null) {
            val voiceTempFile = FileDirs.getDeviceVoiceDir(
                VelravikApplication.get().applicationContext,
                deviceGalleryId.gallery_id
            )
            if (voiceTempFile != null) {
                Log.e(TAG, "onDestroy temp file path: ${voiceTempFile.absolutePath}")
                FileUtils.deleteFilesWithPrefixSuffix(voiceTempFile, "", ".g711aTemp")
            }
        }
    }

    /**
     * Handles only request 322 for RECORD_AUDIO, and only the denied case. When the system will no
     * longer show a rationale, a dialog that cannot be dismissed offers to open settings, with its
     * text chosen by app flavor. Otherwise a short toast reports the denial.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Log.e(TAG, "11111 onRequestPermissionsResult,requestCode =$requestCode")
        if (requestCode == 322 && permissions.size >= 1 && permissions[0] == Manifest.permission.RECORD_AUDIO) {
            val hasPermission = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
            if (!hasPermission) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                    //不在提示
                    val planToRecordDialog = OpenpermissionDialog(this)
                    planToRecordDialog.setCancelable(false)
                    planToRecordDialog.setDesc(
                        resources.getString(if (DataApplication.isFlavorFenraVio()) R.string.audio_permission_garviza_hit2 else R.string.audio_permission_hit2)
                    )
                    planToRecordDialog.setOkButton(resources.getString(R.string.go_setting))
                    planToRecordDialog.setCallBack(PermissionSettingsCallback(planToRecordDialog, this))
                    planToRecordDialog.show()
                } else {
                    ToastHelper.showShortRes(
                        BaseApplication.mContext,
                        R.string.permission_deny
                    )
                }
            }
        }
    }

}
