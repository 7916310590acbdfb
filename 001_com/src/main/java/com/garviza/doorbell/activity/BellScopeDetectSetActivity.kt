/*
 * Lets the user draw up to two four-corner detection regions over a live doorbell preview and save
 * them for one of three modes (zone, block or package), chosen by the launching intent. onCreate
 * reads the device id and mode, decides which of the two gesture views may hold a saved region,
 * and calls the mode's loader. The loader sets the switch, starts the player when the feature is
 * on, and then applies the stored 0–100 percentage points after gestureView1 has been laid out.
 * Player status decides whether the regions are shown. Saving turns pixel points back into
 * percentages inside the shared regionDectInfo and writes the whole object through the alarm view
 * model.
 */
package com.garviza.doorbell.activity

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.PointF
import android.os.Bundle
import android.view.Surface
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.lifecycleScope
import com.garviza.common.base.BaseActivity
import com.garviza.common.dialog.CommonDialog
import com.garviza.common.view.SwitchableSettingItem
import com.garviza.doorbell.R
import com.garviza.doorbell.bean.AIDetectionConfig
import com.garviza.doorbell.bean.DoorbellAIDetectionConfigInfo
import com.garviza.doorbell.bean.RegionDectInfo
import com.garviza.doorbell.databinding.ActivityBellScopeDectBinding
import com.garviza.doorbell.kotlin.isOnline
import com.garviza.doorbell.manager.PowerWarnViewManager
import com.garviza.doorbell.model.DoorbellPlayerModel
import com.garviza.doorbell.model.DpValueNode
import com.garviza.doorbell.model.RecordingModel
import com.garviza.doorbell.viewmodel.DoorbellAlarmViewModel
import com.garviza.foundation.logger.Log
import com.garviza.ipcdouble.view.PlayAction
import com.garviza.oasis.android.vm.DoorbellDpViewModel
import com.garviza.ui.GestureView
import com.lanlevio.adapter.lemon.NetworkTypeUtils
import com.lanlevio.adapter.lemon.ToastHelper
import com.velravik.sdk.device.bean.PointForRegion
import com.velravik.sdk.device.bean.Region
import com.velravik.sdk.device.service.response.GetScopeAlarmStatusResponse
import com.velravik.sdk.platform.cache.DeviceCache
import com.velravik.sdk.utils.device.ProductFeature
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus
import com.fenravio.libijkplayer.mvvm.mode.PlayStatusListener
import com.fenravio.libijkplayer.networkmonitor.NetType
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import kotlin.time.Duration.Companion.milliseconds

/**
 * 门铃 - 区域检测 / 遮挡区域 / 包裹检测
 */
class BellScopeDetectSetActivity : BaseActivity() {

    // ==================== Player ====================
    private val playerModel: DoorbellPlayerModel by lazy {
        // The model is created on first access, which happens in initListener when videoStatus is
        // collected. So the model exists before initPlayer configures it for a device and channel.
        DoorbellPlayerModel()
    }
    /**
     * Becomes true only inside the texture callback, once every texture is available and live play
     * has been launched. It does not become true when initPlayer returns. onPause, onResume and
     * onDestroy touch the player only after this flag is set.
     */
    private var isPlayerInitialized = false

    // ==================== View Binding ====================
    private lateinit var binding: ActivityBellScopeDectBinding

    // ==================== ViewModels ====================
    private val dpViewModel: DoorbellDpViewModel by lazy {
        // The lazy delegate reads deviceId when first used, so nothing may touch dpViewModel
        // before onCreate has assigned deviceId from the intent.
        DoorbellDpViewModel(deviceId, true)
    }
    private lateinit var bellAlarmViewModel: DoorbellAlarmViewModel

    // ==================== State ====================
    private var deviceId: String = ""
    /**
     * Holds 1 or 2. It selects which gesture view the reset dialog resets and which border line is
     * shown. Package mode starts at 2 because that mode only uses the second view.
     */
    private var channel = 1 // 当前选中的区域通道
    /**
     * Holds one of the MODE_ constants. It is fixed in onCreate and chooses the loader, the save
     * call and the switch call throughout the screen.
     */
    private var mode = MODE_ZONE

    // 区域配置数据
    private var regionDectInfo: RegionDectInfo? = null

    // AI 检测配置 - 用于切换包裹检测开关状态
    private var aiDetectionConfig: AIDetectionConfig? = null

    // 保存协程 Job，用于在需要时取消延迟任务
    var resumeJob: Job? = null

    // 轮询定时任务 - 定时获取充电状态
    private var pollDisposable: Disposable? = null

    //是否加载过点
    private var isRegionLoaded = false

    // 两个区域是否启用
    private var region1Enabled = false
    private var region2Enabled = false

    /**
     * Lazy, but first touched by addObserver in onCreate after binding is set. The isInitialized
     * check guards any call to this callback that comes before binding is assigned.
     */
    private val powerWarnManager: PowerWarnViewManager by lazy {
        PowerWarnViewManager(this) {
            if (::binding.isInitialized) {
                // Marks the status view so that, when the warning's callback fires, it shows
                // long-time playback before the player is resumed.
                binding.playStatusView.needShowLongTimePlay = true
            }
            playerModel.resume()
        }
    }

    /**
     * The order of steps matters. The binding must exist before the view models and initView use
     * it, and mode must be read before the region flags and the mode-specific UI are set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 解析 Intent
        deviceId = intent.getStringExtra(EXTRA_DEVICE_ID) ?: ""
        // Binds the layout and keeps the binding in the lateinit field. Every other method reads
        // views only through that field.
        val binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_bell_scope_dect
        ) as ActivityBellScopeDectBinding
        this.binding = binding

        // Built with the deviceId parsed just above and registered as a lifecycle observer.
        // onDestroy removes it again.
        bellAlarmViewModel = DoorbellAlarmViewModel(deviceId)
        lifecycle.addObserver(bellAlarmViewModel)
        lifecycle.addObserver(powerWarnManager)

        // The startActivity helper puts no mode extra, so that entry path falls back to MODE_ZONE.
        mode = intent.getIntExtra(EXTRA_MODE, MODE_ZONE)
        if (mode == MODE_PACKAGE) {
            channel = 2
        }

        region1Enabled = mode != MODE_PACKAGE
        // Region 2 is enabled in package mode, or in zone mode only when the product supports pet
        // detection. Example: zone mode without pet support leaves only region 1 enabled.
        region2Enabled = (mode == MODE_ZONE && ProductFeature.get().isSupportPetDetection) || mode == MODE_PACKAGE

        // 初始化视图
        initView()
        // 初始化监听器
        initListener()

        // 加载区域配置
        loadRegionConfig()
    }

    private fun initView() {
        // The save button starts enabled. The move-tracking observer set up in initListener later
        // overrides its state and alpha.
        binding.titlebarTitle.setText(getTitleResId())
        // 默认加载即可点击保存
        binding.imgTitleRightConfirm.isEnabled = true

        // 根据模式配置界面
        when (mode) {
            MODE_ZONE -> setupZoneUi()
            MODE_BLOCK -> setupBlockUi()
            MODE_PACKAGE -> setupPackageUi()
        }

        // 允许区域越界
        listOf(binding.gestureView1, binding.gestureView2).forEach {
            // Lets region points go past the view's edge. saveRegion subtracts minX from x before
            // scaling, so the horizontal percentages are measured from minX.
            it.setRelaxedBoundary(true)
            // 禁止父视图(ScrollView)拦截触摸事件，确保手势视图可以接收到滑动事件
            it.setOnTouchListener { _, _ ->
                binding.scrollContent.requestDisallowInterceptTouchEvent(true)
                // Returning false means the listener only stops the ScrollView from taking the
                // gesture; the gesture view still consumes the event itself.
                false // 返回false让事件继续传递给手势视图处理
            }
        }
    }

    private fun getTitleResId(): Int {
        // Any mode value other than the three constants falls back to the zone title.
        return when (mode) {
            MODE_ZONE -> R.string.region_dect
            MODE_BLOCK -> R.string.region_blocking_title
            MODE_PACKAGE -> R.string.parcel_dect
            else -> R.string.region_dect
        }
    }

    /**
     * 区域检测
     */
    private fun setupZoneUi() {
        binding.scopeAlertItem.setText(R.string.region_dect_switch)
        binding.scopeAlertItem.setSubText(R.string.region_dect_tip)
        // Both views reject concave four-point shapes in zone mode, so the user can only save
        // convex regions.
        binding.gestureView1.setProhibitConcaveQuadrilateral(true)
        binding.gestureView2.setProhibitConcaveQuadrilateral(true)
        binding.tip1Text.setText(R.string.region_dect_tip1)
    }

    /**
     * 包裹检测
     */
    private fun setupPackageUi() {
        binding.scopeAlertItem.setText(R.string.parcel_dect)
        binding.scopeAlertItem.setSubText(R.string.packet_dect_tip)
        // Package mode hides the first view's region. Its single region lives in gestureView2,
        // which matches channel being set to 2 in onCreate.
        binding.gestureView1.showRegion = false
        binding.gestureView1.setProhibitConcaveQuadrilateral(true)
        binding.gestureView2.setProhibitConcaveQuadrilateral(true)
        binding.tip1Text.setText(R.string.parcel_dect_tip1)
    }

    /**
     * 遮挡区域
     */
    private fun setupBlockUi() {
        binding.scopeAlertItem.setText(R.string.region_blocking_switch)
        binding.scopeAlertItem.setSubText(R.string.region_blocking_tip)
        // Only gestureView1 is switched to rectangle mode and restyled here, because
        // region2Enabled is false in block mode.
        binding.gestureView1.setRectangleMode(true)
        binding.borderLine1.background = resources.getDrawable(R.drawable.bg_rectangle_select)
        binding.gestureView1.apply {
            setProhibitConcaveQuadrilateral(true)
            setRegionColor(resources.getColor(R.color.color_block_region))
            setShowLines(true)
            setLineWidth(1f)
            setLineColor(resources.getColor(R.color.hm_primary_blue))
        }
        binding.tip1Text.setText(R.string.region_blocking_tip1)
    }


    private fun initListener() {
        // 监听播放状态变化
        lifecycleScope.launch {
            // Collection starts in onCreate, before any player exists. Every status change then
            // goes to onPlayStatusChanged, which shows or hides the regions.
            playerModel.videoStatus.collect {
                onPlayStatusChanged(it)
            }
        }

        binding.imgTitlebarLeft.setOnClickListener { onBackPressed() }

        // 重设按钮
        binding.resetText.setOnClickListener { showResetDialog() }

        // 保存/确认按钮
        binding.imgTitleRightConfirm.setOnClickListener { saveRegion(false) }

        // 监听手势视图是否移动 & 设置确认按钮状态
        MediatorLiveData<Boolean>().apply {
            // mie1 and mie2 cache the latest move flag from each view, and the mediator emits
            // their OR. Example: view1 moved and view2 not gives true, so the button is enabled at
            // full alpha. After a save resets both views, it gives false and alpha 0.5.
            var mie1 = false
            var mie2 = false
            addSource(binding.gestureView1.isMoveLive) { mic ->
                mie1 = mic
                value = mic || mie2
            }
            addSource(binding.gestureView2.isMoveLive) { mic ->
                mie2 = mic
                value = mic || mie1
            }
        }.observe(this) {
            binding.imgTitleRightConfirm.isEnabled = it
            binding.imgTitleRightConfirm.alpha = if (it) 1f else 0.5f
        }

        // 检测开关
        binding.scopeAlertItem.setEventListener(object : SwitchableSettingItem.SettingItemListener {
            // Tapping the item, as opposed to toggling its switch, shows LOADING and reruns the
            // mode's loader. That loader ends in a loaded state or in FAILED.
            override fun onClicked(settingItem: SwitchableSettingItem) {
                // 重新加载区域配置
                binding.scopeAlertItem.setState(SwitchableSettingItem.State.LOADING)
                loadRegionConfig()
            }

            override fun onCheckChanged(settingItem: SwitchableSettingItem, isChecked: Boolean) {
                // Every switch change goes straight to switchRegion, which writes the new status
                // to the device and rolls back on failure.
                switchRegion(isChecked)
            }

        })


        // 切换手势视图
        binding.gestureView1.setOnSingleClickListener {
            // Choosing a view by tapping sets the channel the reset dialog acts on, and shows only
            // that view's border.
            channel = 1
            binding.borderLine1.visibility = View.VISIBLE
            binding.borderLine2.visibility = View.GONE
        }
        binding.gestureView2.setOnSingleClickListener {
            channel = 2
            binding.borderLine1.visibility = View.GONE
            binding.borderLine2.visibility = View.VISIBLE
        }
    }

    // ==================== Data Loading ====================

    private fun loadRegionConfig() {
        // An unknown mode loads nothing and leaves the switch in whatever state it already has.
        when (mode) {
            MODE_ZONE -> loadAIRegionConfig()
            MODE_BLOCK -> loadRegionShieldingConfig()
            MODE_PACKAGE -> loadPackageRegionConfig()
        }
    }

    /**
     * Both requests must succeed: zip fails if either source fails, and the switch then shows
     * FAILED. The pair lets a single callback set the switch from the sensitivity and the points
     * from the region config.
     */
    private fun loadPackageRegionConfig() {
        binding.scopeAlertItem.setState(SwitchableSettingItem.State.LOADING)
        // 合并查询：区域数据和灵敏度数据
        Single.zip(
            dpViewModel.getDpNodes(arrayOf("aiDetectionConfig")).map {
                // Parses the node's raw JSON string. A parse exception thrown inside map reaches
                // the error callback of the zipped Single.
                Gson().fromJson(it, DoorbellAIDetectionConfigInfo::class.java)
            },
            bellAlarmViewModel.getPackageRegionConf(),
            {
                hasPackageAI: DoorbellAIDetectionConfigInfo,
                regionConf: RegionDectInfo ->
                hasPackageAI to regionConf
            }
        ).subscribe(
            { (hasPackageAI, regionConf) ->
                regionDectInfo = regionConf
                // The parsed config is kept so switchRegion can change its sensitivity and send it
                // back.
                aiDetectionConfig = hasPackageAI.aiDetectionConfig?.value

                //从灵敏度判断包裹检测开关
                val isEnabled =
                    hasPackageAI.aiDetectionConfig?.value?.packetDetectionSensitivity == 2
                // The switch counts as on only when the sensitivity is exactly 2, the same value
                // switchRegion writes when turning it on.
                binding.scopeAlertItem.setSwitchAndMarkLoaded(isEnabled)

                // The player starts only when the feature is on. The points are still applied
                // either way, so the regions are ready if the user turns it on later.
                if (isEnabled) {
                    initPlayer()
                    setRegionPanelVisible(true)
                }

                // 等待视图测量完成后应用区域配置
                binding.gestureView1.post { applyRegionConfig(regionConf) }
            },

            { error ->
                Log.e(TAG, "getZoneAlarmConf error: ${error.message}", error)
                // On failure regionDectInfo stays as it was, so switchRegion and saveRegion keep
                // refusing to act if no load has ever succeeded.
                binding.scopeAlertItem.setState(SwitchableSettingItem.State.FAILED)
            }
        ).also(::addDisposed)
    }

    private fun loadRegionShieldingConfig() {
        binding.scopeAlertItem.setState(SwitchableSettingItem.State.LOADING)
        // Has the same flow as the zone loader but reads the region-shielding config, which
        // saveRegion and switchRegion later write with setRegionShieldingConf.
        bellAlarmViewModel.getRegionShieldingConf().subscribe({ regionDectInfo ->
            this.regionDectInfo = regionDectInfo
            // The first entry's status drives the switch. An empty regionConf leaves it off.
            val isEnabled = regionDectInfo.regionConf.firstOrNull()?.status == 1
            Log.d(TAG, "loadBlockRegionConfig: status=$isEnabled")

            binding.scopeAlertItem.setSwitchAndMarkLoaded(isEnabled)
            if (isEnabled) {
                initPlayer()
                setRegionPanelVisible(true)
            }

            // 等待视图测量完成后应用区域配置
            binding.gestureView1.post { applyRegionConfig(regionDectInfo) }
        }, { error ->
            Log.e(TAG, "getRegionShieldingConf error: ${error.message}", error)
            binding.scopeAlertItem.setState(SwitchableSettingItem.State.FAILED)
        }).also(::addDisposed)
    }

    private fun loadAIRegionConfig() {
        binding.scopeAlertItem.setState(SwitchableSettingItem.State.LOADING)
        // The first entry's status decides the switch. A missing first entry leaves it off.
        bellAlarmViewModel.getZoneAlarmConf().subscribe({ regionDectInfo ->
            this.regionDectInfo = regionDectInfo
            val isEnabled = regionDectInfo.regionConf.firstOrNull()?.status == 1
            Log.d(TAG, "loadAIRegionConfig: status=$isEnabled")
            binding.scopeAlertItem.setSwitchAndMarkLoaded(isEnabled)
            if (isEnabled) {
                initPlayer()
                setRegionPanelVisible(true)
            }

            // 等待视图测量完成后应用区域配置
            binding.gestureView1.post { applyRegionConfig(regionDectInfo) }
        }, { error ->
            Log.e(TAG, "getZoneAlarmConf error: ${error.message}", error)
            binding.scopeAlertItem.setState(SwitchableSettingItem.State.FAILED)
        }).also(::addDisposed)
    }

    private fun applyRegionConfig(regionDectInfo: RegionDectInfo) {
        // Points are applied only when gestureView1 has a non-zero size. An unmeasured view skips
        // the update silently, which is why callers post this onto the view.
        val regionConfig = regionDectInfo.regionConf.toList()
        if (binding.gestureView1.width > 0 && binding.gestureView1.height > 0) setRegions(regionConfig)
    }

    /**
     * 配置区域默认点位
     */
    private fun setDefaultPointsOf(channel: Int = 0, onPointsReset: (() -> Unit)? = null) {
        // Channel 1 or 2 resets a single view. Any other value, including the default 0, resets
        // both views.
        val gestureViews = when (channel) {
            1 -> listOf(binding.gestureView1)
            2 -> listOf(binding.gestureView2)
            else -> listOf(binding.gestureView1, binding.gestureView2)
        }


        // 为每个GestureView设置后处理，确保获取的宽高有效。实际效果是先执行点位设置，再执行保存逻辑
        gestureViews.forEachIndexed { index, gestureView ->
            gestureView.post {
                // 获取GestureView的宽度和高度
                val width = gestureView.width
                // The size is read inside post so layout has given the view real dimensions. A
                // zero size only logs, and the callback is then not invoked.
                val height = gestureView.height
                // 确保宽高有效后再调用setPointList
                if (width > 0 && height > 0) {
                    val centerY = height / 2f
                    // 门铃包裹检测预设区域宽70%、水平居中、位于下半部分；门铃区域检测及遮挡区域是中间1/2
                    val rectWidth =
                        if (mode == MODE_PACKAGE) (width * 0.7f) else (width * 0.5f)
                    // Example with width 400 and height 300. Other modes give rectWidth 200,
                    // rectHeight 150, left 100, top 75, right 300 and bottom 225. Package mode
                    // gives rectWidth 280, left 60, top 150 and bottom 300.
                    val rectHeight = centerY

                    val left = (width - rectWidth) / 2
                    val top = if (mode == MODE_PACKAGE) centerY else (height - rectHeight) / 2
                    val right = left + rectWidth
                    val bottom = top + rectHeight
                    // Corners are listed clockwise from top-left in pixel coordinates, unlike the
                    // percentage points used by setRatioPointList.
                    val points = arrayListOf(
                        PointF(left, top),
                        PointF(right, top),
                        PointF(right, bottom),
                        PointF(left, bottom)
                    )
                    gestureView.setPointList(
                        points
                    )

                    // 在最后一个视图设置完成后调用回调
                    if (index == gestureViews.size - 1) {
                        // The callback runs only from the last view's post, after its points are
                        // set. If that view has no size, the save chained by the reset dialog does
                        // not run.
                        onPointsReset?.invoke()
                    }
                } else {
                    Log.w(TAG, "setDefaultPoints: invalid view size")
                }
            }
        }
    }

    /**
     * Maps each server entry to a gesture view by chNo: 0 and 1 go to gestureView1, and 2 goes to
     * gestureView2. An entry that is empty or has no rects gets default points instead.
     */
    private fun setRegions(response: List<GetScopeAlarmStatusResponse>) {
        //如果返回为空，给区域设置默认点位
        if (response.isEmpty()) {
            // With no entries at all, defaults depend on the mode: package resets only view 2,
            // zone resets both or just view 1 depending on pet support, and block resets both.
            when (mode) {
                MODE_PACKAGE -> {
                    setDefaultPointsOf(2)
                    binding.gestureView1.showRegion = false
                }

                MODE_ZONE -> {
                    //区域检测不支持宠物时只显示一个区域
                    if (ProductFeature.get().isSupportPetDetection) {
                        setDefaultPointsOf(0)
                    } else {
                        setDefaultPointsOf(1)
                        binding.gestureView2.showRegion = false
                    }
                }

                else -> setDefaultPointsOf(0)
            }
            isRegionLoaded = true
            return
        }
        // Each entry is handled in list order. A return inside the loop stops the remaining
        // entries and leaves isRegionLoaded unchanged.
        for (region in response) {
            Log.d(TAG, "setRegion: $region")
            var points: List<Point>?

            if (region.rectCnt == 0 || region.rects.isEmpty()) {
                // 无区域数据时按通道设置默认点位
                when (region.chNo) {

                    // In package mode, channel 0 or 1 hides view 1 and returns from setRegions, so
                    // no later entry is processed.
                    0, 1 -> {
                        if (mode == MODE_PACKAGE) {
                            binding.gestureView1.showRegion = false
                            return
                        }
                        setDefaultPointsOf(1)
                    }

                    // In zone mode without pet support, channel 2 hides view 2 and returns instead
                    // of drawing a default second region.
                    2 -> {
                        //区域检测不支持宠物时，不设置，让默认只显示一个区域
                        if (mode == MODE_ZONE && !ProductFeature.get().isSupportPetDetection) {
                            binding.gestureView2.showRegion = false
                            return
                        }
                        setDefaultPointsOf(2)
                    }

                    else -> setDefaultPointsOf(0)
                }

                // Defaults have been applied, so the point parsing below is skipped for this
                // entry.
                continue

            } else {
                // Only the first rect is used. Its points stay as the stored integer percentages
                // and are passed on to setRatioPointList.
                points = region.rects[0].points.map { Point(it.x, it.y) }
            }

            // 点数不为4时，需要执行默认点位设置代码段，否则会保持之前的数据
            when (region.chNo) {
                0, 1 -> {
                    if (mode == MODE_PACKAGE) {
                        binding.gestureView1.showRegion = false
                        return
                    }

                    // Exactly four points are needed. Any other count replaces the region with
                    // view 1's default rectangle.
                    if (points.size == 4) {
                        binding.gestureView1.setRatioPointList(points)
                        Log.d(TAG, "updateRegionPointsInternal: channel ${region.chNo} points set, count=${points.size}")

                    } else {
                        Log.d(TAG, "setRegion: channel ${region.chNo} points empty")
                        setDefaultPointsOf(1)
                    }
                }

                2 -> {
                    if (mode == MODE_ZONE && !ProductFeature.get().isSupportPetDetection) {
                        binding.gestureView2.showRegion = false
                        return
                    }
                    // Behaves like the channel 1 branch: four points are applied as ratios, and
                    // any other count gets view 2's defaults.
                    if (points.size == 4) {
                        binding.gestureView2.setRatioPointList(points)
                        Log.d(TAG, "updateRegionPointsInternal: channel ${region.chNo} points set, count=${points.size}")

                    } else {
                        Log.d(TAG, "setRegion: channel ${region.chNo} points empty")
                        setDefaultPointsOf(2)
                    }
                }
            }
        }
        isRegionLoaded = true
    }

    /**
     * 将区域的百分比坐标转换为手势视图中的像素坐标
     */
    private fun region2PointF(region: Region?, gestureView: GestureView): ArrayList<PointF> {
        // Example: a point (25, 50) on a 400×300 view becomes pixel (100, 150). A null region or
        // an unmeasured view gives an empty list.
        if (region == null) {
            return ArrayList()
        }
        val width = gestureView.width.toFloat()
        val height = gestureView.height.toFloat()
        if (width <= 0f || height <= 0f) {
            Log.w(TAG, "region2PointF: invalid view size, width=$width, height=$height")
            return ArrayList()
        }
        val pointList = ArrayList<PointF>()
        for (point in region.points) {
            pointList.add(PointF(point.x * width / 100, point.y * height / 100))
        }
        return pointList
    }

    /**
     * 配置播放器高度，区域框上移和区域框的父容器宽度匹配（点和相对坐标和对应设备的配置是对应的）
     *
     * @param channel 推流通道
     * @param holderWidth 用于获取父容器宽度，设置区域框父容器宽度保持一致，因为实际区域框只有一个容器可见
     * @param cropInfoHeight 区域框上移的距离，约是视频拍摄区域的顶部到屏幕顶部部分的高度
     */
    private fun setupRegionParams(channel: Int, holderWidth: Int, cropInfoHeight: Int) {
        // Channel 2 uses the second container except in block mode, where only the first container
        // is used. Only that container gains cropInfoHeight in height, and only the second
        // container is also shifted down by it. Example: channel 2 in zone mode with crop 40 adds
        // 40 to the height and sets topMargin to 40.
        val regionContainer = if (channel == 2 && mode != MODE_BLOCK) {
            binding.region2Container
        } else {
            binding.region1Container
        }
        val params = regionContainer.layoutParams as FrameLayout.LayoutParams
        params.width = holderWidth
        params.height = params.height + cropInfoHeight
        params.topMargin = if (channel != 2 || mode == MODE_BLOCK) 0 else cropInfoHeight;
        regionContainer.layoutParams = params
        regionContainer.visibility = View.VISIBLE
        Log.d(TAG, "setupRegionParams: channel=$channel, width=$holderWidth, height=${params.height}, topMargin=${params.topMargin}")
    }

    private fun setRegionPanelVisible(show: Boolean) {
        // The player card, tips, reset link and save button all share one visibility, so a
        // disabled feature shows only the switch.
        binding.playerCardView.visibility = if (show) View.VISIBLE else View.GONE
        binding.dectTips.visibility = if (show) View.VISIBLE else View.GONE
        binding.resetText.visibility = if (show) View.VISIBLE else View.GONE
        binding.imgTitleRightConfirm.visibility = if (show) View.VISIBLE else View.GONE
        if (show) {
            // Showing the panel clears any power warning and starts live play with argument 3
            // unless a stream is already playing. The same argument is used in onResume and
            // onPlayErrorClick.
            powerWarnManager.resetWarning()
            if (!playerModel.isPlayingStream()) {
                playerModel.startLivePlay(3)
            }
        } else {
            playerModel.resume()
        }

    }

    private fun updateRegionVisibility(isVisible: Boolean) {
        // Each container needs both playback and its enabled flag. Example: playing in package
        // mode shows region 2 and its border only when channel is 2.
        binding.region1Container.visibility = if (isVisible && region1Enabled) View.VISIBLE else View.GONE
        binding.region2Container.visibility = if (isVisible && region2Enabled) View.VISIBLE else View.GONE
        binding.borderLine1.visibility = if (isVisible && channel == 1) View.VISIBLE else View.GONE
        binding.borderLine2.visibility = if (isVisible && channel == 2) View.VISIBLE else View.GONE
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // A configuration change resizes the views, so the stored ratio points are applied again
        // after the next layout pass.
        if (regionDectInfo != null) binding.gestureView1.post { applyRegionConfig(regionDectInfo!!) }
    }

    override fun onPause() {
        super.onPause()
        if (isPlayerInitialized) {
            // pauseLive runs on the IO dispatcher. onResume restarts the stream only if the switch
            // is still on and nothing is playing.
            lifecycleScope.launch(Dispatchers.IO) {
                playerModel.pauseLive()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (isPlayerInitialized) {
            val shouldResume = binding.scopeAlertItem.getSwitchChecked()
            if (shouldResume && !playerModel.isPlayingStream()) {
                playerModel.startLivePlay(3)
            }
        }
        // 启动轮询获取充电状态
        pollDisposable?.dispose()
        // The first poll fires immediately and then every 25 seconds. A failed request is replaced
        // with a fallback value, so one error does not end the interval.
        pollDisposable = Observable.interval(0, 25, TimeUnit.SECONDS)
            .flatMapSingle { dpViewModel.getDpNodes(arrayOf("isCharging")).onErrorResumeNext { _ -> Single.just("") } }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { dpRet ->
                    Log.d(TAG, "loopLoadDpNodeDispose: $dpRet")
                    val type = object : TypeToken<Map<String, DpValueNode<Boolean>>>() {}.type
                    val dpList: Map<String, DpValueNode<Boolean>>? = Gson().fromJson(dpRet, type)
                    // A missing node or a null parse result counts as not charging, which turns
                    // the warning state off.
                    val dpValue = dpList?.get("isCharging")?.value ?: false
                    powerWarnManager.setWarningState(dpValue)
                },
                { err -> Log.d(TAG, "loopLoadDpNodeDispose: get dp state error ${err.message}") }
            )
    }

    override fun onStop() {
        super.onStop()
        // The field is cleared as well as disposed, so the next onResume starts a fresh interval.
        pollDisposable?.dispose()
        pollDisposable = null
    }


    override fun onDestroy() {
        super.onDestroy()
        // The status view listener is detached before release. releasePlayer runs only if
        // initPlayer completed its texture setup.
        removePlayStatusListener(binding.playStatusView)
        if (isPlayerInitialized) {
            playerModel.releasePlayer()
        }

        lifecycle.removeObserver(bellAlarmViewModel)
        lifecycle.removeObserver(powerWarnManager)

        isPlayerInitialized = false
    }

    /**
     * 处理播放状态变化，根据不同状态执行相应逻辑
     */
    private fun onPlayStatusChanged(videoStatus: PlayStatus.VideoStatus) {
        Log.d(TAG, "onStateChange: $videoStatus")

        // Regions are drawn only while playing or paused. A disconnect also schedules a reconnect
        // check, and every other status hides them.
        when (videoStatus) {
            PlayStatus.VideoStatus.Playing,
            PlayStatus.VideoStatus.Pause -> updateRegionVisibility(true)

            PlayStatus.VideoStatus.Play_Disconnect -> {
                // 断开时延迟后尝试重新播流
                delayResumeForDisconnect()
                updateRegionVisibility(false)
            }

            // 其他状态 -> 隐藏区域
            else -> updateRegionVisibility(false)
        }
    }

    // ==================== Region Helpers ====================

    /**
     * 切换检测开关
     */
    private fun switchRegion(isChecked: Boolean) {
        // Without a successful load there is nothing to send, so the toggle is ignored and the
        // switch is not changed here.
        val regionDectConf = regionDectInfo
        if (regionDectConf == null) {
            Log.e(TAG, "switchRegion: regionDectConf not initialized")
            return
        }

        // The previous statuses are captured before they are overwritten, so the error path can
        // restore each entry and the switch from the first entry.
        val prevState = regionDectConf.regionConf[0].status
        val prevStatuses = regionDectConf.regionConf.map { it.status }

        if (isChecked && !isPlayerInitialized) {
            // Turning on before any player exists creates it, so setRegionPanelVisible below has a
            // player to start.
            initPlayer()
        }

        // 立即更新播放器显示状态
        setRegionPanelVisible(isChecked)
        binding.scopeAlertItem.setState(SwitchableSettingItem.State.LOADING)

        // 更新所有通道状态
        regionDectConf.regionConf.forEach { it.status = if (isChecked) 1 else 0 }

        // Every mode sends the mutated regionDectConf. Package mode also writes the AI config
        // node, and both writes must succeed.
        val switchObservable = when (mode) {
            MODE_ZONE -> bellAlarmViewModel.setZoneAlarmConf(regionDectConf)
            MODE_BLOCK -> bellAlarmViewModel.setRegionShieldingConf(regionDectConf)
            MODE_PACKAGE -> {
                val current = aiDetectionConfig
                if (current == null) {
                    Log.d(TAG, "switchCheck: aiDetectionConfig is null !!!!")
                    return
                }
                // On writes 2, the value the package loader treats as enabled. Off writes
                // SENSITIVITY_OFF.
                current.packetDetectionSensitivity =
                    if (!isChecked) SENSITIVITY_OFF else 2
                Single.zip(
                    bellAlarmViewModel.setPackageRegionConf(regionDectConf),
                    dpViewModel.setDpNodes(mapOf("aiDetectionConfig" to current)),
                    { _, _ -> true })
            }

            else -> Single.error<String>(IllegalStateException("Invalid mode"))
        }
        // Success confirms the new switch state. Failure puts back the statuses, the switch and
        // the panel visibility captured before the toggle.
        switchObservable.subscribe(
            {
                binding.scopeAlertItem.setSwitchAndMarkLoaded(isChecked)
                Log.d(TAG, "switchRegion success: isChecked=$isChecked")
            },
            {
                // Restores the UI and the regionConf status values to the pre-toggle state.
                regionDectConf.regionConf.forEachIndexed { i, item -> item.status = prevStatuses[i] }
                binding.scopeAlertItem.setSwitchAndMarkLoaded(prevState == 1)
                setRegionPanelVisible(prevState == 1)
                Log.e(TAG, "switchRegion error: ", it)
            }
        ).also(::addDisposed)
    }

    private fun showResetDialog() {
        // The channel name only appears in the zone dialog title. The package and block titles are
        // fixed.
        val channelName = if (channel == 1) getString(R.string.tag_cam_top) else getString(R.string.tag_cam_bottom)
        val dialogTitle = when (mode) {
            MODE_ZONE -> getString(R.string.reset_bell_dect_region, channelName)
            MODE_PACKAGE -> getString(R.string.reset_package_region)
            else -> getString(R.string.reset_block_region)
        }

        // OK, labelled save, resets the current channel and saves. The cancel button only closes
        // the dialog.
        CommonDialog.create(this).setInfoTitle(dialogTitle).setokButtonText(R.string.save)
            .setcancelButtonText(R.string.abandon).onDialogClick(this::onSaveDialogClick)
            .show()
    }

    /**
     * 按当前通道重置默认点位并保存
     */
    private fun onSaveDialogClick(
        dialog: CommonDialog,
        view: View?,
        which: CommonDialog.BUTTON
    ) {
        // Only OK acts. The save is chained as the callback so it runs after the posted point
        // reset has set the new points.
        when (which) {
            CommonDialog.BUTTON.OK -> {
                // 传入回调，在点位设置完成后执行保存
                setDefaultPointsOf(channel) {
                    // 点位设置完成后执行保存逻辑
                    saveRegion(false)
                }
            }

            else -> {}
        }
        // The dialog closes for every button, whatever was chosen.
        dialog.dismiss()
    }

    /**
     * 保存区域配置 - 根据当前视图位置重新计算点位
     */
    private fun saveRegion(finishAfterSave: Boolean) {
        // Stays on screen after saving. Only the back-dialog path passes true so that the activity
        // finishes once the save succeeds.
        Log.i(TAG, "saveRegion()")
        // 确保regionDectInfo已初始化
        if (regionDectInfo == null) {
            Log.e(TAG, "regionDectConf not initialized")
            ToastHelper.showShort(getString(R.string.set_fail))
            return
        }

        // 获取两个区域的手势视图
        val gestureView1 = binding.gestureView1
        val gestureView2 = binding.gestureView2

        // 获取当前坐标和视图尺寸
        val gesturePointList1 = gestureView1.strictPointList
        // Both views' points are scaled by the width and height of gestureView1.
        val gesturePointList2 = gestureView2.strictPointList
        val viewWidth = gestureView1.width
        val viewHeight = gestureView1.height

        // 遍历所有区域配置，更新对应切片的坐标点
        regionDectInfo?.regionConf?.forEach { item ->
            when {
                (item.chNo == 1 || item.chNo == 0) && gesturePointList1.size == 4 && region1Enabled -> { // CH1
                    // Example: x 150, minX 50, width 400 gives round(100·100/400) = 25. y 75 with
                    // height 300 gives 25. Entries are rewritten only for enabled regions with
                    // exactly four points; other entries keep their previous rects.
                    val newRegion = Region().apply {
                        points = gesturePointList1.map { point ->
                            PointForRegion(
                                ((point.x - gestureView1.minX) * 100 / viewWidth).roundToInt(),
                                (point.y * 100 / viewHeight).roundToInt()
                            )
                        }.toTypedArray()
                        points_count = 4
                    }
                    item.rects = listOf(newRegion)
                }

                item.chNo == 2 && gesturePointList2.size == 4 && region2Enabled -> { // CH2
                    val newRegion = Region().apply {
                        points = gesturePointList2.map { point ->
                            PointForRegion(
                                ((point.x - gestureView2.minX) * 100 / viewWidth).roundToInt(),
                                (point.y * 100 / viewHeight).roundToInt()
                            )
                        }.toTypedArray()
                        points_count = 4
                    }
                    item.rects = listOf(newRegion)
                }
            }
        }


        // 保存配置
        val saveObservable = when (mode) {
            // Mode picks the write call, matching the loader that filled regionDectInfo. An
            // unknown mode throws here.
            MODE_ZONE -> bellAlarmViewModel.setZoneAlarmConf(regionDectInfo!!)
            MODE_BLOCK -> bellAlarmViewModel.setRegionShieldingConf(regionDectInfo!!)
            MODE_PACKAGE -> bellAlarmViewModel.setPackageRegionConf(regionDectInfo!!)
            else -> throw IllegalArgumentException("mode error")

        }
        // Results are handled on the main thread because the success path shows a toast, resets
        // view state and may finish the activity.
        saveObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(
            {
                ToastHelper.showShortRes(this, R.string.save_success)
                if (!isFinishing) {
                    // Clearing the move flags makes the mediator disable the save button, and
                    // makes onBackPressed exit without asking.
                    gestureView1.setMove(false)
                    gestureView2.setMove(false)
                }
                if (finishAfterSave) {
                    finish()
                }
            },
            {
                Log.e(TAG, "saveRegion error: ${it.message}", it)
                ToastHelper.showShort(getString(R.string.set_fail))
            }
        ).also(::addDisposed)
    }

    override fun onBackPressed() {
        // 检查是否有未保存的更改
        val hasUnsavedChanges = binding.gestureView1.hasMoved
                || binding.gestureView2.hasMoved

        // The prompt appears only if a region moved and the save button is still enabled.
        // Otherwise back exits directly.
        if (hasUnsavedChanges && binding.imgTitleRightConfirm.isEnabled) {
            // 有未保存更改且保存按钮可用，弹出确认对话框
            CommonDialog.create(this)
                .setInfoTitle(R.string.setting_save_unsaved_changes)
                .setokButtonText(R.string.save)
                .setcancelButtonText(R.string.cancel)
                .onDialogClick(this::onBackDialogClick)
                .show()
        } else {
            Log.d(TAG, "onBackPressed: gestureView1 isMove = ${binding.gestureView1.hasMoved}" +
                    " gestureView2 isMove = ${binding.gestureView2.hasMoved}" +
                    " imgTitleRightConfirm isEnable = ${binding.imgTitleRightConfirm.isEnabled}")
            super.onBackPressed()
        }
    }

    /**
     * 延迟重连播放视频，只处理视频断开状态
     */
    private fun delayResumeForDisconnect() {
        // 重置之前的任务
        resumeJob?.cancel()
        // Waits 2 seconds after a disconnect. It reconnects only if the device is online, a
        // network exists, the status view is not waiting for mobile-data consent, and the stream
        // is still disconnected.
        resumeJob = lifecycleScope.launch {
            delay(2000.milliseconds)
            // 获取设备判断当前是否在线
            val currentDevice =
                DeviceCache.getInstance().getDevice(deviceId)
            if (currentDevice != null) {
                val isOnline = currentDevice.isOnline()
                val viewStatus = binding.playStatusView.viewStatus.get()
                val videoStatus = playerModel.playStatus.videoStatus
                // 获取当前网络信息
                val netType = NetworkTypeUtils.getNetType(this@BellScopeDetectSetActivity)
                Log.d(TAG, "delayResumeForDisconnect: isOnline = $isOnline netType = $netType videoStatus = $videoStatus viewStatus = $viewStatus")
                // 设备在线、网络可用、viewStatus 非 PlayMobile 且 VideoStatus 为 DISCONNECT 时尝试重连
                if (isOnline && netType != NetType.NOME && viewStatus != PlayAction.PlayMobile && videoStatus == PlayStatus.VideoStatus.Play_Disconnect) {
                    playerModel.reconnectLivePlay()
                }
            }
        }
    }

    /**
     * OK saves and finishes after success. CANCEL finishes without saving. Any other button keeps
     * the user on this screen.
     */
    private fun onBackDialogClick(
        dialog: CommonDialog,
        view: View?,
        which: CommonDialog.BUTTON
    ) {
        when (which) {
            CommonDialog.BUTTON.OK -> {
                // 保存并返回
                saveRegion(true)
            }

            CommonDialog.BUTTON.CANCEL -> {
                // 不保存直接返回
                finish()
            }

            else -> {
                // 其他按钮，留在当前页面
            }
        }
        dialog.dismiss()
    }


    //============================初始化播放器=============================

    /**
     * 初始化播放器
     */
    private fun initPlayer() {
        // A repeat call is ignored once the flag is set. The flag is only set later, in the
        // texture callback, so calls made before then run the setup again.
        if (isPlayerInitialized) {
            Log.d(TAG, "Player already initialized")
            return
        }
        // 双目设备使用通道 2
        val streamChannelId = if (ProductFeature.get()?.isDoubleDev == true) {
            2
        } else {
            1
        }
        // The stream channel is 2 for devices reporting isDoubleDev and 1 otherwise. The same
        // value sizes the play view and starts the first stream.
        playerModel.initialize(deviceId, streamChannelId)

        playerModel.initPlayer()
        // 电量警告
        lifecycleScope.launch {
            // While recording is active, the power warning manager is told the video is paused.
            playerModel.recordState.collect { powerWarnManager.setVideoPause(it == RecordingModel.RecordState.Recording) }
        }

        binding.playStatusView.setOnClickErrorListener(this::onPlayErrorClick)
        addPlayStatusListener(binding.playStatusView)
        addPlayStatusListener(powerWarnManager)
        binding.playViewV2.setChannelCount(streamChannelId, true)
        // Each texture is handed to the player as it appears. Live play starts, and the
        // initialized flag is set, only once all textures exist.
        binding.playViewV2.doOnTextureAvailable = { which, surfaceTexture, _ ->
            playerModel.setSurface(which, Surface(surfaceTexture))
            if (binding.playViewV2.allTextureAvailable) {
                lifecycleScope.launch(Dispatchers.IO) {
                    playerModel.startLivePlay(streamChannelId)
                    isPlayerInitialized = true
                }
            }
        }
        // When a texture is destroyed, only that texture's channel is stopped, and the player is
        // kept.
        binding.playViewV2.doOnTextureDestroyed = {
            Log.d(TAG, "TextureView destroyed, which=${it}")
            playerModel.stopChannel(it)
        }
    }

    private fun onPlayErrorClick(view: View?) {
        // Retrying from the error view clears the power warning and restarts live play with
        // argument 3.
        powerWarnManager.resetWarning()
        playerModel.startLivePlay(3)
    }

    //==================监听器===================

    private fun addPlayStatusListener(playStatusListener: PlayStatusListener) {
        // Both the status view and the power warning manager are registered here, so both follow
        // the player's status changes.
        playerModel.playStatus.onSourceChanged(playStatusListener)
    }

    private fun removePlayStatusListener(playStatusListener: PlayStatusListener) {
        playerModel.playStatus.onSourceError(playStatusListener, "unregisterPlayStatusListener")
    }


    companion object {
        /**
         * The extra keys are private, so callers must build the intent through launch or
         * startActivity.
         */
        private const val EXTRA_DEVICE_ID = "device_id"

        // 模式类型常量
        const val MODE_ZONE = 1 // 区域检测
        const val MODE_BLOCK = 2 // 遮挡区域
        private const val EXTRA_MODE = "mode"

        //包裹检测
        const val MODE_PACKAGE = 3

        //在dp配置中使用
        const val SENSITIVITY_OFF = 4

        @JvmStatic
        fun launch(context: Activity, deviceId: String, mode: Int) {
            // Passes the mode explicitly. onCreate reads it and sets the enabled regions, the UI
            // and the loader from it.
            val intent = Intent(context, BellScopeDetectSetActivity::class.java)
            intent.putExtra(EXTRA_DEVICE_ID, deviceId)
            intent.putExtra(EXTRA_MODE, mode)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startActivity(context: Activity, deviceId: String) {
            // Puts no mode extra, so the screen opens in zone mode.
            val intent = Intent(context, BellScopeDetectSetActivity::class.java)
            intent.putExtra(EXTRA_DEVICE_ID, deviceId)
            context.startActivity(intent)
        }

    }

}
