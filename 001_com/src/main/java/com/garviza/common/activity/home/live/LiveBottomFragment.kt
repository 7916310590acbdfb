/*
 * Builds the bottom panel of a single-device live page: a card of recorded push messages,
 * cloud-service and AI-setting buttons, and a looping banner carousel. The device id comes from
 * the fragment arguments and is handed to two fragment-scoped ViewModels in onViewCreated, before
 * the buttons and banner are wired. The parent fragment must implement ILiveBottomHost, which
 * handles navigation, permission data and talking/recording checks. The host drives later updates
 * through public methods, most of which return early until the binding exists. Rx subscriptions go
 * into one CompositeDisposable, which is cleared when the view is destroyed.
 */
package com.garviza.common.activity.home.live

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.VelravikApplication
import com.garviza.aiview.CarouselRecyclerView
import com.garviza.common.R
import com.garviza.common.activity.web.AdWebViewActivity
import com.garviza.common.activity.web.CloudServiceUtil
import com.garviza.common.base.BaseActivity
import com.garviza.common.base.BaseFragment
import com.garviza.common.bean.CarouserBannerData
import com.garviza.common.bean.DeviceSharePermission
import com.garviza.common.databinding.FragmentLiveCommonBottomBinding
import com.garviza.common.model.CloudServiceViewModel
import com.garviza.common.model.PushMsgCardViewModel
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.AppHelper
import com.lanlevio.adapter.lemon.CvrsInfoHelper
import com.lanlevio.adapter.lemon.DeviceCommandUtils
import com.lanlevio.adapter.lemon.GlideUtil
import com.lanlevio.adapter.lemon.ToastUtil
import com.velravik.sdk.device.enumtype.AROperetionType
import com.velravik.sdk.platform.entity.v3.PushMsg
import com.velravik.sdk.platform.response.cloud.GetCVRsInfo2Response
import com.velravik.sdk.utils.device.ProductFeature
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import kotlin.jvm.JvmStatic

/**
 * 单设备直播页的底部碎片。
 *
 * 设计要点：
 *  - 采用 by lazy 管理 ViewModel，只有真正使用时才创建；
 *  - 自身作为 ViewModel 的 owner；
 *  - 负责展示推送消息卡片、云服务推广条、AI 入口等区域。
 */
class LiveBottomFragment : BaseFragment() {

    /**
     * Assigned in onCreateView, so the host may call public methods before it exists; those
     * methods check isInitialized first.
     */
    private lateinit var binding: FragmentLiveCommonBottomBinding
    /**
     * Read from arguments on first access; if the argument is missing, it falls back to an empty
     * string rather than null.
     */
    private val deviceId: String by lazy { readDeviceId() }
    /**
     * Created through ViewModelProvider with this fragment as owner, so repeated lookups return
     * the same instance while the fragment lives.
     */
    private val pushMsgCardViewModel: PushMsgCardViewModel by lazy { createPushMsgCardViewModel() }
    private val cloudServiceViewModel: CloudServiceViewModel by lazy { createCloudServiceViewModel() }
    /**
     * Set only by updateCloudServiceMarker. When non-empty, toCloudServicePage opens this URL in
     * AdWebViewActivity instead of the default cloud-service jump.
     */
    var cloudActivityUrl: String? = null
    /**
     * Lives on the fragment, not the view, so entries survive view recreation; setupBanner and
     * refreshBanner both read its size for the dot indicator.
     */
    var banners: MutableList<CarouserBannerData> = mutableListOf()
    /**
     * Cleared in onDestroyView so pending results no longer reach a binding whose view is gone.
     */
    private val disposables = CompositeDisposable()

    /**
     * The cast throws if there is no parent fragment or the parent does not implement
     * ILiveBottomHost.
     */
    private val liveBottomHost: ILiveBottomHost
        get() = parentFragment as ILiveBottomHost

    private fun setupButtons() {
        // The card stays in its loading state until a message result, an empty state or a
        // permission page replaces it.
        binding.recordCard.setLoading(true)

        binding.recordLayout.setOnClickListener {
            val sharePermission = liveBottomHost.getHostDeviceSharePermission()
            // Blocks only when permissions have been fetched and replay is missing; before the
            // fetch completes, navigation is allowed.
            if (sharePermission.isSharePermissionGet && !sharePermission.hasReplayPermission()) {
                ToastUtil.showShortRes(context, R.string.telecontrol_permission_not_granted)
                return@setOnClickListener
            }

            navigateToRecordMsg(null)
        }
        // A tapped item passes its message, while tapping the layout itself passes null.
        binding.recordCard.setOnItemClickListener { msg ->
            navigateToRecordMsg(msg)
        }

        // Owner devices get working buttons; other devices get a toast on tap and both buttons
        // dimmed to 0.4 alpha.
        if (ProductFeature.get().isOwnerDevice()) {
            binding.cloudServiceBinding.cloudButton.setOnClickListener {
                toCloudServicePage()
            }
            binding.cloudServiceBinding.aiSettingButton.setOnClickListener {
                liveBottomHost.toAiActivity()
            }
        } else {
            binding.cloudServiceBinding.cloudButton.setOnClickListener {
                ToastUtil.showShortRes(context, R.string.not_support_buy_cloud_service)
            }
            binding.cloudServiceBinding.cloudButton.alpha = 0.4f
            binding.cloudServiceBinding.aiSettingButton.setOnClickListener {
                ToastUtil.showShortRes(context, R.string.si_setting_tip_not_permission)
            }
            binding.cloudServiceBinding.aiSettingButton.alpha = 0.4f
        }
    }

    private fun setupBanner() {
        val data = CarouserBannerData()
        data.setTestRes(R.string.tv_customer_service)
        data.setSubTextRes(R.string.tv_customer_service_provider)
        data.setDrawableRes(R.drawable.ic_bg_service_ad)
        // Checks by text resource so the customer-service entry is added once, even when the view
        // is recreated and this runs again on the same list.
        if (banners.none { it.getTestRes() == R.string.tv_customer_service }) {
            banners.add(data)
        }

        binding.xbDotView.setNum(banners.size)
        binding.recyclerBanner.setBannerData(
            R.layout.item_dual_live_service, banners,
            object : CarouselRecyclerView.OnBannerListener {
                override fun onBindItem(view: View?, i: Int) {
                    // The carousel hands out a growing position, and modulo maps it back into the
                    // list; with 3 banners, position 7 binds banners[1].
                    val realPosition = i % banners.size
                    val img = view?.findViewById<ImageView>(R.id.img) ?: return
                    val text = view.findViewById<TextView>(R.id.tvText)
                    val tvSubText = view.findViewById<TextView>(R.id.tv_sub_text)

                    banners[realPosition].let {
                        // A text resource of 0 marks a remote-image banner loaded from its URL;
                        // otherwise text, subtext and drawable all come from resources.
                        if (it.getTestRes() == 0) {
                            GlideUtil.loadRounded(requireContext(), it.getImgUrl(), 16, img)
                        } else {

                            text.setText(it.getTestRes())
                            GlideUtil.loadDrawableRounded(
                                requireContext(),
                                resources.getDrawable(it.getDrawableRes()),
                                16, img
                            )
                            tvSubText?.setText(it.getSubTextRes())
                        }
                    }
                    // Only the first entry in the list opens the online service. Other positions
                    // get an empty listener, which replaces any listener left on a view previously
                    // bound to position 0.
                    if (realPosition == 0) {
                        view.setOnClickListener {
                            liveBottomHost.checkTalkingOrRecordingStatus {
                                AppHelper.getSmartHomeManager2()
                                    .openHostOnLineService(
                                        requireActivity() as BaseActivity,
                                        deviceId
                                    )
                            }
                        }
                    } else {
                        view.setOnClickListener { }
                    }

                }

                override fun onPageSelected(context: Context?, realPosition: Int) {
                    // The same modulo picks the dot, so with 3 banners, position 4 selects dot 1.
                    Log.i(TAG, "onPageChangeListener position=${realPosition % banners.size} realPosition=${realPosition}")
                    binding.xbDotView.setSelected(realPosition % banners.size)
                }
            }
        )
    }

    /**
     * Dims the record entry when replay is not allowed. It loads messages only when cloud-message
     * permission is granted; otherwise it shows the not-granted page.
     */
    fun updateReplayPermission(sharePermission: DeviceSharePermission) {
        if (!::binding.isInitialized) return

        val hasReplayPermission = sharePermission.hasReplayPermission()

        if (!hasReplayPermission) {
            binding.recordLayout.alpha = 0.4f
        } else {
            binding.recordLayout.alpha = 1f
        }

        if (sharePermission.hasCloudMessagePermission) {
            loadPushMessages()
        } else {
            binding.recordCard.showEmptyPage(R.string.telecontrol_permission_not_granted, true)
        }
    }

    @SuppressLint("CheckResult")
    fun loadPushMessages() {
        // Each call adds a new subscription. On success, it shows the messages or the empty state.
        // On failure, it shows a retry action that resets the card to loading and calls this
        // method again.
        disposables.add(pushMsgCardViewModel.loadPushMsgs()
            .subscribe(
                { pushMsgs ->
                    Log.d(TAG, "getPushMsgSimple 获取成功 size ${pushMsgs.size}")
                    val hasData = pushMsgs.isNotEmpty()
                    if (hasData) {
                        binding.recordCard.setMessages(pushMsgs)
                    } else {
                        binding.recordCard.showEmpty(true)
                    }
                },
                Consumer { th ->
                    Log.e(TAG, "getPushMsgSimple fail", th)
                    binding.recordCard.showRetry {
                        binding.recordCard.hideStateViews()
                        binding.recordCard.setLoading(true)
                        loadPushMessages()
                    }
                }))
    }

    /**
     * Shows a promotional label on the cloud button and may store an activity URL. Empty text
     * returns early and leaves the label as it was.
     */
    fun updateCloudServiceMarker(
        text: String?,
        textColor: String?,
        bgColor: String?,
        activityUrl: String?
    ) {
        if (!::binding.isInitialized) return

        Log.d(TAG, "updateCloudServiceMarker text=$text textColor=$textColor bgColor=$bgColor")
        if (TextUtils.isEmpty(text)) {
            return
        }
        binding.cloudServiceBinding.cloudButton.markView.visibility = View.VISIBLE
        binding.cloudServiceBinding.cloudButton.markView.text = text
        if (!TextUtils.isEmpty(textColor)) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // the colour must be in a form it accepts.
            binding.cloudServiceBinding.cloudButton.markView.setTextColor(Color.parseColor(textColor))
        }
        // 只接受 http 开头的活动地址
        if (!TextUtils.isEmpty(activityUrl)) {
            // The prefix check is case-sensitive and also admits https. A URL that fails it leaves
            // any earlier URL in place.
            if (activityUrl!!.startsWith("http")) {
                cloudActivityUrl = activityUrl
                Log.d(TAG, "updateCloudServiceMarker cloudActivityUrl $cloudActivityUrl")
            }
        }
        if (!TextUtils.isEmpty(bgColor)) {
            // The cast requires the label background to be a GradientDrawable; any other drawable
            // type throws here.
            val background = binding.cloudServiceBinding.cloudButton.markView.background

            (background as GradientDrawable).setColor(Color.parseColor(bgColor))
        }
    }

    private fun loadCloudActivityRecommendation() {
        // Only owner devices ask for a recommendation. If the request fails, the label is hidden
        // instead of keeping stale text.
        if (!ProductFeature.get().isOwnerDevice) {
            return
        }
        disposables.add(cloudServiceViewModel.getActivityRecommendation(false).subscribe({
            Log.d(TAG, "getCloudServiceActivityCommendation 获取成功")
            val activityDesc = it.activityDesc
            val activityDescColor = it.activityDescColor
            val activityDescBgColor = it.activityDescBgColor
            updateCloudServiceMarker(
                activityDesc,
                activityDescColor,
                activityDescBgColor,
                it.activityUrl
            )
        }, {
            Log.e(TAG, "getCloudServiceActivityCommendation fail", it)
            hideCloudServiceMarker()
        }))
    }

    override fun onDestroyView() {
        // Subscriptions are cleared before the view is torn down, so callbacks cannot touch the
        // binding afterwards.
        disposables.clear()
        super.onDestroyView()
    }

    fun hideCloudServiceMarker() {
        if (::binding.isInitialized) {
            binding.cloudServiceBinding.cloudButton.markView.visibility = View.GONE
        }
    }

    /**
     * Reports a RECORD operation for this device before the host opens the record screen. A null
     * msg means the list was opened without a chosen message.
     */
    fun navigateToRecordMsg(msg: PushMsg?) {
        Log.i(
            TAG, "doNavigateToRecordMsg msgId=${msg?.msgId}"
        )

        DeviceCommandUtils.reportDeviceOperation(
            deviceId,
            AROperetionType.RECORD
        )

        liveBottomHost.toRecordActivity(msg)

    }

    companion object {
        const val ARG_DEVICE_ID = "device_id"

        /**
         * 创建携带设备 id 参数的实例
         */
        @JvmStatic
        fun newInstance(deviceId: String): LiveBottomFragment {
            // The id travels in the arguments Bundle, so readDeviceId can get it back when the
            // fragment is recreated.
            val fragment = LiveBottomFragment()
            fragment.arguments = Bundle().apply {
                putString(ARG_DEVICE_ID, deviceId)
            }
            return fragment
        }
    }

    fun setCloudServiceIconRes(drawableRes: Int) {
        if (::binding.isInitialized) {
            binding.cloudServiceBinding.cloudButton.iconView
                .setImageResource(drawableRes)
        }
    }

    fun setCloudServiceIcon(response: GetCVRsInfo2Response) {
        if (::binding.isInitialized) {
            CvrsInfoHelper.updateCloudServiceIcon(binding.cloudServiceBinding.cloudButton.iconView, response)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Passes false for attachToParent because the fragment manager adds the returned root
        // itself.
        return DataBindingUtil.inflate<FragmentLiveCommonBottomBinding>(
            inflater, R.layout.fragment_live_common_bottom, container, false
        ).also {
            binding = it
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The device ids are set before setupButtons and setupBanner, and this is also the point
        // where both lazy ViewModels get created.
        pushMsgCardViewModel.mDeviceId = deviceId
        cloudServiceViewModel.mDeviceId = deviceId
        setupButtons()
        setupBanner()
    }

    private fun readDeviceId(): String {
        // The ViewModels receive this value, so a missing argument reaches them as an empty id.
        return arguments?.getString(ARG_DEVICE_ID) ?: ""
    }

    private fun createPushMsgCardViewModel(): PushMsgCardViewModel {
        return ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(VelravikApplication.get())
        ).get(PushMsgCardViewModel::class.java)
    }

    private fun createCloudServiceViewModel(): CloudServiceViewModel {
        return ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(VelravikApplication.get())
        ).get(CloudServiceViewModel::class.java)
    }

    fun getMarkTextView(): View? {
        if (!::binding.isInitialized) return null
        // Returns the cloud button's text view, not the label view, or null before inflation.
        return binding.cloudServiceBinding.cloudButton.textView
    }

    fun syncAppendData() {
        // Non-owner devices skip both loads, so their message card and label are left untouched
        // here.
        if (ProductFeature.get().isOwnerDevice) {
            loadCloudActivityRecommendation()
            loadPushMessages()
        }
    }

    fun toCloudServicePage() {
        // The host decides whether the block runs. Inside it, a stored activity URL takes priority
        // over CloudServiceUtil.
        liveBottomHost.checkTalkingOrRecordingStatus {
            if (!TextUtils.isEmpty(cloudActivityUrl)) {
                val intent = Intent()
                intent.setClass(requireActivity(), AdWebViewActivity::class.java)
                intent.putExtra("url", cloudActivityUrl)
                startActivity(intent)
            } else CloudServiceUtil.jumpToCloudService(
                this,
                requireActivity(),
                deviceId
            )
        }
    }

    fun setScrollViewVisibility(visible: Int) {
        if (::binding.isInitialized) {
            // The argument is passed straight to View.setVisibility, so it should be VISIBLE,
            // INVISIBLE or GONE.
            binding.scrollView.visibility = visible
        }
    }

    fun getTitleView(): View? {
        if (!::binding.isInitialized) return null
        return binding.recordCard.getTitleView()
    }

    fun isScrollViewInvisible(): Boolean {
        if (!::binding.isInitialized) return false
        // Only INVISIBLE counts; GONE returns false, and so does an uninflated binding.
        return binding.scrollView.visibility == View.INVISIBLE
    }

    fun refreshBanner() {
        // Uses the binding without an initialization check, so it must only be called after
        // onCreateView.
        binding.xbDotView.setNum(banners.size)
        binding.recyclerBanner.refresh()
    }
}
