/*
 * Lists every device in DeviceCache, lets the user delete one from a swipe menu or a long press,
 * and opens screens for upgrades, usage records and each device. onResume rebuilds the list from
 * the cache on each visit and then calls the inherited loadDevices. A delete goes from
 * showDeleteConfirm to the presenter, which calls back onLoading, then onDeviceDeleted or
 * onDeleteFailed. The deleteDeviceId field carries the chosen id from the dialog to those
 * callbacks. The upgrade red dot is set from firmware results handled by the base class in
 * onFirmwareVersions.
 */
package com.garviza.app.ui.settings.manager

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.VelravikApplication
import com.garviza.app.adapter.BaseDataBindingAdapter
import com.garviza.app.adapter.DeviceManagerAdapter
import com.garviza.app.base.BaseDeviceFirmwareCheckActivity
import com.garviza.app.dialog.AppCommonDialog
import com.garviza.appalcidae.R
import com.garviza.appalcidae.databinding.AppActivityDeviceManagerBinding
import com.garviza.appalcidae.databinding.RecyclerItemDeviceShareBinding
import com.garviza.common.dialog.LoadingDialog
import com.garviza.foundation.logger.Log
import com.garviza.libcore.bean.eventbus.EventBusInfo
import com.garviza.um.UMManager
import com.lanlevio.adapter.lemon.DeleteDeviceContract
import com.lanlevio.adapter.lemon.DeleteDevicePresenter
import com.lanlevio.adapter.lemon.DeviceDeleteNotifier
import com.lanlevio.adapter.lemon.IpcJumpHelper
import com.lanlevio.adapter.lemon.AppConfig
import com.lanlevio.adapter.lemon.ScreenUtil
import com.lanlevio.adapter.lemon.ToastUtil
import com.velravik.firmupgrade.entity.DevFirmwaveInfo
import com.velravik.sdk.Velravik
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.platform.entity.device.Device
import com.velravik.sdk.romupgrade.RomStatus
import com.velravik.sdk.utils.device.DeviceHelper
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

/**
 * 设备管理页面
 */
class AppDeviceManagerActivity : BaseDeviceFirmwareCheckActivity(), DeleteDeviceContract.View {

    private lateinit var binding: AppActivityDeviceManagerBinding
    private lateinit var deviceAdapter: DeviceManagerAdapter
    /**
     * Set when the user confirms a delete and read later in onDeviceDeleted. A second confirmed
     * delete before the first callback returns replaces the id that callback will use.
     */
    private var deleteDeviceId: String? = null
    private lateinit var deleteDevicePresenter: DeleteDeviceContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.app_activity_device_manager)
        setNeedUpdateWidthView(binding.mainBody)
        // initData must run first because initView reads the lateinit deviceAdapter, and reading
        // it before assignment would throw.
        initData()
        initView()
    }

    private fun initData() {
        deviceAdapter = DeviceManagerAdapter(this)
        deleteDevicePresenter = DeleteDevicePresenter(this)
    }

    private fun initView() {
        binding.apply {
            titleBar.apply {
                rightText = getString(R.string.text_title_device_manager)
                backIcon.setOnClickListener { onBackPressed() }
            }

            recyclerView.apply {
                // Each row gets one right-side delete item, 72dp square, converted to pixels for
                // this screen's density.
                setSwipeMenuCreator { _, rightMenu, _ ->
                    rightMenu.addMenuItem(
                        SwipeMenuItem(this@AppDeviceManagerActivity)
                            .setText(R.string.text_delete)
                            .setWidth(
                                ScreenUtil.dpToPxContext(
                                    this@AppDeviceManagerActivity,
                                    72f
                                )
                            )
                            .setHeight(
                                ScreenUtil.dpToPxContext(
                                    this@AppDeviceManagerActivity,
                                    72f
                                )
                            )
                            .setBackgroundColor(Color.RED)
                            .setTextColor(Color.WHITE)
                    )
                }

                // 菜单点击监听。
                setSwipeMenuItemClickListener { menuBridge: SwipeMenuBridge ->
                    showDeleteConfirm(menuBridge.adapterPosition)
                    // The menu is closed right after the dialog is requested, so the row slides
                    // back whether or not the user confirms.
                    menuBridge.closeMenu()
                }

                adapter = deviceAdapter
                layoutManager = LinearLayoutManager(
                    this@AppDeviceManagerActivity,
                    LinearLayoutManager.VERTICAL,
                    false
                )
            }

            deviceUpgradeLayout.setOnClickListener {
                // The inherited devicesLoaded flag decides whether the screen opens or a toast
                // explains why not. The analytics event below is reported in both cases.
                if (!devicesLoaded) {
                    ToastUtil.showShortRes(
                        this@AppDeviceManagerActivity,
                        R.string.text_no_device_upgradeable
                    )
                } else {
                    startActivity(AppDeviceUpgradeListActivity::class.java)
                }
                UMManager.getInstance().reportCommonEvent(
                    applicationContext,
                    "app_mine_device_manager_upgrade_click"
                ).apply()
            }

            useRecordLayout.setOnClickListener {
                if (!devicesLoaded) {
                    ToastUtil.showShortRes(
                        this@AppDeviceManagerActivity,
                        R.string.text_no_device_access_look
                    )
                } else {
                    // 进入设备使用记录界面
                    startActivity(AppDeviceUseRecordListActivity::class.java)
                }
                UMManager.getInstance().reportCommonEvent(
                    applicationContext,
                    "app_mine_device_manager_usage_record_click"
                ).apply()
            }

            // Runs on every row bind, so visibility must be set in both branches, or a recycled
            // view could keep the previous row's share label.
            deviceAdapter.setOnItemBindHelper { binding, data, position ->
                val deviceShareNumText = binding.deviceShareNum
                // 非自己的设备显示分享者别名
                if (DeviceHelper.isMyDevice(data)) {
                    deviceShareNumText.visibility = View.GONE
                } else {
                    deviceShareNumText.visibility = View.VISIBLE
                    deviceShareNumText.text =
                        deviceShareNumText.context.getString(R.string.share_from, data.ownerAlias)
                }
                // Every row is marked shareable.
                binding.shareable = true
                // 除最后一条外其他item都设为checkable
                binding.checkable = position < deviceAdapter.itemCount - 1
            }

            deviceAdapter.setOnCustomItemClickListener(object :
                BaseDataBindingAdapter.ItemClickListener<RecyclerItemDeviceShareBinding, Device> {
                override fun onItemClick(
                    binding: RecyclerItemDeviceShareBinding,
                    position: Int,
                    itemData: Device
                ) {
                    val intent = IpcJumpHelper.getIntentByTypeDefault(
                        this@AppDeviceManagerActivity,
                        itemData.productTypes[0],
                        itemData,
                        0
                    )
                    // The type-specific screen is preferred. AppConfig handles devices for which
                    // no intent is found, and both use the first product type.
                    if (intent != null) {
                        startActivity(intent)
                        return
                    } else {
                        // This fallback passes a null second argument and the row's adapter
                        // position, which the intent path does not use.
                        AppConfig.getInstance().onClickDeviceItem(
                            this@AppDeviceManagerActivity,
                            null,
                            itemData.productTypes[0],
                            itemData,
                            position
                        )
                    }
                }

                // A long press goes through the same bounds check and confirmation dialog as the
                // swipe menu.
                override fun onItemLongClick(
                    binding: RecyclerItemDeviceShareBinding,
                    position: Int,
                    itemData: Device
                ) {
                    // 打开删除弹框
                    showDeleteConfirm(position)
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        // The list is rebuilt from the cache on every resume, so devices added or removed on other
        // screens show up when the user returns.
        refreshDeviceList()
    }

    override fun onStop() {
        super.onStop()
        // Closes any swiped-open row when the screen leaves view, so it is not still open on
        // return.
        binding.recyclerView.smoothCloseMenu()
    }

    /**
     * Called by the presenter while a delete is in progress. It shows a new default loading dialog
     * and reads it back through LoadingDialog.getDialog(), the same accessor hideLoading uses to
     * dismiss it. Outside taps are disabled so the dialog stays up until a result arrives.
     */
    override fun onLoading() {
        LoadingDialog.createDefault(this).show()
        val loadingDialog = LoadingDialog.getDialog()
        if (loadingDialog != null) {
            loadingDialog.setCanceledOnTouchOutside(false)
        }
    }

    override fun hideLoading() {
        LoadingDialog.getDialog()?.dismiss()
    }

    private fun refreshDeviceList() {
        val devices = DeviceCache.getInstance().allDevices
        Log.d(TAG, "updateDeviceList devices=" + devices.size)
        // With no devices, the header, subtitle and list are hidden and the empty layout is shown.
        // The adapter is not touched here.
        if (devices.isEmpty()) {
            // 无设备
            binding.topLayout.visibility = View.GONE
            binding.titleLittleText.visibility = View.GONE
            binding.recyclerView.visibility = View.GONE
            binding.emptyLayout.visibility = View.VISIBLE
        } else {
            // 有设备
            binding.topLayout.visibility = View.VISIBLE
            binding.titleLittleText.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.VISIBLE
            binding.emptyLayout.visibility = View.GONE
            // The adapter's contents are replaced with the current cache snapshot before
            // loadDevices runs, so a device deleted elsewhere disappears.
            deviceAdapter.replaceItems(devices)
            loadDevices()
        }
    }

    /**
     * The base class handles the two firmware results first. Only when the inherited deviceIds
     * list is then empty is the red dot set from hasUpgradableDevice. runOnUiThread makes the view
     * change on the main thread whichever thread delivers this callback.
     */
    override fun onFirmwareVersions(info: DevFirmwaveInfo?, info1: DevFirmwaveInfo?) {
        Log.i(TAG, "onFirmwareInfo devFirmwareInfo=" + info?.deviceId)
        super.onFirmwareVersions(info, info1)
        val devices = deviceIds
        if (devices.isEmpty()) {
            runOnUiThread { setUpgradeVisible(hasUpgradableDevice) }
        }
    }

    private fun checkDeviceUpgradeable() {
        val myDevices = DeviceCache.getInstance().allDevices.filter {
            DeviceHelper.isMyDevice(it)
        }
        val deviceIdList = myDevices.map { it.deviceId }
        Velravik.get().romUpgradeCheckService
            .getRomCheck(1, deviceIdList, false)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ romCheckResult ->
                val needUpdate = romCheckResult.romCheckResult.filter { result ->
                    result.deviceRomStatus == RomStatus.NEED_UPGRADE
                }.isNotEmpty()
                setUpgradeVisible(needUpdate)
            }, { e ->
                Log.e(TAG, "checkDeviceUpgradeable error", e)
                setUpgradeVisible(false)
            })
    }

    /**
     * GONE rather than INVISIBLE, so the hidden dot takes no layout space.
     */
    private fun setUpgradeVisible(visible: Boolean) {
        binding.upgradeRedHotIcon.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun showDeleteConfirm(position: Int) {
        Log.i(TAG, "setSwipeMenuItemClickListener position=$position")
        // Rejects -1 and positions past the end. For example, with itemCount 4 only positions 0 to
        // 3 open the dialog, and anything else is only logged.
        if (position > -1 && position < deviceAdapter.itemCount) {
            AppCommonDialog.create(this)
                .hasTitleView(false)
                .hasTextView(true)
                .setTextInfo(R.string.text_delete_device_tip)
                .setGravity(Gravity.CENTER)
                .onDialogClick { dialog, view, button: AppCommonDialog.BUTTON ->
                    // 确定删除
                    if (button == AppCommonDialog.BUTTON.OK) {
                        // The id is looked up when OK is pressed, not when the dialog opens. It is
                        // stored in the field so onDeviceDeleted can use it after the asynchronous
                        // delete.
                        deleteDeviceId = deviceAdapter.getDeviceIdAt(position)
                        deleteDevicePresenter.deleteDevice(deleteDeviceId)
                    }
                    // The dialog is dismissed for every button, including cancel.
                    dialog.dismiss()
                }
                .show()
        } else {
            Log.e(TAG, "menuBridge position error")
        }
    }

    override fun onDeviceDeleted() {
        Log.e(TAG, "onDeviceDeleted")
        // The presenter's success is passed on to DeviceDeleteNotifier with the stored id. Its
        // boolean result decides the final outcome, and the UI work is sent to the main thread.
        DeviceDeleteNotifier.notifyDeviceDeleted(deleteDeviceId) { result ->
            runOnUiThread {
                if (result) {
                    ToastUtil.showShortRes(this@AppDeviceManagerActivity, R.string.delete_dev_success)
                    hideLoading()
                    // Posts an EventBusInfo with code 700001 and the deleted id to any
                    // subscribers. The application-wide isDelete flag is also set.
                    EventBus.getDefault().post(EventBusInfo(700001, deleteDeviceId))
                    VelravikApplication.get().isDelete = true
                    // 服务器删除成功，移除本地设备
                    deleteDeviceId?.apply {
                        deviceAdapter.removeDevice(this)
                        DeviceCache.getInstance().removeDevice(this)
                    }
                    // Uses the same empty-state visibility as refreshDeviceList when the last
                    // device is removed.
                    if (deviceAdapter.itemCount == 0) {
                        binding.topLayout.visibility = View.GONE
                        binding.titleLittleText.visibility = View.GONE
                        binding.recyclerView.visibility = View.GONE
                        binding.emptyLayout.visibility = View.VISIBLE
                    }

                } else {
                    ToastUtil.showShortWithContext(
                        this@AppDeviceManagerActivity,
                        getString(R.string.delete_dev_fail)
                    )
                    // On a false result nothing is removed locally, so the row stays in the list
                    // and the cache.
                    hideLoading()
                }
            }
        }
    }

    /**
     * This is the presenter's failure path. It hides the loading dialog and shows the same generic
     * failure text as a false notifier result. errMsg is not shown.
     */
    override fun onDeleteFailed(errMsg: String?) {
        hideLoading()
        ToastUtil.showShortWithContext(this, getString(R.string.delete_dev_fail))
    }

    companion object {
        /**
         * Opens this screen with a plain explicit intent that carries no extras.
         */
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, AppDeviceManagerActivity::class.java))
        }
    }
}
