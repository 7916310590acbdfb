/*
 * Lets the user browse NAS folders, create a folder and save the current folder as the video save
 * target. All of this runs through a NasViewModel passed in the launching Intent. Each action is a
 * NasStateAction serialized to JSON ("get", "changeDir", "createDir", "saveNasConfig") and sent
 * with submitNasConfiguration. The JSON reply goes to applyNasConfig, which rebuilds the title,
 * the button states and the folder list. The submitting flag keeps a second createDir, changeDir
 * or save request from starting until one of the nested consumer classes clears it. onCreate must
 * check the Intent extra before anything reads viewModel, because the lazy delegate casts that
 * extra.
 */
package com.garviza.video.activity.nas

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
import com.garviza.common.base.BaseActivity
import com.garviza.common.dialog.EditDialog
import com.garviza.foundation.logger.Log
import com.garviza.oasis.android.ViewModelJni
import com.garviza.oasis.android.bean.NasConfigureState
import com.garviza.oasis.android.bean.NasConfigureStateDir
import com.garviza.oasis.android.bean.NasStateAction
import com.garviza.oasis.android.bean.NasStateActionParamsBase
import com.garviza.oasis.android.bean.NasStateActionParamsSelectChangeDir
import com.garviza.oasis.android.bean.NasStateActionParamsSelectCreateDir
import com.garviza.oasis.android.vm.NasViewModel
import com.garviza.video.R
import com.garviza.video.databinding.ActivityNassaveVideoBinding
import com.lanlevio.adapter.lemon.DateDiffUtil
import com.lanlevio.adapter.lemon.Sha256Util
import com.lanlevio.adapter.lemon.ToastUtil
import com.lanlevio.adapter.lemon.AppPrefsUtil
import com.lanlevio.adapter.lemon.JsonUtil
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

class NASSaveVideoActivity : BaseActivity() {
    /**
     * Read from the "device_id" extra in onCreate, then used by SaveSuccessConsumer for the
     * preference key and for starting NASMainActivity.
     */
    private lateinit var mDeviceId: String
    private lateinit var binding: ActivityNassaveVideoBinding
    private lateinit var nasDirAdapter: CommonAdapter<NasConfigureStateDir> //列表用的adpter
    /**
     * Set to true just before a createDir, changeDir or save request. Only the matching success or
     * error consumer sets it back to false, and while it is true those three actions do nothing.
     */
    private var submitting = false //是否正在提交
    /**
     * Assigned only in applyNasConfig, so it stays uninitialized until the first reply is parsed;
     * onBackPressed checks isInitialized for that reason.
     */
    private lateinit var nasConfigureState: NasConfigureState //nas的配置状态
    /**
     * Runs once, on the first read of viewModel. It casts the Serializable extra and registers it
     * as a lifecycle observer, so the observer is added only once. A missing extra or one of
     * another type makes the cast throw, which is why onCreate rejects those cases first.
     */
    private val viewModelLazy: kotlin.Lazy<NasViewModel> = kotlin.lazy {
        Log.i(TAG, "create view model")
        val viewModel = intent.getSerializableExtra("NasViewModelJni") as NasViewModel
        lifecycle.addObserver(viewModel)
        viewModel
    }
    private val viewModel: NasViewModel by viewModelLazy
    /**
     * The one list instance that backs the adapter; it is given to both the constructor and
     * setmDatas and refilled in place by applyNasConfig.
     */
    private val nasDirs = ObservableArrayList<NasConfigureStateDir>() //nas配置状态中的目录列表(用于显示在列表中)

    companion object {
        /**
         * 跳转至此页面
         * @param from from
         */

        @JvmStatic
        fun startActivity(from: Activity) {
            // No view model extra is attached, so onCreate of the started page sees a failed type
            // check and finishes at once.
            from.startActivity(Intent(from, NASSaveVideoActivity::class.java))
        }

        /**
         * 跳转至此页面, 携带设备id和viewModel
         * @param from
         */

        @JvmStatic
        fun startActivity(from: Activity, deviceId: String, viewModelJni: ViewModelJni) {
            val intent = Intent(from, NASSaveVideoActivity::class.java)
            intent.putExtra("device_id", deviceId)
            // Stored under the key that both the lazy delegate and the onCreate check read.
            intent.putExtra("NasViewModelJni", viewModelJni)
            from.startActivity(intent)
        }
    }

    /**
     * 保存当前配置的点击
     */

    private fun onSaveConfigClick() {
        // The loading indicator is dismissed only by SaveSuccessConsumer or SaveErrorConsumer.
        showLoadingCommon(false)
        //受防重校验, 如果在提交中, 就什么都不会发生
        if (!submitting) {
            submitting = true
            // The request is made on the io scheduler and the consumers run on the main thread,
            // where they touch views.
            val nasSaveConfigApi = viewModel
                .submitNasConfiguration(
                    JsonUtil.getInstance().toJson(
                        NasStateAction(
                            "saveNasConfig",
                            NasStateActionParamsBase()
                        )
                    )
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    SaveSuccessConsumer(this),
                    SaveErrorConsumer(this)
                )
            // The Disposable is handed to the view model rather than kept by the activity.
            viewModel.saveDisposable(nasSaveConfigApi) //保存生命周期
        }
    }

    /**
     * 打开创建文件夹用的dialog按下确定或取消
     * @param dialog dialog本身
     * @param dialogView dialog组件
     * @param which 按下了确定和取消
     * @param editInput 输入框中的文字
     */

    private fun onCreateDirDialogClick(
        dialog: EditDialog,
        dialogView: View,
        which: EditDialog.BUTTON,
        editInput: String?
    ) {
        // OK while a request is in flight leaves the dialog open and sends nothing; Cancel always
        // dismisses it.
        if (which == EditDialog.BUTTON.OK) {
            //受防重校验, 如果在提交中, 就什么都不会发生
            if (!submitting) {
                submitting = true
                // Sends the typed name as a createDir action; the reply is the updated state,
                // applied by CreateDirSuccessConsumer.
                val nasSaveConfigApi = viewModel
                    .submitNasConfiguration(
                        JsonUtil.getInstance().toJson(
                            NasStateAction("createDir", NasStateActionParamsSelectCreateDir(editInput!!))
                        )
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        CreateDirSuccessConsumer(this),
                        CreateDirErrorConsumer(this)
                    )
                viewModel.saveDisposable(nasSaveConfigApi) //保存生命周期
                // Dismissed only after the request has been sent, so a blocked OK keeps the typed
                // text.
                dialog.dismiss()
            }
        } else if (which == EditDialog.BUTTON.CANCEL) {
            dialog.dismiss()
        }
    }

    /**
     * 配置所有的点击事件用到的方法
     */

    private fun setupClickListeners() {
        //返回点击
        binding.titlebar.backButton.setOnClickListener { onBackPressed() }
        //添加按钮
        binding.titlebar.addButton.setOnClickListener { 
            showCreateFolderDialog()
        }
        //保存当前配置
        binding.videoSaveText.setOnClickListener {
            onSaveConfigClick()
        }
    }

    /**
     * 显示创建文件夹的dialog
     */

    private fun showCreateFolderDialog() {
        //显示添加文件夹的弹窗
        val dialog = EditDialog.create(this)
        Log.d(TAG, "setCreateFolderShowTip : " + DataApplication.isFlavorHuaWei())
        dialog.setMessage(getString(R.string.input_folder_name))
        dialog.setEditHint(getString(R.string.nps_essay_hint))
        // Input rules are enforced by EditDialog: at most 20 characters, with emoji and
        // special-character checks.
        dialog.setMaxLength(20)
        dialog.setCheckEmoji(true)
        dialog.setCheckSpecialChar(true)
        dialog.hideDeleteButton()
        dialog.isOkDefaultEnable(false)
        dialog.setErrorTip(
            false,
            getString(R.string.new_folder_tip)
        )
        dialog.setCreateFolder(true)
        dialog.show()

        //设置点击事件
        dialog.onDialogClick { dialog1: EditDialog, dialogView: View, which: EditDialog.BUTTON, editInput: String? ->
            onCreateDirDialogClick(
                dialog1,
                dialogView,
                which,
                editInput
            )
        }
    }

    /**
     * 用于处理结果, 并将json转化为配置状态并应用
     * @param response 后台回复的json
     */

    private fun applyNasConfig(response: String) {
        //解析nas配置
        nasConfigureState = JsonUtil.getInstance().fromJson(response, NasConfigureState::class.java)
        //隐藏与显示保存与未选择的相关组件
        binding.videoSaveLayout.visibility =
            if (nasConfigureState.pwd == nasConfigureState.selectedDevice.hostname)
                View.GONE
            else View.VISIBLE

        //是否允许添加文件夹与保存按钮颜色的判断
        binding.titlebar.addButton.isEnabled = nasConfigureState.enableCreateDir
        binding.titlebar.addButton.alpha = if (nasConfigureState.enableCreateDir) 1f else 0.5f
        //是否允许添加保存按钮颜色的判断
        binding.videoSaveText.isEnabled = nasConfigureState.enableSaveNasConfig
        binding.videoSaveText.alpha = if (nasConfigureState.enableSaveNasConfig) 1f else 0.5f

        //显示路径用的名字
        binding.titlebar.titleText.text = nasConfigureState.pwd

        //刷新显示用的列表
        nasDirs.clear()
        // Clear then addAll replaces the whole list, and notifyDataSetChanged redraws every row.
        // nasDirAdapter must already be assigned, which initView does before its first request.
        nasDirs.addAll(nasConfigureState.dirs)
        nasDirAdapter.notifyDataSetChanged()

        //本目录与文件目录切换
        binding.videoSaveText.text =
            if (nasConfigureState.dirs.isEmpty()) getString(R.string.confirm_save) else getString(
                R.string.confirm_save_default
            )
        // With no subfolders, the button reads confirm_save and the empty placeholder replaces the
        // list. With one or more subfolders, it reads confirm_save_default and the list is shown.
        binding.folderListLayout.visibility = if (nasConfigureState.dirs.isEmpty()) View.GONE else View.VISIBLE
        binding.emptyFolderLayout.visibility = if (nasConfigureState.dirs.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * 对文件夹的点击事件的设置
     * @param dir 被点击的文件夹
     */

    private fun onFolderClick(dir: NasConfigureStateDir) {
        Log.d(TAG, "点击了: " + dir.name)
        if (!submitting) {
            submitting = true
            // Enters the tapped folder by name; the false flag is the opposite of the "" and true
            // pair used for going up in onBackPressed.
            val nasSaveConfigApi = viewModel
                .submitNasConfiguration(
                    JsonUtil.getInstance().toJson(
                        NasStateAction(
                            "changeDir",
                            NasStateActionParamsSelectChangeDir(dir.name, false)
                        )
                    )
                )
                .subscribe(
                    ChangeDirSuccessConsumer(this),
                    ChangeDirErrorConsumer(
                        this
                    )
                )
            viewModel.saveDisposable(nasSaveConfigApi) //保存生命周期
        }
    }

    private fun initView() {
        setNeedUpdateWidthButton(binding.videoSaveText)
        setNeedUpdateWidthView(binding.mainBody)

        // Replaces the title bar add button background with the plus icon.
        binding.titlebar.addButton.setBackgroundResource(R.drawable.ic_add)
        //nas的文件夹列表
        nasDirAdapter = object : CommonAdapter<NasConfigureStateDir>(
            this,
            R.layout.item_nas_folder,
            nasDirs
        ) {
            // Called for each bound row. The divider is hidden only at position 0. A cTime of -1
            // hides the date; otherwise it is seconds, e.g. 86400 becomes 86400000 ms before
            // formatting as yyyy-MM-dd. The click listener is set again on each bind, so a
            // recycled row always opens the folder it now shows.
            override fun convert(holder: ViewHolder, dirs: NasConfigureStateDir, position: Int) {
                //文件夹点击事件
                val folderLayout = holder.getView<View>(R.id.nas_folder_item) as ConstraintLayout
                //文件夹名字组件
                val folderName = holder.getView<View>(R.id.nas_folder_name) as TextView
                //文件夹时间组件
                val folderTime = holder.getView<View>(R.id.nas_folder_time) as TextView
                //隐藏分割线
                holder.getView<View>(R.id.nas_divide_line).visibility =
                    if (position == 0) View.GONE else View.VISIBLE

                //name显示
                folderName.text = dirs.name
                //时间组件显示
                if (dirs.cTime == -1L) {
                    folderTime.visibility = View.GONE
                } else {
                    folderTime.visibility = View.VISIBLE
                    folderTime.text = DateDiffUtil.formatDate(
                        dirs.cTime * 1000L,
                        "yyyy-MM-dd",
                        null
                    )
                }
                //文件夹点击
                folderLayout.setOnClickListener { onFolderClick(dirs) }
            }
        }
        // Points the adapter at the same nasDirs list already passed to the constructor.
        nasDirAdapter.
        setmDatas(nasDirs)
        binding.folderRecyclerView.apply { 
            layoutManager =
                LinearLayoutManager(this@NASSaveVideoActivity) 
            // The adapter is attached before the "get" request below, because the reply handler
            // calls notifyDataSetChanged on nasDirAdapter. That request is also the first read of
            // viewModel in onCreate, and so it creates the lazy view model.
            adapter = nasDirAdapter
        }
        //获取本页面的nas data, 并初始化列表
        viewModel
            .submitNasConfiguration(
                JsonUtil.getInstance().toJson(
                    NasStateAction(
                        "get",
                        NasStateActionParamsBase()
                    )
                )
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<String> {
                /**
                 * 用于获取nasdata的成功操作
                 *
                 * @param response
                 * @throws Throwable
                 */
                override fun accept(response: String) {
                    // Fills the page from the first state. This request does not use the
                    // submitting flag.
                    applyNasConfig(response)
                    Log.d(TAG, "initView succ:  $nasConfigureState")
                }
            }, object : Consumer<Throwable> {
                /**
                 * 用于获取nasdata的失败操作
                 *
                 * @param err
                 * @throws Throwable
                 */
                override fun accept(err: Throwable) {
                    // On failure nasConfigureState stays uninitialized, so a later back press
                    // simply closes the page.
                    ToastUtil.showShort(getString(R.string.nas_get_dir_list_err))
                    Log.e(TAG, "initView err", err)
                }
            })
            .let { viewModel.saveDisposable(it) }
    }

    /**
     * Back steps up one folder when a state is loaded and reports canGoBack. The page stays open,
     * and the reply is applied like any other. Otherwise it falls through to the default back
     * action, and the submitting flag is not checked here.
     */
    override fun onBackPressed() {
        // 配置尚未加载成功时直接退出页面
        if (::nasConfigureState.isInitialized && nasConfigureState.canGoBack) {
            viewModel
                .submitNasConfiguration(
                    JsonUtil.getInstance().toJson(
                        NasStateAction(
                            "changeDir",
                            NasStateActionParamsSelectChangeDir("", true)
                        )
                    )
                )
                .subscribe(object : Consumer<String> {
                    /**
                     * 返回上一级文件夹成功后的操作
                     *
                     * @param response
                     * @throws Throwable
                     */
                    override fun accept(response: String) {
                        applyNasConfig(response)
                        Log.d(TAG, "onBack succ: $response")
                    }
                }, object : Consumer<Throwable> {
                    /**
                     * 返回上一级文件夹失败后的操作
                     *
                     * @param err
                     */
                    override fun accept(err: Throwable) {
                        ToastUtil.showShort(getString(R.string.nas_get_dir_list_err))
                        Log.e(TAG, "onBack err", err)
                    }
                })
                .let { viewModel.saveDisposable(it) }
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The is-check also rejects a null extra. finish plus return skips the binding and
        // initView, so the lazy cast never runs on bad input.
        if (intent.getSerializableExtra("NasViewModelJni") !is NasViewModel) {
            finish()
            return
        }
        binding = DataBindingUtil.setContentView<ActivityNassaveVideoBinding>(
            this,
            R.layout.activity_nassave_video
        )
        // If the extra is absent, toString on the null value gives the text "null", not an
        // exception.
        mDeviceId = intent.getStringExtra("device_id").toString()
        // initView builds the adapter and starts loading before setupClickListeners makes the
        // buttons live.
        initView()
        setupClickListeners()
    }

    /**
     * 用于设置保存配置成功后的操作
     */

    class SaveSuccessConsumer(private val activity: NASSaveVideoActivity) : Consumer<String> {
        /**
         * Nested classes have no implicit outer reference, so each consumer is handed the activity
         * and reaches its private members through it. The preference key is per device:
         * "LAST_SHOW_NAS_ERR_" followed by the SHA-256 hex of mDeviceId, and -1 is written there.
         * The broadcast tells receivers the configuration was saved before the page hands over to
         * NASMainActivity and closes.
         */
        override fun accept(response: String) {
            //清除错误时间记录
            AppPrefsUtil.putLong(
                "LAST_SHOW_NAS_ERR_" + Sha256Util.sha256Hex(
                    activity.mDeviceId
                ), -1L
            )
            //取消loading动画
            activity.cancelLoading()
            //设置成功的广播
            activity.sendBroadcast(Intent("NAS_CONFIGURATION_SAVED"))
            //跳入主页, 等待nas开始配置
            NASMainActivity.startActivity(activity, activity.mDeviceId)
            activity.finish()
            activity.submitting = false
            Log.d(activity.TAG, "saveNasConfig succ :   $response")
        }
    }

    /**
     * 用于设置保存配置失败后的操作
     */

    class SaveErrorConsumer(private val activity: NASSaveVideoActivity) :
        Consumer<Throwable> {
        /**
         * Dismisses loading, shows nas_setup_err and clears the flag so the user can retry.
         */
        override fun accept(err: Throwable) {
            activity.cancelLoading()
            ToastUtil.showShort(activity.getString(R.string.nas_setup_err))
            activity.submitting = false
            Log.e(activity.TAG, "saveNasConfig err", err)
        }
    }

    /**
     * 用于处理创建文件夹后的后续操作
     */

    class CreateDirSuccessConsumer(private val activity: NASSaveVideoActivity) :
        Consumer<String> {
        /**
         * The reply already lists the new folder, so applying it refreshes the list; the flag is
         * cleared after the state is applied.
         */
        override fun accept(response: String) {
            activity.applyNasConfig(response)
            activity.submitting = false
            Log.d(activity.TAG, "createDir succ : $response")
        }
    }

    /**
     * 用于处理创建文件夹失败后的后续操作
     */

    class CreateDirErrorConsumer(private val activity: NASSaveVideoActivity) :
        Consumer<Throwable> {
        override fun accept(err: Throwable) {
            // The view model's errCode is read after the failure. 10009 selects
            // nas_create_dir_err1, and any other value selects the generic nas_create_dir_err.
            if (activity.viewModel.errCode == 10009) {
                ToastUtil.showShort(activity.getString(R.string.nas_create_dir_err1))
            } else {
                ToastUtil.showShort(activity.getString(R.string.nas_create_dir_err))
            }
            activity.submitting = false
            Log.e(activity.TAG, "createDir  err ", err)
        }
    }

    /**
     * 用于处理change dir成功后的操作
     */

    class ChangeDirSuccessConsumer(private val activity: NASSaveVideoActivity) :
        Consumer<String> {
        override fun accept(response: String) {
            // The flag is cleared before the reply is parsed, so a later tap is accepted even if
            // applyNasConfig throws.
            activity.submitting = false
            activity.applyNasConfig(response)
            Log.d(activity.TAG, "changeDir succ: $response")
        }
    }

    /**
     * 用于处理change dir失败后的操作
     */

    class ChangeDirErrorConsumer(private val activity: NASSaveVideoActivity) :
        Consumer<Throwable> {
        override fun accept(err: Throwable) {
            activity.submitting = false
            // errCode 10007 selects nas_get_dir_list_err1; any other value shows the same generic
            // message as the initial load.
            if (activity.viewModel.errCode == 10007) {
                ToastUtil.showShort(activity.getString(R.string.nas_get_dir_list_err1))
            } else {
                ToastUtil.showShort(activity.getString(R.string.nas_get_dir_list_err))
            }
            Log.e(activity.TAG, "changeDir error", err)
        }
    }
}
