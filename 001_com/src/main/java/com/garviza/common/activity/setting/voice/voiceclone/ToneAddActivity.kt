/*
 * Records a voice sample from the device microphone into a temporary PCM file and uploads it for a
 * quality check. If it passes, it asks for a name, uploads the file again and registers it as a
 * user voice, returning the new voice id and name to the caller. A main-thread Handler ticks once
 * a second to drive the timer text and the circular progress, and ends the take at 60 seconds.
 * Ending a take with the record button or the time limit goes through RecordListener.onRecordOver
 * into uploadVoiceFile, while back, the title icon or eighthText go through stopRecording and
 * discard the file. The network steps are chained RxJava callbacks written as nested Consumer
 * classes that hold the activity and use runOnUiThread for UI work, and the shared uploading flag
 * blocks new takes and second uploads until one of those callbacks clears it.
 */
package com.garviza.common.activity.setting.voice.voiceclone

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.VelravikApplication
import com.garviza.common.R
import com.garviza.common.base.BaseActivity
import com.garviza.common.bean.InputSuccess
import com.garviza.common.bean.UploadUrl
import com.garviza.common.databinding.ActivityToneAddBinding
import com.garviza.common.dialog.EditDialog
import com.garviza.common.dialog.VoiceEditDialog
import com.garviza.common.viewmodel.VoiceCloneViewModel
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.AudioControlManager
import com.lanlevio.adapter.lemon.FileOperationUtil
import com.lanlevio.adapter.lemon.FilePathUtil
import com.lanlevio.adapter.lemon.ToastHelper
import com.lanlevio.adapter.lemon.UrlUploader
import com.velravik.sdk.device.constant.DataCode
import com.velravik.sdk.utils.device.ProductFeature
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.io.RandomAccessFile
import okhttp3.Response

/**
 * Reads the device_id and optional tone_names extras in onCreate; a missing tone_names array
 * becomes empty, so every default name counts as free.
 */
class ToneAddActivity : BaseActivity() {

    companion object {
        /**
         * Result code sent with the voiceId and name extras when a voice is added; it shares the
         * value 1001 with the request code.
         */
        const val RESULT_CODE_ADD_TONE = 1001
        const val REQUEST_CODE_ADD_TONE = 1001

        /**
         * Starts the screen without expecting a result, so the added voice id is not delivered
         * back to the caller.
         */
        fun startActivity(context: Context, deviceId: String) {
            val intent = Intent(context, ToneAddActivity::class.java)
            intent.putExtra("device_id", deviceId)
            context.startActivity(intent)
        }

        /**
         * Passes the existing tone names so the rename dialog can reject them and pick an unused
         * default name; the result arrives in the caller's onActivityResult under
         * REQUEST_CODE_ADD_TONE.
         */
        fun startActivityForResult(context: Activity, deviceId: String, toneNames: Array<String>?) {
            val intent = Intent(context, ToneAddActivity::class.java)
            intent.putExtra("device_id", deviceId)
            intent.putExtra("tone_names", toneNames)
            context.startActivityForResult(intent, REQUEST_CODE_ADD_TONE)
        }
    }

    /**
     * Built lazily with deviceId, so it must not be touched before onCreate assigns deviceId; the
     * first access is loadVoiceCloneText from initView, which runs after that assignment. Creation
     * also registers it as a lifecycle observer.
     */
    private val viewModel: VoiceCloneViewModel by lazy {
        VoiceCloneViewModel(deviceId).also { lifecycle.addObserver(it) }
    }

    private lateinit var binding: ActivityToneAddBinding

    private var deviceId = ""
    /**
     * Path of the current take, set by startRecording; it is empty when buildVoicePath finds no
     * voice directory.
     */
    private var voicePath = ""
    /**
     * True while a take is running; it guards stopRecording, back handling and the record button
     * toggle.
     */
    private var recording = false
    /**
     * Current time in milliseconds when a take starts, used as the file name so each take gets its
     * own .pcm file.
     */
    private var recordTempId: Long = 0
    private var recordListener: RecordListener? = null
    /**
     * Seconds elapsed in the current take; timerRunnable advances it and setRecordingState resets
     * it to 0 on every state change.
     */
    private var recordSeconds = 0
    private val maxRecordSeconds = 60
    private lateinit var handler: Handler
    private lateinit var timerRunnable: Runnable
    private lateinit var voiceEditDialog: VoiceEditDialog
    private lateinit var toneNames: Array<String>
    private var permissionPending = false
    /**
     * Capture rate in Hz, passed both to the recorder and to the rename dialog for playback.
     */
    private val sampleRate = 24000
    /**
     * Smallest accepted take: 491520 bytes. If the file holds raw 16-bit mono samples at 24000 Hz
     * (48000 bytes a second), that is about 10.2 seconds of audio.
     */
    private val minFileSize = 1024 * 480L
    /**
     * Largest size sent in the second upload: 3145728 bytes, about 65.5 seconds at 48000 bytes a
     * second. trimOversizedFile cuts larger files down to this length.
     */
    private val maxFileSize = 1024 * 1024 * 3L
    /**
     * Set while an upload chain is in flight; it blocks startRecording, uploadVoiceFile and
     * uploadAndRename. The success and error callbacks of the chains clear it.
     */
    private var uploading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityToneAddBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra becomes the string "null" here because toString is called on a nullable
        // value. deviceId must be set before initView, because initView first touches the lazy
        // viewModel.
        deviceId = intent.getStringExtra("device_id").toString()
        toneNames = intent.getStringArrayExtra("tone_names") ?: arrayOf()
        initView()
        // Must run before any recording starts, since handler and timerRunnable are lateinit and
        // setRecordingState uses both.
        initTimer()
        bindClickListeners()
        initRecordListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        uploading = false
        // A running take is stopped through stopRecording, which also deletes its file, before the
        // remaining .pcm files in the voice directory are removed.
        if (recording) {
            stopRecording()
        }
        deleteTempRecordings()
    }

    private fun initView() {
        binding.titlebar.titleTextview.setText(R.string.clone_my_tone)
        loadVoiceCloneText()
    }

    private fun initTimer() {
        handler = Handler(Looper.getMainLooper())
        // Each run shows the current count, then either ends the take at the limit or schedules
        // itself one second later and increments. Example: the first post shows 00:00; after 45
        // ticks it shows 00:45, with progress 45 * max / 60, which is 75 when max is 100.
        timerRunnable = object : Runnable {
            @SuppressLint("DefaultLocale")
            override fun run() {
                binding.appCompatText.text = String.format("%02d:%02d", recordSeconds / 60, recordSeconds % 60)
                binding.circleProgressBar.progress = (recordSeconds * binding.circleProgressBar.max / maxRecordSeconds)
                // At 60 seconds the take ends as a completed recording: onRecordOver receives 60
                // before setRecordingState resets the counter to 0.
                if (recordSeconds >= maxRecordSeconds) {
                    recordListener?.onRecordOver(true, recordSeconds)
                    handler.removeCallbacks(timerRunnable)
                    setRecordingState(false)
                } else {
                    // The next run is posted before the increment, so the value shown on the next
                    // tick is the one incremented here.
                    handler.postDelayed(this, 1000)
                    recordSeconds++
                }
            }
        }
    }

    private fun bindClickListeners() {
        // While recording, the title back icon discards the take and keeps the screen open;
        // otherwise it closes the screen.
        binding.titlebar.leftIcon.setOnClickListener {
            if (recording) {
                ToastHelper.showShortRes(this@ToneAddActivity, R.string.text_voice_stop_recording)
                stopRecording()
            } else {
                finish()
            }
        }
        binding.seventhText.setOnClickListener { loadVoiceCloneText() }
        // Record button toggle: when idle it starts a take after the permission check. While
        // recording it ends the take as finished, not over time, and sends it for upload with the
        // elapsed seconds.
        binding.appCompatImageView.setOnClickListener {
            if (!recording) {
                checkRecordPermission()
            } else {
                recordListener?.onRecordOver(false, recordSeconds)
                handler.removeCallbacks(timerRunnable)
                setRecordingState(false)
            }
        }
        // eighthText is visible only when a take started successfully; tapping it discards the
        // take instead of uploading it.
        binding.eighthText.setOnClickListener { stopRecording() }
    }

    /**
     * 开始录音
     */
    private fun checkRecordPermission() {
        // Below Android 6.0 the permission is granted at install time, so recording starts
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //需要权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                // 322 is the request code matched in onRequestPermissionsResult, which starts
                // recording once the user grants the permission.
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.RECORD_AUDIO), 322)
                Log.e(TAG, "checkPermission2AddVoice, need permissions return")
                permissionPending = true
                return
            }
        }
        //添加语音
        startRecording()
    }

    //开始录音
    private fun startRecording() {
        // No new take can start while an upload chain is in flight.
        if (uploading) return
        recordTempId = System.currentTimeMillis()
        // The path is the voice directory plus the millisecond id and .pcm. It is empty when no
        // gallery id or voice directory is available.
        voicePath = buildVoicePath(recordTempId, true, ".pcm")
        Log.i(TAG, "startVoiceRecording: tempId $recordTempId")
        Log.i(TAG, "startVoiceRecording: voicePath $voicePath")

        // The state is set to recording before onStartRecord so that, if the recorder fails to
        // start, stopRecording passes its recording guard and discards the file.
        setRecordingState(true)
        recordListener?.onStartRecord()
    }

    /**
     * The single place that switches the UI and the timer between idle and recording; both
     * branches zero the counter and the progress.
     */
    private fun setRecordingState(isRecording: Boolean) {
        recording = isRecording
        binding.appCompatImageView.isSelected = isRecording
        binding.appCompatText.visibility = if (isRecording) View.VISIBLE else View.GONE
        binding.circleProgressBar.visibility = if (isRecording) View.VISIBLE else View.GONE

        if (isRecording) {
            binding.circleProgressBar.progress = 0
            binding.thirdText.setText(R.string.end_record)
            recordSeconds = 0
            // Posting at once makes the timer show 00:00 immediately and then tick every second.
            handler.post(timerRunnable)
        } else {
            binding.circleProgressBar.progress = 0
            binding.thirdText.setText(R.string.start_record)
            handler.removeCallbacks(timerRunnable)
            recordSeconds = 0
        }
    }

    /**
     * 停止录制声音
     */
    private fun stopRecording() {
        // Discarding path: unlike onRecordOver it does not upload; onStopRecord stops the recorder
        // and deletes the file.
        if (recording) {
            setRecordingState(false)
            handler.removeCallbacks(timerRunnable)
            recordListener?.onStopRecord()
        }
    }

    /**
     * Fetches the text the user is to read aloud. Success shows it; failure hides it and disables
     * the record button until a reload through seventhText succeeds.
     */
    private fun loadVoiceCloneText() {
        // 显示加载中状态
        showLoadingCommon(false)

        // The disposable is registered with the base activity, so the subscription is tied to the
        // screen.
        val disposable = viewModel.getVoiceCloneText()
                .subscribe(
                        { result ->
                            Log.d(TAG, "getVoiceCloneText success: ${result.text}")
                            // Success work is posted to the UI thread because the text view is
                            // updated here.
                            runOnUiThread {
                                binding.firstText.text = result.text
                                showErrorState(false)
                                cancelLoading()
                            }
                        },
                        { error ->
                            Log.e(TAG, "getVoiceCloneText error: ", error)
                            showErrorState(true)
                            cancelLoading()
                        }
                )
        addDisposed(disposable)
    }

    /**
     * 显示/隐藏错误状态
     */
    private fun showErrorState(isError: Boolean) {
        // The error state swaps firstText for rootLayout and disables the record button at 40%
        // opacity, so no take can start without a text to read.
        binding.firstText.visibility = if (isError) View.GONE else View.VISIBLE
        binding.rootLayout.visibility = if (isError) View.VISIBLE else View.GONE
        binding.appCompatImageView.isEnabled = !isError
        binding.appCompatImageView.alpha = if (isError) 0.4f else 1.0f
    }

    /**
     * Callbacks for the three recorder transitions; callers pass the elapsed seconds as the second
     * argument of onRecordOver.
     */
    interface RecordListener {
        /**
         * 开始录音
         */
        fun onStartRecord()

        /**
         * 录音结束
         */
        fun onRecordOver(isOverTime: Boolean, sampleRate: Int)

        /**
         * 停止录音
         */
        fun onStopRecord()
    }

    private fun initRecordListener() {
        recordListener = object : RecordListener {
            override fun onStartRecord() {
                Log.i(TAG, "onStartVoiceRecord: voicePath $voicePath")
                val device = ProductFeature.get().device
                Log.i(TAG, "onStartVoiceRecord: getAudioRecordSampleRate $sampleRate")
                // Records mono 16-bit PCM at sampleRate into voicePath for the current device; a
                // false return means recording did not start.
                val isRecordSuccess = AudioControlManager.getInstance().startAudioRecordToFile(device.deviceId, DataCode.PCM, sampleRate,
                        AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, voicePath)
                binding.eighthText.visibility = if (isRecordSuccess) View.VISIBLE else View.GONE
                // On failure the take is undone through stopRecording, which resets the UI and
                // deletes any partial file.
                if (!isRecordSuccess) {
                    stopRecording()
                }
            }

            // The second argument is the elapsed seconds from the caller and is forwarded to
            // uploadVoiceFile as the duration. Unlike onStopRecord, the file is kept.
            override fun onRecordOver(isOverTime: Boolean, sampleRate: Int) {
                AudioControlManager.getInstance().stopAudioRecordAsync()
                Log.i(TAG, "onVoiceRecordOver: voicePath $voicePath")
                binding.eighthText.visibility = View.GONE
                // 开始上传流程
                uploadVoiceFile(voicePath, sampleRate)
            }

            override fun onStopRecord() {
                Log.i(TAG, "onStopRecord")
                AudioControlManager.getInstance().stopAudioRecordAsync()
                binding.eighthText.visibility = View.GONE
                // 删除录音文件
                FileOperationUtil.deleteFile(File(voicePath))
            }
        }
    }


    /**
     * 上传语音文件
     *
     * @param path 语音文件路径
     * @param duration 语音时长（秒）
     */
    private fun uploadVoiceFile(path: String, duration: Int) {
        // A take below minFileSize is rejected: the file is deleted and the user is told the
        // recording was too short. Example: a 384000-byte file is under 491520 and is dropped.
        if (uploading) return
        val fileSize = getFileSize(path)
        if (fileSize < minFileSize) {
            FileOperationUtil.deleteFile(File(path))
            ToastHelper.showShortRes(this, R.string.record_to_fast)
            return
        }
        // The flag is set before the request so that a second take or upload cannot start until a
        // callback clears it.
        uploading = true
        runOnUiThread {
            showLoadingCommon(false, getString(R.string.record_quality_loading))
        }

        // First of two uploads: fetch an upload URL, send the file, then ask the server to check
        // it, and a passing check opens the rename dialog. The request and its callbacks run on IO
        // threads, hence the runOnUiThread calls.
        val disposable = viewModel.getVoiceUploadUrl()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                VoiceUploadSubscriber(path, this@ToneAddActivity, duration),
                Consumer { error ->
                    uploading = false
                    Log.e(TAG, "getVoiceUploadUrl error: ", error)
                    runOnUiThread {
                        cancelLoading()
                        ToastHelper.showShortRes(this@ToneAddActivity, R.string.no_net2)
                    }
                }
            )
        addDisposed(disposable)
    }

    /**
     * 处理麦克风权限申请结果
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // An empty result arrives when the request is interrupted, so nothing is done.
        if (permissions.isEmpty() || grantResults.isEmpty()) {
            Log.e(TAG, "onRequestPermissionsResult, (permissions == null || grantResults == null)")
            return
        }
        // Only the microphone request started by checkRecordPermission is handled; a grant starts
        // the take at once.
        if (requestCode == 322 && permissions.isNotEmpty() && permissions[0] == Manifest.permission.RECORD_AUDIO) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startRecording()
            } else {
                ToastHelper.showShortRes(this, R.string.permission_deny)
            }
        }
    }

    /**
     * Returns the absolute path of the voice directory plus tempId and suffix, or an empty string
     * when no gallery id or directory exists. With isNew false, the path is returned only if the
     * file already exists.
     */
    private fun buildVoicePath(tempId: Long, isNew: Boolean, suffix: String): String {
        VelravikApplication.get().deviceGalleryId?.let {
            val voiceDir = FilePathUtil.getDeviceVoiceDir(VelravikApplication.get().applicationContext, it.gallery_id)
            if (voiceDir != null) {
                val voicePath = voiceDir.absolutePath + File.separatorChar + tempId + suffix
                if (isNew || File(voicePath).exists()) {
                    return voicePath
                }
            }
        }
        return ""
    }

    /**
     * 显示重命名对话框
     */
    private fun showRenameDialog(audioPath: String, sampleRate:Int) {
        // The parameter named sampleRate carries the recorded seconds and goes to
        // setAudioDuration, while this.sampleRate, the 24000 Hz field, goes to setSampleRate.
        voiceEditDialog = VoiceEditDialog(this)
                .setMessage(getString(R.string.tone_rename))
                .hasAudioProgress(true)
                .setOkText(R.string.save)
                .setMaxLength(8)
                .setCheckSpecialChar(true)
                .setCheckEmoji(true)
                .setSampleRate(this.sampleRate)
                .setAudioDuration(sampleRate)
                .setAudioPath(audioPath)
                .setEditHint(getString(R.string.enter_the_name))
        // The existing tone names are passed with the name-exists message. OK with a path uploads
        // again under the entered name; any other button deletes the file and closes the dialog.
        voiceEditDialog.setOtherFilter(listOf(*toneNames), getString(R.string.text_name_exist))
                .onDialogClick { dialog, _, button, edit ->
                    if (button === EditDialog.BUTTON.OK) {
                        if (audioPath.isNotEmpty()) {
                            // The dialog stays open during the second upload; of that chain's
                            // callbacks, only the upload error path dismisses it.
                            uploadAndRename(audioPath, edit!!, dialog!!)
                        } else {
                            deleteTempFile(audioPath)
                            dialog.dismiss()
                        }
                    } else {
                        deleteTempFile(audioPath)
                        dialog.dismiss()
                    }
                }
        // Starts empty, so that if all six default names are taken, no suggestion is filled in.
        voiceEditDialog.setDefaultEdit("")
        // Suggests the first my_tone_title formatted with 1 to 6 that is not yet used. Example:
        // with the names for 1 and 2 taken, the default is the one formatted with 3.
        for (i in 1 until 7) {
            val tone = getString(R.string.my_tone_title, i)
            if (!toneNames.contains(tone)) {
                voiceEditDialog.setDefaultEdit(tone)
                break
            }
        }
        voiceEditDialog.setCanceledOnTouchOutside(false)
        // 对话框关闭时删除临时文件
        voiceEditDialog.setOnDismissListener { deleteTempFile(audioPath) }
        voiceEditDialog.show()
    }

    override fun onBackPressed() {
        // While recording, back discards the take and stays on the screen; a second press then
        // leaves.
        if (recording) {
            ToastHelper.showShortRes(this@ToneAddActivity, R.string.text_voice_stop_recording)
            stopRecording()
        } else {
            super.onBackPressed()
        }
    }


    /**
     * 获取文件大小
     *
     * @param filePath 文件路径
     * @return 文件大小（字节）
     */
    private fun getFileSize(filePath: String): Long {
        // File.length returns 0 for a missing file, so a take that was never written counts as too
        // short.
        var fileSize = 0L
        val file = File(filePath)
        fileSize = file.length()
        // 输出文件大小
        Log.i(TAG, "checkFile fileSize: ${fileSize / 1024} KB")
        return fileSize
    }

    //重命名并上传
    private fun uploadAndRename(path: String, name: String, dialog: EditDialog) {
        // Returns without feedback when an upload is running or the file is below minFileSize.
        if (uploading) return
        if (!trimOversizedFile(path)) return
        uploading = true
        showLoadingCommon(false, getString(R.string.uploading))
        // Second upload: a fresh upload URL is requested, the possibly trimmed file is sent, and
        // addUserVoice registers the inputVoiceId from this URL under the chosen name.
        val disposable = viewModel.getVoiceUploadUrl()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                        RenameUploadSubscriber(path, this, name, dialog),
                        Consumer { error ->
                            uploading = false
                            Log.e(TAG, "getVoiceUploadUrl error: ", error)
                            runOnUiThread {
                                cancelLoading()
                                ToastHelper.showShortRes(this, R.string.no_net2)
                            }
                        }
                )
        addDisposed(disposable)
    }

    /**
     * Returns false for a file below minFileSize. Otherwise it cuts files above maxFileSize in
     * place and returns true. Example: a 3500000-byte file becomes 3145728 bytes.
     */
    private fun trimOversizedFile(path: String): Boolean {
        val fileSize = getFileSize(path)
        if (fileSize < minFileSize) return false
        if (fileSize > maxFileSize) {
            // setLength drops the bytes past maxFileSize from the end, so only the start of the
            // recording is kept.
            RandomAccessFile(path, "rw").use { file -> file.setLength(maxFileSize) }
        }
        return true
    }

    /**
     * A nested, not inner, class: it reaches the activity only through the passed reference, which
     * it uses for disposal, the view model and the uploading flag.
     */
    private class RenameUploadSubscriber(
        private val path: String,
        private val activity: ToneAddActivity,
        private val name: String,
        private val dialog: EditDialog
    ) : Consumer<UploadUrl> {

        override fun accept(result: UploadUrl) {
            onRenameUploadUrl(result)
        }

        /**
         * Sends the file at path to result.url with result.contentType; success goes on to
         * addUserVoice, failure to RenameUploadErrorConsumer.
         */
        private fun onRenameUploadUrl(result: UploadUrl) {
            // 上传文件
            val disposable = UrlUploader().upload(result.url, path, result.contentType)
                    .subscribe(
                            AddUserVoiceSubscriber(activity, result, name),
                            RenameUploadErrorConsumer(activity, dialog)
                    )
            activity.addDisposed(disposable)
        }

        private class AddUserVoiceSubscriber(
            private val activity: ToneAddActivity,
            private val url: UploadUrl,
            private val name: String
        ) : Consumer<Response> {

            override fun accept(response: Response) {
                onRenameUploaded(response)
            }

            /**
             * The upload response itself is not inspected; any successful emission moves on to
             * registering inputVoiceId under the chosen name.
             */
            private fun onRenameUploaded(response: Response) {
                // 添加用户声音
                val disposable = activity.viewModel
                        .addUserVoice(url.inputVoiceId, name)
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                AddUserVoiceSuccessConsumer(activity, url, name),
                                AddUserVoiceErrorConsumer(activity)
                        )
                activity.addDisposed(disposable)
            }

            private class AddUserVoiceSuccessConsumer(
                private val activity: ToneAddActivity,
                private val url: UploadUrl,
                private val name: String
            ) : Consumer<String> {

                override fun accept(userVoice: String) {
                    onVoiceAdded(userVoice)
                }

                /**
                 * Clears the flag, returns voiceId (the upload's inputVoiceId) and name to the
                 * caller with RESULT_CODE_ADD_TONE, and finishes on the UI thread.
                 */
                private fun onVoiceAdded(userVoice: String) {
                    activity.uploading = false
                    Log.d(activity.TAG, "addUserVoice success")
                    val intent = Intent()
                    intent.putExtra("voiceId", url.inputVoiceId)
                    intent.putExtra("name", name)
                    activity.runOnUiThread {
                        activity.setResult(RESULT_CODE_ADD_TONE, intent)
                        activity.finish()
                    }
                }
            }

            private class AddUserVoiceErrorConsumer(private val activity: ToneAddActivity) : Consumer<Throwable> {
                override fun accept(error: Throwable) {
                    onAddVoiceFailed(error)
                }

                /**
                 * Registration failed: the flag is cleared and a network toast is shown, leaving
                 * the rename dialog open so the user can press OK again.
                 */
                private fun onAddVoiceFailed(error: Throwable) {
                    activity.uploading = false
                    Log.e(activity.TAG, "Failed to add User voice", error)
                    activity.runOnUiThread {
                        activity.cancelLoading()
                        ToastHelper.showShortRes(activity, R.string.no_net2)
                    }
                }
            }
        }

        private class RenameUploadErrorConsumer(
            private val activity: ToneAddActivity,
            private val dialog: EditDialog
        ) : Consumer<Throwable> {

            override fun accept(error: Throwable) {
                onRenameUploadFailed(error)
            }

            /**
             * Upload failed: besides the toast it dismisses the dialog, whose dismiss listener
             * deletes the file, so the user has to record again.
             */
            private fun onRenameUploadFailed(error: Throwable) {
                activity.uploading = false
                Log.e(activity.TAG, "Failed to upload voice", error)
                activity.runOnUiThread {
                    activity.cancelLoading()
                    ToastHelper.showShortRes(activity, R.string.no_net2)
                    dialog.dismiss()
                }
            }
        }
    }

    /**
     * 删除临时文件
     */
    private fun deleteTempFile(path: String) {
        // Failures are only logged, so callers in the dialog handlers never see an exception.
        try {
            val audioFile = File(path)
            if (audioFile.exists()) {
                audioFile.delete()
                Log.i(TAG, "删除临时PCM文件: $path")
            }
        } catch (e: Exception) {
            Log.e(TAG, "删除临时文件失败", e)
        }
    }
    /**
     * 删除临时录音文件
     */
    private fun deleteTempRecordings() {
        // Removes the files in the voice directory that match an empty prefix and the .pcm suffix,
        // the form buildVoicePath gives each take.
        VelravikApplication.get().deviceGalleryId?.let {
            val dir = FilePathUtil.getDeviceVoiceDir(VelravikApplication.get().applicationContext, it.gallery_id)
            if (dir != null) {
                com.lanlevio.adapter.lemon.FileUtils.deleteFilesWithPrefixSuffix(dir, "", ".pcm")
            }
        }
    }

    /**
     * Start of the quality-check chain; it carries the take's path and elapsed seconds so a
     * passing check can open the rename dialog with them.
     */
    private class VoiceUploadSubscriber(
        private val path: String,
        private val activity: ToneAddActivity,
        private val seconds: Int
    ) : Consumer<UploadUrl> {

        override fun accept(result: UploadUrl) {
            onUploadUrl(result)
        }

        private fun onUploadUrl(result: UploadUrl) {
            // 上传文件
            val disposable = UrlUploader().upload(result.url, path, result.contentType)
                    .subscribe(
                            InputCheckSubscriber(activity, result, path, seconds),
                            UploadErrorConsumer(activity)
                    )
            activity.addDisposed(disposable)
        }

        private class InputCheckSubscriber(
            private val activity: ToneAddActivity,
            private val url: UploadUrl,
            private val path: String,
            private val seconds: Int
        ) : Consumer<Response> {

            override fun accept(response: Response) {
                onInputUploaded(response)
            }

            /**
             * Asks the server to check the uploaded sample for this device and inputVoiceId; the
             * check result, not the upload response, decides the next step.
             */
            private fun onInputUploaded(response: Response) {
                // 检查上传的录音
                val disposable = activity.viewModel.checkInputVoice(activity.deviceId, url.inputVoiceId)
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                InputCheckSuccessConsumer(activity, path, seconds),
                                InputCheckErrorConsumer(activity)
                        )
                activity.addDisposed(disposable)
            }

            private class InputCheckSuccessConsumer(
                private val activity: ToneAddActivity,
                private val path: String,
                private val seconds: Int
            ) : Consumer<InputSuccess> {

                override fun accept(results: InputSuccess) {
                    onInputChecked(results)
                }

                /**
                 * Clears the flag before showing the dialog so that uploadAndRename can start. A
                 * failed check shows a low-quality toast and leaves the file on disk until
                 * onDestroy or a later dialog dismissal removes it.
                 */
                private fun onInputChecked(results: InputSuccess) {
                    activity.uploading = false
                    Log.d(activity.TAG, "checkInputVoice success: ${results.success}")
                    activity.runOnUiThread {
                        activity.cancelLoading()
                        if (!results.success) {
                            ToastHelper.showShortRes(activity, R.string.record_quality_low)
                        } else {
                            activity.showRenameDialog(path, seconds)
                        }
                    }
                }
            }

            private class InputCheckErrorConsumer(private val activity: ToneAddActivity) : Consumer<Throwable> {
                override fun accept(error: Throwable) {
                    onInputCheckFailed(error)
                }

                /**
                 * Check request failed: the flag is cleared and a network toast is shown; the take
                 * stays on disk.
                 */
                private fun onInputCheckFailed(error: Throwable) {
                    activity.uploading = false
                    Log.e(activity.TAG, "Failed to checkInputVoice", error)
                    activity.runOnUiThread {
                        activity.cancelLoading()
                        ToastHelper.showShortRes(activity, R.string.no_net2)
                    }
                }
            }
        }

        private class UploadErrorConsumer(private val activity: ToneAddActivity) : Consumer<Throwable> {
            override fun accept(error: Throwable) {
                onUploadFailed(error)
            }

            /**
             * Sending the file failed: the flag is cleared and the loading view closed, as in a
             * failed check request.
             */
            private fun onUploadFailed(error: Throwable) {
                activity.uploading = false
                Log.e(activity.TAG, "Failed to upload voice", error)
                activity.runOnUiThread {
                    activity.cancelLoading()
                    ToastHelper.showShortRes(activity, R.string.no_net2)
                }
            }
        }
    }
}
