/*
 * Shows the profile screen: a header with avatar, alias and account name, a list of settings
 * entries, and tiles that open the album, sharing, cloud service and device manager screens. A
 * ProfilePresenter is given the fragment as its DeviceView and sends user data back through
 * showMessage, showHint and showTitle. EventBus messages that carry a User update the header the
 * same way. onViewCreated registers two result launchers: one for the personal center screen,
 * whose result refreshes the header, and one for storage permissions, whose full grant opens the
 * photo album. showTitle keeps the last avatar value in profilePhoto so it can be handed to the
 * personal center.
 */
package com.garviza.app.ui.home.fragment

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.garviza.app.adapter.BaseDataBindingAdapter
import com.garviza.app.adapter.SettingNormalAdapter
import com.garviza.app.base.BaseAppFragment
import com.garviza.app.ui.account.AppPersonalCenterActivity
import com.garviza.app.ui.settings.AppAboutActivity
import com.garviza.app.ui.settings.AppHelpActivity
import com.garviza.app.ui.settings.AppPhotoAlbumActivity
import com.garviza.app.ui.settings.AppSettingsActivity
import com.garviza.app.ui.settings.cloud.AppCloudStateListActivity
import com.garviza.app.ui.settings.manager.AppDeviceManagerActivity
import com.garviza.app.ui.settings.share.AppDeviceShareActivity
import com.garviza.appalcidae.R
import com.garviza.appalcidae.databinding.AppProfileFragmentBinding
import com.garviza.appalcidae.databinding.RecyclerItemSettingNormalBinding
import com.garviza.common.dialog.CommonDialog
import com.garviza.foundation.logger.Log
import com.garviza.libcore.bean.eventbus.EventBusInfo
import com.garviza.um.UMManager
import com.lanlevio.adapter.lemon.AppConfig
import com.lanlevio.adapter.lemon.PermissionLauncher
import com.lanlevio.adapter.lemon.PlayViewContracts
import com.lanlevio.adapter.lemon.ProfileHelper
import com.lanlevio.adapter.lemon.ProfilePresenter
import com.lanlevio.adapter.lemon.StoragePermissionController
import com.bumptech.glide.Glide
import com.velravik.sdk.platform.cache.User
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AppProfileFragment : BaseAppFragment(), PlayViewContracts.DeviceView {
    lateinit var binding: AppProfileFragmentBinding

    lateinit var profilePresenter: ProfilePresenter

    /**
     * Assigned by initPermissionLauncher in onViewCreated and read only from the album tile's
     * click path, which cannot fire before the view is created.
     */
    lateinit var mPermissionController: StoragePermissionController

    /**
     * Last value given to showTitle, whether null, empty or a URL. It is sent as the profile_photo
     * extra when the header is tapped.
     */
    private var profilePhoto: String? = null

    companion object {
        fun newInstance() = AppProfileFragment()
    }

    private val helper by lazy {
        ProfileHelper()
    }

    /**
     * Assigned in initPersonalLauncher during onViewCreated, which keeps the
     * registerForActivityResult call ahead of the fragment starting, as that API requires.
     */
    lateinit var jumpToPersonalResultLauncher: ActivityResultLauncher<Intent>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter receives this fragment as its view and reports back through the show*
        // overrides at the end of the class.
        profilePresenter = ProfilePresenter(this)
        initSettingsList()
        initPersonalLauncher()
        initPermissionLauncher()
        profilePresenter.onResult(true)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.app_profile_fragment, container, false
        )
        // onCreateView can run again for the same fragment instance when its view is recreated,
        // while unregistering happens only in onDestroy. The check avoids EventBus rejecting a
        // second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        return binding.root;

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so the binding can be updated directly. Only cmd 700002 with a
     * User payload is handled; any other command or payload type is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msg: EventBusInfo<*>) {
        Log.d(TAG, "onMessageEvent,cmd=" + msg.cmd + " data " + msg.data)
        if (msg.cmd == 700002) { // 个人信息
            if (msg.data is User) {
                val user = msg.data as User
                showMessage(user.alias)
                showHint(user.starAccountName)
                showTitle(user.photoUrl)
            }
        }
    }

    private fun initSettingsList() {
        val adapter = SettingNormalAdapter(requireContext())
        // Items are Pair<Int, Int>, and clicks are dispatched on the second value compared with
        // string resource ids. An item whose second value matches none of the four branches does
        // nothing.
        adapter.setOnCustomItemClickListener(object :
            BaseDataBindingAdapter.ItemClickListener<RecyclerItemSettingNormalBinding, Pair<Int, Int>> {
            override fun onItemClick(binding: RecyclerItemSettingNormalBinding, position: Int, itemData: Pair<Int, Int>) {
                when (itemData.second) {
                    R.string.thrid_voice -> {
                        AppConfig.getInstance().toThirdVoiceWebActivity(requireActivity())
                    }
                    R.string.main_menu_setting -> {
                        val intent = Intent(requireActivity(), AppSettingsActivity::class.java)
                        startActivity(intent)
                        UMManager.getInstance().reportCommonEvent(requireContext(), "app_settings_click").apply()

                    }
                    R.string.help -> {
                        val intent = Intent(requireActivity(), AppHelpActivity::class.java)
                        startActivity(intent)
                        UMManager.getInstance().reportCommonEvent(requireContext(), "app_mine_helper_click").apply()

                    }
                    R.string.about -> {
                        val intent = Intent(requireActivity(), AppAboutActivity::class.java)
                        startActivity(intent)
                        UMManager.getInstance().reportCommonEvent(requireContext(), "app_mine_about_click").apply()
                    }
                }
            }
        })
        // Wires the four tiles in the layout. Only the album tile goes through the permission
        // check first; the others open their screens directly.
        with(this.binding) {
            val recyclerView = this.recyclerBottom
            recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            recyclerView.adapter = adapter
            albumLayout.setOnClickListener {
                requestAlbumPermission()
                UMManager.getInstance().reportCommonEvent(requireContext(), "app_mine_album_click").apply()
            }
            shareLayout.setOnClickListener {
                AppDeviceShareActivity.startActivity(requireActivity())
                UMManager.getInstance().reportCommonEvent(requireContext(), "app_my_page_share_click").apply()
            }
            cloudServiceLayout.setOnClickListener {
                startActivity(Intent(requireActivity(), AppCloudStateListActivity::class.java))
                UMManager.getInstance().reportCommonEvent(requireContext(), "app_cloud_service_list_click").apply()
            }
            deviceManagerLayout.setOnClickListener {
                AppDeviceManagerActivity.startActivity(requireActivity())
            }
        }
    }

    /**
     * 打开相册前先确认权限没有问题
     */
    fun requestAlbumPermission() {
        // On API 33 and above the image and video media permissions are checked; below it, the
        // legacy external storage read and write permissions are checked.
        var readPermission: Int
        var writePermission: Int
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            readPermission = ContextCompat.checkSelfPermission(requireContext(), "android.permission.READ_MEDIA_IMAGES")
            writePermission = ContextCompat.checkSelfPermission(requireContext(), "android.permission.READ_MEDIA_VIDEO")
        } else {
            readPermission = ContextCompat.checkSelfPermission(requireContext(), "android.permission.READ_EXTERNAL_STORAGE")
            writePermission = ContextCompat.checkSelfPermission(requireContext(), "android.permission.WRITE_EXTERNAL_STORAGE")
        }
        Log.d(TAG, "readPermission = $readPermission writePermission = $writePermission")
        // If either permission is missing, a dialog explains why, and the request runs only after
        // OK. When both are granted the request is still made, and the launcher from
        // initPermissionLauncher then opens the album.
        if (readPermission != PackageManager.PERMISSION_GRANTED || writePermission != PackageManager.PERMISSION_GRANTED) {
            CommonDialog(context).hasButtonCancel(true).setInfoTitle(resources.getString(R.string.get_permission_for_enter_album)).onDialogClick { dialog, v, which ->
                if (which == CommonDialog.BUTTON.OK) {
                    mPermissionController.requestReadWritePermissions(requireContext())
                }
                dialog.dismiss()
            }.show()
        } else {
            mPermissionController.requestReadWritePermissions(requireContext())
        }
    }

    /**
     * 初始化个人信息中心跳转监听
     */
    private fun initPersonalLauncher() {
        jumpToPersonalResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // An absent or empty photo extra leaves the current avatar untouched. The name
                    // is applied even when absent, so a missing name sets null and clears the
                    // alias text.
                    result.data?.getStringExtra("profile_photo")?.let {
                        if (it.isNotEmpty()) {
                            showTitle(it)
                        }
                    }
                    showMessage(result.data?.getStringExtra("name"))
                }
            }
        binding.headLayout.setOnClickListener {
            val intent = Intent(requireActivity(), AppPersonalCenterActivity::class.java)
            // The avatar view is the shared element named avatar_share for the transition into the
            // personal center.
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                requireActivity(),
                binding.head, "avatar_share"
            )
            intent.putExtra("profile_photo", profilePhoto)
            jumpToPersonalResultLauncher.launch(intent, options)
        }
    }

    /**
     * 调用权限
     */
    private fun initPermissionLauncher() {
        // Example: {READ_MEDIA_IMAGES=true, READ_MEDIA_VIDEO=false} contains false, so the storage
        // tip is shown. The album scan starts only when no entry is false, which includes an empty
        // map.
        val launcher =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result: Map<String, Boolean> ->
                if (result.values.contains(false)) {
                    helper.showTips(requireActivity(), R.string.permission_denied_tips_storage, false)
                } else {
                    AppPhotoAlbumActivity.startScanAll(requireActivity())
                }
            }
        // PermissionLauncher is built around this launcher and becomes the controller that
        // requestAlbumPermission calls.
        mPermissionController = PermissionLauncher(launcher)
    }

    override fun showMessage(message: String?) {
        binding.userAlias.text = message
    }

    override fun showHint(hint: String?) {
        binding.userAccount.text = hint
    }

    override fun showTitle(title: String?) {
        profilePhoto = title
        // Only an empty string sets the default header directly. Null and every other value go to
        // Glide, which shows the same default drawable on error.
        if (title != null && title.isEmpty()) {
            binding.head.setImageResource(R.drawable.default_header)
        } else {
            Glide.with(binding.head).load(title).error(R.drawable.default_header).into(binding.head)
        }

    }

    override fun showUser(user: User) {
        // The user argument is not read; the call only posts event 700008 with an empty string
        // payload.
        EventBus.getDefault().post(EventBusInfo<String>(700008, ""))
    }
}
