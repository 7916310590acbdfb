/*
 * Lets the user browse folders on a NAS, create one and confirm where videos are saved. Every user
 * step (initial listing, entering a folder, going up, creating a folder, saving) is sent as a
 * NasStateAction JSON string through submitNasConfiguration. The JSON state that comes back is
 * parsed by updateUI, which refills the list and enables or disables the controls. The view model
 * comes from the launching intent, and the isSending flag keeps save, folder-change and
 * folder-create requests from overlapping.
 */
package com.garviza.video.plugin.c314.setting.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.LinearLayoutManager

import com.garviza.app.DataApplication
import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.ViewModelJni
import com.garviza.oasis.android.bean.NasConfigureState
import com.garviza.oasis.android.bean.NasConfigureStateDir
import com.garviza.oasis.android.bean.NasStateAction
import com.garviza.oasis.android.bean.NasStateActionParamsBase
import com.garviza.oasis.android.bean.NasStateActionParamsSelectChangeDir
import com.garviza.oasis.android.bean.NasStateActionParamsSelectCreateDir
import com.garviza.oasis.android.vm.NasViewModel
import com.garviza.video.plugin.R
import com.garviza.video.databinding.ActivityNassaveVideoBinding
import com.garviza.common.base.BaseActivity
import com.zendanor.video.tip.EditDialog
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import com.lanlevio.adapter.lemon.ToastUtil

import device.DeviceIdUtil

import com.lanlevio.adapter.lemon.JsonUtil

import com.garviza.libcore.utils.SpUtil

import util.TimeUtil

class NASSaveVideoActivity : BaseActivity() {
    private lateinit var binding: ActivityNassaveVideoBinding
    /**
     * Lazy, so the view model is first read from the intent when initView submits the initial
     * "get" request in onCreate.
     */
    private val nasViewModel: NasViewModel by lazy { createViewModel() }
    private lateinit var nasDirAdapter: CommonAdapter<NasConfigureStateDir>
    /**
     * Set only by updateUI. Before the first successful response it is uninitialized, so any read
     * must check isInitialized first.
     */
    private lateinit var nasConfigureState: NasConfigureState
    private val dirList = ObservableArrayList<NasConfigureStateDir>()
    /**
     * Set before a save, folder-change or create request and cleared in both the success and error
     * callbacks. A second tap while it is true is ignored.
     */
    private var isSending = false
    private lateinit var deviceId: String

    // ==================================================================================
    // ViewModel 的初始化
    // ==================================================================================
    private fun createViewModel(): NasViewModel {
        Log.i(TAG, "create view model")
        // Reads the key that the three-argument startActivity writes. The cast fails if the
        // activity was started without that extra.
        val nasViewModel = intent.getSerializableExtra("NasViewModelJni") as NasViewModel
        // Registers the view model as a lifecycle observer of this activity, so it receives this
        // screen's lifecycle events.
        lifecycle.addObserver(nasViewModel)
        return nasViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_nassave_video)
        // Because toString is called on a nullable value, a missing extra becomes the text "null"
        // instead of throwing.
        deviceId = intent.getStringExtra("device_id").toString()
        initView()
        initListener()
    }

    private fun initListener() {
        binding.x.q.setOnClickListener {
            onBackClicked(it)
        }
        binding.x.r.setOnClickListener {
            onNewFolderClicked(it)
        }
        binding.y.setOnClickListener {
            onSaveClicked(it)
        }
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    private fun onNewFolderClicked(view: View) {
        showNewFolderWindow()
    }

    private fun onSaveClicked(view: View) {
        // The loading indicator is shown before the isSending check. Only the request itself is
        // skipped on a repeated tap.
        showLoadingCommon(false)
        // 防止多次点击导致的页面的跳转
        if (isSending) {
            return
        }
        isSending = true
        val saveConfigAction =
            NasStateAction("saveNasConfig", NasStateActionParamsBase())
        val saveConfigJson = JsonUtil.getInstance().toJson(saveConfigAction)
        val disposable =
            nasViewModel.submitNasConfiguration(saveConfigJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Resets the preference stored under this device's key to -1 once the
                    // configuration has been saved.
                    SpUtil.putLong("LAST_SHOW_NAS_ERR_${DeviceIdUtil.toKey(deviceId)}", -1L)
                    cancelLoading()
                    // Announces the saved configuration with a broadcast before opening the main
                    // NAS screen and closing this one.
                    sendBroadcast(Intent("NAS_CONFIGURATION_SAVED"))
                    NASMainActivity.startActivity(this, deviceId)
                    finish()
                    isSending = false
                    Log.d(TAG, "saveNasConfig succ :   $it")
                }, {
                    cancelLoading()
                    ToastUtil.show(getString(R.string.nas_setup_err))
                    isSending = false
                    Log.e(TAG, "saveNasConfig err", it)
                })
        nasViewModel.saveDisposable(disposable)
    }

    private fun initView() {
        setNeedUpdateWidthButton(binding.y)
        setNeedUpdateWidthView(binding.v)
        binding.x.r.setBackgroundResource(R.drawable.ic_add)
        nasDirAdapter = object :
            CommonAdapter<NasConfigureStateDir>(
                this, R.layout.item_nas_folder, dirList
            ) {
            // Binds one folder row. Tapping a row asks the backend to enter that folder, and the
            // response replaces the whole list through updateUI.
            override fun convert(holder: ViewHolder, dirs: NasConfigureStateDir, position: Int) {
                val nasFolderItem = holder.getView<ConstraintLayout>(R.id.nas_folder_item)
                val nasFolderName = holder.getView<TextView>(R.id.nas_folder_name)
                val nasFolderTime = holder.getView<TextView>(R.id.nas_folder_time)
                val nasDivideLine = holder.getView<View>(R.id.nas_divide_line)
                // The first row has no divider above it, so row 0 hides it and every later row
                // shows it.
                nasDivideLine.visibility = if (position == 0) View.GONE else View.VISIBLE
                nasFolderName.text = dirs.name
                // A cTime of -1 hides the date. Any other value is multiplied by 1000 before
                // formatting, so 1 becomes 1000.
                if (dirs.cTime == -1L) {
                    nasFolderTime.visibility = View.GONE
                } else {
                    nasFolderTime.visibility = View.VISIBLE
                    nasFolderTime.text = TimeUtil.formatTime(dirs.cTime * 1000, "yyyy-MM-dd", null)
                }
                nasFolderItem.setOnClickListener {
                    Log.d(TAG, "点击了: ${dirs.name}")
                    // 如果在发送数据，防止多次点击导致的页面的跳转
                    if (isSending) {
                        return@setOnClickListener
                    }
                    isSending = true
                    val changeDirAction =
                        NasStateAction(
                            "changeDir",
                            NasStateActionParamsSelectChangeDir(dirs.name, false)
                        )
                    val changeDirJson = JsonUtil.getInstance().toJson(changeDirAction)
                    // This request and the one in onBackPressed set no schedulers here, unlike the
                    // other three requests in this class.
                    val disposable = nasViewModel.submitNasConfiguration(changeDirJson)
                        .subscribe({
                            isSending = false
                            updateUI(it)
                            Log.d(TAG, "changeDir succ: $it")
                        }, {
                            isSending = false
                            // Error code 10007 selects a dedicated message. Every other failure
                            // shows the generic directory-list error.
                            if (nasViewModel.errCode == 10007) {
                                ToastUtil.show(getString(R.string.nas_get_dir_list_err1))
                            }else{
                                ToastUtil.show(getString(R.string.nas_get_dir_list_err))
                            }
                            Log.e(TAG, "changeDir error", it)
                        })
                    nasViewModel.saveDisposable(disposable)
                }
            }
        }
        nasDirAdapter.setmDatas(dirList)
        binding.w.layoutManager = LinearLayoutManager(this)
        binding.w.adapter = nasDirAdapter
        // The initial "get" request loads the starting state. Until it succeeds, nasConfigureState
        // stays uninitialized and back navigation simply closes the screen.
        var getDirListAction = NasStateAction("get", NasStateActionParamsBase())
        val getDirListJson = JsonUtil.getInstance().toJson(getDirListAction)
        val disposable = nasViewModel.submitNasConfiguration(getDirListJson)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                updateUI(it)
                Log.d(TAG, "initView succ:  $nasConfigureState")
            }, {
                ToastUtil.show(getString(R.string.nas_get_dir_list_err))
                Log.e(TAG, "initView err", it)
            })
        nasViewModel.saveDisposable(disposable)
    }

    private fun showNewFolderWindow() {
        val dialog = EditDialog.create(this@NASSaveVideoActivity)
        Log.d(TAG, "setCreateFolderShowTip : " + DataApplication.isFlavorHuaWei())
        dialog.setTitleText(getString(R.string.input_folder_name))
        dialog.setHintText(getString(R.string.nps_essay_hint))
        // Folder names are capped at 20 characters, and the confirm button starts disabled until
        // the dialog's own checks allow it.
        dialog.setMaxLength(20)
        dialog.setSymbolCheck(true)
        dialog.setNameCheck(true)
        dialog.clearText()
        dialog.setConfirmEnabled(false)
        dialog.setTipMessage(false, getString(R.string.new_folder_tip))
        dialog.setFolderSyntax(true)
        dialog.show()
        // The listener is attached after show. Both OK and Cancel end up in onFolderNameEntered.
        dialog.setButtonListener { dialog, view, buttonType, text ->
            onFolderNameEntered(dialog, view, buttonType, text)
        }
    }

    private fun onFolderNameEntered(
        dialog: EditDialog,
        view: View?,
        buttonType: EditDialog.BUTTON?,
        text: String?
    ) {
        // Any button type other than OK or CANCEL is ignored and leaves the dialog open.
        if (buttonType == EditDialog.BUTTON.OK) {
            if (isSending) {
                return
            }
            isSending = true
            val createDirAction =
                NasStateAction("createDir", NasStateActionParamsSelectCreateDir(text!!))
            val createDirJson = JsonUtil.getInstance().toJson(createDirAction)
            val disposable =
                nasViewModel.submitNasConfiguration(createDirJson)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        updateUI(it)
                        isSending = false
                        Log.d(TAG, "createDir succ : $it")
                    }, {
                        // Error code 10009 selects a dedicated message. Any other failure shows
                        // the generic create-folder error.
                        if (nasViewModel.errCode == 10009) {
                            ToastUtil.show(getString(R.string.nas_create_dir_err1))
                        } else {
                            ToastUtil.show(getString(R.string.nas_create_dir_err))
                        }
                        isSending = false
                        Log.e(TAG, "createDir  err ", it)
                    })
            nasViewModel.saveDisposable(disposable)
            // The dialog closes as soon as the request is submitted, not when the result arrives.
            dialog.dismiss()
        } else if (buttonType == EditDialog.BUTTON.CANCEL) {
            dialog.dismiss()
        }
    }

    override fun onBackPressed() {
        // the state is only set once the directory list has been loaded
        if (::nasConfigureState.isInitialized && nasConfigureState.canGoBack) {
            val backToParentAction =
                NasStateAction(
                    "changeDir",
                    NasStateActionParamsSelectChangeDir("", true)
                )
            val backToParentJson = JsonUtil.getInstance().toJson(backToParentAction)
            val disposable = nasViewModel.submitNasConfiguration(backToParentJson)
                .subscribe({
                    updateUI(it)
                    Log.d(TAG, "onBack succ: $it")
                }, {
                    ToastUtil.show(getString(R.string.nas_get_dir_list_err))
                    Log.e(TAG, "onBack err", it)
                })
            nasViewModel.saveDisposable(disposable)
        } else {
            super.onBackPressed()
        }
    }

    private fun updateUI(jsonStr: String) {
        // Replaces the whole state with the parsed response. Every control below is recomputed
        // from it, so the screen always reflects the latest reply.
        nasConfigureState = JsonUtil.getInstance().fromJson(jsonStr, NasConfigureState::class.java)
        binding.t.visibility =
            if (nasConfigureState.pwd == nasConfigureState.selectedDevice.hostname) {
                View.GONE
            } else {
                View.VISIBLE
            }
        binding.x.r.isEnabled = nasConfigureState.enableCreateDir
        // Disabled controls are also drawn at half opacity, so the two fields must change
        // together.
        binding.x.r.alpha = if (nasConfigureState.enableCreateDir) 1.0f else 0.5f
        binding.y.isEnabled = nasConfigureState.enableSaveNasConfig
        binding.y.alpha = if (nasConfigureState.enableSaveNasConfig) 1.0f else 0.5f
        binding.x.t.text = nasConfigureState.pwd
        // The list is cleared and refilled in place because the adapter was built over this same
        // list instance.
        dirList.clear()
        dirList.addAll(nasConfigureState.dirs)
        nasDirAdapter.notifyDataSetChanged()
        binding.y.text =
            getString(if (nasConfigureState.dirs.isEmpty()) R.string.confirm_save else R.string.confirm_save_default)
        // These two views have opposite visibility: one appears when the folder has entries, the
        // other when it is empty.
        binding.s.visibility =
            if (nasConfigureState.dirs.isEmpty()) View.GONE else View.VISIBLE
        binding.q.visibility =
            if (nasConfigureState.dirs.isEmpty()) View.VISIBLE else View.GONE
    }

    companion object {
        @JvmStatic
        fun startActivity(from: Activity) {
            val intent = Intent(from, NASSaveVideoActivity::class.java)
            from.startActivity(intent)
        }

        @JvmStatic
        fun startActivity(from: Activity, deviceId: String, viewModelJni: ViewModelJni) {
            val intent = Intent(from, NASSaveVideoActivity::class.java)
            intent.putExtra("device_id", deviceId)
            // The view model is passed as an intent extra, and createViewModel casts it back to
            // NasViewModel.
            intent.putExtra("NasViewModelJni", viewModelJni)
            from.startActivity(intent)
        }
    }
}
