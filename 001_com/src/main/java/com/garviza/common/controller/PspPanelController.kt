/*
 * Runs a panel of preset points (psp) for one or two device channels. Two PspDoubleAdapter
 * instances are bound to mainList and secondList and fed from the view model's channel 1 and
 * channel 2 LiveData, and setCurrentChannel switches the lists between horizontal rows and
 * three-column grids. Item taps from both adapters go through one shared delegate into add,
 * rotate, rename or delete. Each of those dialogs opens through showDialog, which first dismisses
 * a still-showing earlier dialog. Construction installs observers and a callback on the
 * DeviceControlRepository singleton, so releaseResources must be called to dismiss the dialog,
 * release the picture helper and clear that callback.
 */
package com.garviza.common.controller

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.VelravikApplication
import com.garviza.common.R
import com.garviza.common.adapter.PspDoubleAdapter
import com.garviza.common.bean.action.AddPspPointActionData
import com.garviza.common.bean.cruise.CruiseStatus
import com.garviza.common.databinding.ControlViewPspPanelBinding
import com.garviza.common.dialog.PspGuideDialog
import com.garviza.common.dialog.SetPspDialog
import com.garviza.common.model.control.PspControlModel
import com.garviza.common.viewmodel.control.CruiseViewModel
import com.garviza.common.viewmodel.control.DeviceControlRepository
import com.garviza.common.viewmodel.control.PspViewModel
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.AnimationUtil
import com.lanlevio.adapter.lemon.PspDialogHelper
import com.lanlevio.adapter.lemon.PspUpdateHelper
import com.lanlevio.adapter.lemon.SpanTextHelper
import com.lanlevio.adapter.lemon.ToastHelper
import com.lanlevio.adapter.lemon.ViewAction
import com.velravik.sdk.device.bean.PTZPosition
import com.velravik.sdk.device.bean.PspInfoV2
import com.velravik.sdk.platform.entity.iotdevice.VisitPointV2
import com.velravik.sdk.utils.device.ProductFeature
import kotlinx.coroutines.launch

/**
 * isShare defaults to the product feature flag; when true, updatePspChannelTip hides both tip
 * views instead of building span texts.
 */
class PspPanelController(val binding: ControlViewPspPanelBinding, private val vm: PspViewModel, private val lifecycleOwner: LifecycleOwner, private val cruiseVM: CruiseViewModel, private val isShare: Boolean = ProductFeature.get().isShareDevice()) {

    /**
     * Both adapters are created lazily, on first access from setupAdapters during init, with
     * channel ids 1 and 2. Each receives the vm.isPspEnabled() Boolean as it was at that moment.
     */
    val primaryAdapter: PspDoubleAdapter by lazy { createPrimaryAdapter() }
    val secondaryAdapter: PspDoubleAdapter by lazy { createSecondaryAdapter() }

    /**
     * The single dialog tracked by showDialog and cleared by dismissDialog; dialogs opened outside
     * those methods are not tracked.
     */
    private var currentDialog: Dialog? = null

    var pspUpdateHelper: PspUpdateHelper? = null
    /**
     * Called with a channel number; only the first bitmap is used. A null provider, a null result
     * or an empty list all give a null bitmap for the add dialog.
     */
    var thumbnailProvider: ((Int) -> List<Bitmap>?)? = null
    var ptzPositionProvider: ((Int) -> PTZPosition?)? = null

    /**
     * The Boolean says whether the CruiseStatus applies at all; the default (false, NONE) makes
     * isChannelCruising return false, so deletes are never blocked until a caller sets a provider.
     */
    var cruiseStatusProvider: () -> Pair<Boolean, CruiseStatus> = { defaultCruiseStatus() }

    /**
     * Invoked only when an existing point is tapped, before the picture helper registration and
     * rotation start.
     */
    var onItemClickAction: () -> Unit = { noOpAction() }

    /**
     * 0 means combined mode, with both channels shown side by side; 1 or 2 selects one channel. It
     * starts at 0 on dual-channel devices and at 1 otherwise.
     */
    private var currentChannel = if (vm.repo.isDualChannel()) 0 else 1

    /**
     * Shared by both adapters, so pspChn or pspInfo.pspChn tells which list the event came from.
     * onDelete only opens a confirmation dialog; the delete itself runs from that dialog's
     * callback.
     */
    private val adapterListener = object : PspDoubleAdapter.PspDelegate {
        override fun onSelect(isAddPspPoint: Boolean, pspChn: Int, pspPspInfo: PspInfoV2?) {
            onPspItemClick(isAddPspPoint, pspChn, pspPspInfo)
        }

        override fun onRename(pspInfo: PspInfoV2) {
            showPspRenameDialog(pspInfo)
        }

        override fun onDelete(pspInfo: PspInfoV2) {
            showPspOptionsDialog(pspInfo)
        }
    }

    /**
     * Adapters and delegates are attached before the LiveData observers are registered, so a value
     * delivered right away on registration already has an adapter to land in.
     */
    init {
        setupAdapters()
        observeViewModel()
        observeErrors()
        observeControllerEvents()
    }


    /**
     * Dual mode needs both a dual-channel device and channel 0. For example, channel 0 on a dual
     * device gives two horizontal rows in dual mode, and channel 2 gives two 3-column grids
     * without dual mode. New layout managers are created on every call.
     */
    fun setCurrentChannel(channel: Int) {
        currentChannel = channel
        updatePspChannelTip()
        val dualMode = vm.repo.isDualChannel() && channel == 0
        binding.mainList.setDualMode(dualMode)
        binding.secondList.setDualMode(dualMode)
        binding.mode = channel
        // 重新设置 Grid vs Linear
        if (channel == 0) {
            binding.mainList.layoutManager = LinearLayoutManager(binding.mainList.context, RecyclerView.HORIZONTAL, false)
            binding.secondList.layoutManager = LinearLayoutManager(binding.secondList.context, RecyclerView.HORIZONTAL, false)
        } else {
            binding.mainList.layoutManager = GridLayoutManager(binding.mainList.context, 3)
            binding.mainList.isVerticalScrollBarEnabled = false
            binding.secondList.layoutManager = GridLayoutManager(binding.secondList.context, 3)
            binding.secondList.isVerticalScrollBarEnabled = false
        }
        // 刷新 Adapter 数据
        vm.getChannel1Points().value?.let {
            primaryAdapter.updatePspPointAll(it, currentChannel)
        }
        vm.getChannel2Points().value?.let {
            secondaryAdapter.updatePspPointAll(it, currentChannel)
        }
    }

    private fun setupAdapters() {
        binding.mainList.adapter = primaryAdapter
        binding.secondList.adapter = secondaryAdapter

        primaryAdapter.setPspDelegate(adapterListener)
        secondaryAdapter.setPspDelegate(adapterListener)

        initPspPreTipAndClicks()
        initPspUpdateHelper()
    }

    private fun observeViewModel() {
        vm.getChannel1Points().observe(lifecycleOwner) { updatePrimaryPspList(it) }
        vm.getChannel2Points().observe(lifecycleOwner) { updateSecondaryPspList(it) }
        vm.getCountLiveData().observe(lifecycleOwner) { onVisitPointsChanged(it) }
    }

    private fun updatePrimaryPspList(pspPointList: List<VisitPointV2>) {
        primaryAdapter.updatePspPointAll(pspPointList, currentChannel)
    }

    private fun updateSecondaryPspList(pspPointList: List<VisitPointV2>) {
        secondaryAdapter.updatePspPointAll(pspPointList, currentChannel)
    }

    /**
     * The panel collapses only when count is exactly 0; a null count keeps it expanded. A center
     * add button shows only in combined mode and only when no visit point belongs to its channel.
     * For example, if every point has pspChn 1, add2 shows and add1 hides.
     */
    private fun onVisitPointsChanged(count: Int?) {
        Log.i(TAG, "visitPointsLiveData =$count currentChannel $currentChannel")
        binding.expanded = count == null || count != 0
        binding.audioOn = vm.isPspEnabled()
        binding.mode = currentChannel
        updateCenterAddVisibility(
            view = binding.layoutPspAdd1,
            set = binding::setShowHorizontalCenterAdd1,
            get = binding::getShowHorizontalCenterAdd1,
            show = currentChannel == 0 && vm.visitPoints.none { it.pspInfo?.pspChn == 1 }
        )
        updateCenterAddVisibility(
            view = binding.layoutPspAdd2,
            set = binding::setShowHorizontalCenterAdd2,
            get = binding::getShowHorizontalCenterAdd2,
            show = currentChannel == 0 && vm.visitPoints.none { it.pspInfo?.pspChn == 2 }
        )
    }

    /**
     * The fade runs only when the binding value is unset (null) or differs from show, so repeated
     * count updates do not restart the animation.
     */
    private fun updateCenterAddVisibility(view: View, set: (Boolean) -> Unit, get: () -> Boolean?, show: Boolean) {
        val oldValue = get()
        Log.i(TAG, "setShowHorizontalCenterAdd show=$show old=$oldValue")
        if (oldValue == null || oldValue != show) {
            set(show)
            if (show) {
                AnimationUtil.fadeInOrHide(view, true)
            } else {
                AnimationUtil.fadeInOrHide(view, false)
            }
        }
    }

    private fun observeControllerEvents() {
        // The repository is a singleton holding one callback, so the most recently built
        // controller replaces any earlier one.
        DeviceControlRepository.getInstance().commandCallback = { onAdapterUpdate(it) }
    }

    /**
     * Clears the singleton callback so the repository stops routing commands into this
     * controller's adapters.
     */
    fun releaseResources() {
        dismissDialog()
        pspUpdateHelper?.release()
        DeviceControlRepository.getInstance().commandCallback = null
    }

    /**
     * The context is read once here and captured for every later error toast.
     */
    private fun observeErrors() {
        val context = rootView.context
        vm.setErrorCallback {
            showPspErrorToast(
                context,
                it
            )
        }
    }

    /**
     * Text choices: on a dual-channel device with psp off, psp_chanel_tip_share; dual with psp on,
     * psp_chanel_tip; single with psp on, text1 plus add_psp_most_tip2; single with psp off, text1
     * alone. The channel number is "2" only for channel 2, so channels 0 and 1 both show "1". The
     * psp_point word becomes a link that opens the guide dialog.
     */
    private fun updatePspChannelTip() {
        val context = rootView.context
        Log.i(TAG, "updatePspChanelTip isShare=${isShare}")
        if (isShare) {
            binding.tvPspChanelTip.visibility = View.GONE
            binding.pspTip1.visibility = View.GONE
        } else {
            val pspChn = if (currentChannel == 2) "2" else "1"
            val mulChn: Boolean = vm.repo.isDualChannel()
            val audioOn: Boolean = vm.isPspEnabled()
            val text1 =
                if (mulChn) context.getString(R.string.add_psp_most_tip1_v2, pspChn) else context.getString(
                    R.string.add_psp_most_tip1_single
                )
            val text2: String = if (!audioOn && mulChn) {
                context.getString(R.string.psp_chanel_tip_share, pspChn)
            } else {
                if (audioOn) {
                    if (mulChn) {
                        context.getString(R.string.psp_chanel_tip, pspChn)
                    } else {
                        text1 + context.getString(R.string.add_psp_most_tip2)
                    }
                } else {
                    text1
                }
            }
            val listener: () -> Unit = { showPspGuideDialog() }
            SpanTextHelper.setClickableSpan(binding.pspTip1, text1, context.getString(R.string.psp_point), listener)
            SpanTextHelper.setClickableSpan(binding.tvPspChanelTip, text2, context.getString(R.string.psp_point), listener)
        }
    }

    /**
     * A tap on an existing point registers its id with the picture helper (null on non-owner
     * devices) before the rotation starts in a lifecycle-bound coroutine.
     */
    private fun onPspItemClick(isAddPspPoint: Boolean, pspChn: Int, pspPspInfo: PspInfoV2?) {
        Log.w(
            TAG,
            "onItemClick isAddPspPoint=$isAddPspPoint,pspPspInfo=$pspPspInfo"
        )
        if (isAddPspPoint) {
            addPspPoint(pspChn, false)
        } else if (pspPspInfo != null) {
            onItemClickAction()
            pspUpdateHelper?.registerPsp(pspPspInfo.psp_id)
            lifecycleOwner.lifecycleScope.launch {
                vm.setPspRotate(pspPspInfo)
            }
        } else {
            Log.e(TAG, "onPspPointItemClick pspPspInfo is null")
        }
    }

    /**
     * While the point's channel is cruising, deletion is refused with a toast. Otherwise the local
     * PspInfoV2 is marked unset before the view model call, whether or not that call succeeds.
     */
    fun removePspPoint(pspPspInfo: PspInfoV2) {
        if (isChannelCruising(pspPspInfo.pspChn)) {
            ToastHelper.showShortRes(
                rootView.context,
                R.string.text_cruising_delete_psp_tips
            )
            return
        }
        pspPspInfo.setIs_set(false)
        lifecycleOwner.lifecycleScope.launch {
            vm.removePspPoint(pspPspInfo)
        }

    }


    private fun showPspOptionsDialog(pspPspInfo: PspInfoV2) {
        val channelFull: Boolean = isPspSlotsFull(pspPspInfo.pspChn)
        val isCurrentPSP: Boolean = isCurrentPsp(pspPspInfo)
        showDialog(
            PspDialogHelper.createDeleteDialog(
                rootView.context,
                pspPspInfo.psp_name,
                channelFull,
                isCurrentPSP
            ) { onRemovePspConfirmed(pspPspInfo) })
    }

    /**
     * All three must hold: the provider's flag, the CruiseStatus reporting that channel, and the
     * cruise view model reporting it active for this device type.
     */
    private fun isChannelCruising(channel: Int): Boolean {
        val pair = cruiseStatusProvider.invoke()
        val contains = pair.first && pair.second.getCruisingFormChannel(channel)
        return contains && cruiseVM.isCruiseActive(channel, vm.repo.isDualChannel())
    }

    /**
     * Channel 2 reads the secondary list; every other channel value reads the primary one. The
     * result only changes the wording of the delete dialog.
     */
    private fun isPspSlotsFull(channel: Int): Boolean {
        val adapter = if (channel == 2) secondaryAdapter else primaryAdapter
        val points = adapter.points
        // Three entries with the trailing "0" placeholder while the channel is cruising
        return points.size == 3 && "0" == points[points.size - 1].pointId &&
                cruiseVM.isCruiseActive(channel, vm.repo.isDualChannel())
    }

    /**
     * Channel 2 compares against psp2's id; any other channel compares against psp1's id.
     */
    private fun isCurrentPsp(pspInfo: PspInfoV2): Boolean {
        val pointId = if (pspInfo.pspChn == 2) vm.getPsp2Id() else vm.getPsp1Id()
        return pointId == pspInfo.psp_id
    }

    private fun onRemovePspConfirmed(pspInfo: PspInfoV2) {
        removePspPoint(pspInfo)
    }

    /**
     * Blocked names come from both lists, skip empty names, and include the point's own current
     * name.
     */
    private fun showPspRenameDialog(pspInfo: PspInfoV2) {
        val illegalNames = (secondaryAdapter.points + primaryAdapter.points).filter {
            it.name != ""}.map{it.name}

        showDialog(
            PspDialogHelper.createRenameDialog(rootView.context, pspInfo.psp_name, illegalNames) { onPspRenameConfirmed(pspInfo, it) })
    }

    /**
     * The new name is applied before the request and restored if the request fails. On failure the
     * toast uses the application context; on success only the adapter for the point's channel is
     * notified.
     */
    private fun onPspRenameConfirmed(pspInfo: PspInfoV2, newName: String) {
        val oldName = pspInfo.psp_name
        pspInfo.psp_name = newName
        lifecycleOwner.lifecycleScope.launch {
            val success = vm.renamePspPoint(pspInfo)
            if (!success) {
                pspInfo.psp_name = oldName
                ToastHelper.showShortRes(
                    VelravikApplication.get().applicationContext,
                    R.string.psp_img_upload_fail_hint
                )
            } else if (pspInfo.pspChn == 2) {
                secondaryAdapter.notifyItemName(pspInfo)
            } else {
                primaryAdapter.notifyItemName(pspInfo)
            }
        }
    }

    /**
     * Only owner devices get a helper. Each update is an (id, md5) pair; an empty md5 is ignored.
     * Only the primary list is searched, and the index is range-checked before the md5 is written
     * and the item redrawn inside a post on the root view.
     */
    private fun initPspUpdateHelper() {
        if (ProductFeature.get().isOwnerDevice) {
            pspUpdateHelper = PspUpdateHelper (vm.repo.deviceId) { idAndMD5 ->
                Log.i(TAG, "PspUpdateHelper on get picture $idAndMD5")
                if (!TextUtils.isEmpty(idAndMD5.second)) {
                    val lastSelect =
                        primaryAdapter.findPointIndex(idAndMD5.first.toString())
                    Log.i(
                        TAG,
                        "PspUpdateHelper on get picture lastSelect $lastSelect"
                    )
                    if (lastSelect >= 0 && primaryAdapter.points.size - 1 >= lastSelect) {
                        binding.root.post {
                            primaryAdapter.points[lastSelect].md5 = idAndMD5.second
                            primaryAdapter.notifyItemChanged(lastSelect)
                        }
                    }
                }
            }
        }
    }

    private fun showPspGuideDialog() {
        showDialog(PspGuideDialog.createGuideDialog(binding.root.getContext()))
    }

    /**
     * The when covers the four PspError values handled here, each mapped to its own toast.
     */
    private fun showPspErrorToast(context: Context, error: PspControlModel.PspError) {
        when (error) {
            PspControlModel.PspError.CALIBRATING -> ToastHelper.showShortRes(
                context,
                R.string.setting_pan_tilt_calibrating_calibrating
            )

            PspControlModel.PspError.POSITION_NOT_EXIST -> ToastHelper.showShortRes(
                context,
                R.string.psp_position_not_exist
            )

            PspControlModel.PspError.SET_FAIL -> ToastHelper.showShortRes(
                context,
                R.string.set_psp_fail
            )
            PspControlModel.PspError.TIMEOUT -> ToastHelper.showShortRes(
                context,
                R.string.timeout
            )
        }
    }

    /**
     * Public hook that refreshes both lists together.
     */
    fun refreshAdapters() {
        primaryAdapter.refresh()
        secondaryAdapter.refresh()
    }

    /**
     * data is a channel number: 1 clears the selection in the primary list, 2 in the secondary
     * list, and any other value is ignored.
     */
    private fun onAdapterUpdate(data: Int) {
        if (data == 1) {
            primaryAdapter.unselectPoint()
        } else if (data == 2) {
            secondaryAdapter.unselectPoint()
        }
    }

    /**
     * Safe to call with no dialog open; the slot ends empty either way.
     */
    fun dismissDialog() {
        currentDialog?.dismiss()
        currentDialog = null
    }

    /**
     * Only a dialog that is still showing is dismissed; the new one then takes the slot, whatever
     * state the previous one was in.
     */
    private fun showDialog(m: Dialog) {
        if (currentDialog != null && currentDialog?.isShowing == true) {
            currentDialog!!.dismiss()
        }
        currentDialog = m
        m.show()
    }

    /**
     * Read by observeErrors during init; the getter returns binding.root, which exists from
     * construction.
     */
    val rootView: View
        get() = binding.root


    /**
     * The view model decides whether a slot is free. The first callback reports a full channel,
     * and the second receives the action data and opens the add dialog.
     */
    fun addPspPoint(pspChn: Int, isFromPtz: Boolean) {
        vm.addPspPoint(
            isFromPtz,
            pspChn,
            { showPspFullToast() },
            { onAddPspAction(pspChn, it) })
    }

    /**
     * Posts the calibration request to stateLiveData; whatever observes that LiveData performs it.
     */
    private fun doPtzCalibration() {
        vm.stateLiveData.postValue(ViewAction(20001))
    }

    private fun showPspFullToast() {
        ToastHelper.showShortRes(binding.root.context,
            R.string.psp_num_full)
    }

    /**
     * The thumbnail and PTZ position are fetched for the same channel the add request was made
     * for; either may be null.
     */
    private fun onAddPspAction(pspChn: Int, actionData: AddPspPointActionData) {
        val bitmap = thumbnailProvider?.invoke(pspChn)?.getOrNull(0)
        val ptzPosition = ptzPositionProvider?.invoke(pspChn)
        showPspAddDialog(actionData, binding.root.context, bitmap, ptzPosition)
    }

    /**
     * Existing non-empty names from both lists are passed so the dialog can refuse duplicates. On
     * single-channel devices the dialog receives channel 0 whatever pspChn holds.
     */
    private fun showPspAddDialog(actionData: AddPspPointActionData, context: Context, bitmap: Bitmap?, ptzPosition: PTZPosition?) {
        val pspInfo = actionData.pspInfo
        Log.i(
            TAG,
            "showPspAddDialog channel=" + pspInfo.pspChn + " bitmap=" + bitmap + " position=" + ptzPosition
        )
        val existingNames = mutableListOf<String>()
        existingNames.addAll((secondaryAdapter.points + primaryAdapter.points).filter {
            it.name != ""
        }.map{it.name})
        val channel = if (vm.repo.isDualChannel()) pspInfo.pspChn else 0
        val setPspDialog = SetPspDialog.createForAdd(context, bitmap, channel, existingNames) { dialog1, _, which, name ->
            onAddPspDialogResult(pspInfo, bitmap, ptzPosition, actionData, dialog1, which, name)
        }
        showDialog(setPspDialog)
    }

    /**
     * Only OK confirms the add; the name is non-null for OK and trimmed of leading and trailing
     * characters at or below a space. The dialog is dismissed for every button.
     */
    private fun onAddPspDialogResult(pspInfo: PspInfoV2, bitmap: Bitmap?, ptzPosition: PTZPosition?, actionData: AddPspPointActionData,
                                     dialog: SetPspDialog, which: SetPspDialog.BUTTON, name: String?) {
        if (which == SetPspDialog.BUTTON.OK) {
            vm.confirmAddPspPoint(
                pspInfo,
                name!!.toString().trim { it <= ' ' },
                bitmap,
                ptzPosition,
                actionData.isFromPtz
            )
        }
        dialog.dismiss()
    }

    /**
     * Fallback for cruiseStatusProvider; the false flag alone makes isChannelCruising return
     * false.
     */
    private fun defaultCruiseStatus(): Pair<Boolean, CruiseStatus> {
        return Pair(false, CruiseStatus.GARVIZA_CRUISE_ING_NONE)
    }
    private fun noOpAction() {}

    /**
     * Channel id 2, read by the adapter for the second list.
     */
    private fun createSecondaryAdapter(): PspDoubleAdapter {
        return PspDoubleAdapter(
            binding.root.context,
            vm.isPspEnabled(),
            2
        )
    }

    /**
     * Channel id 1, read by the adapter for the main list.
     */
    private fun createPrimaryAdapter(): PspDoubleAdapter {
        return PspDoubleAdapter(
            binding.root.context,
            vm.isPspEnabled(),
            1
        )
    }

    /**
     * The shared add container uses currentChannel as it stands, so in combined mode it requests
     * channel 0. The two center buttons always request channels 1 and 2.
     */
    private fun initPspPreTipAndClicks() {
        val context = binding.root.context
        SpanTextHelper.setClickableSpan(binding.pspTip2, context.getString(R.string.add_ptz_pre_tip), context.getString(R.string.setting_ptz_calibration),
            ::doPtzCalibration)
        binding.pspAddContainer.setOnClickListener { onCurrentAddClick() }
        binding.layoutPspAdd1.setOnClickListener { onFirstAddClick() }
        binding.layoutPspAdd2.setOnClickListener { onSecondAddClick() }
    }

    private fun onFirstAddClick() {
        addPspPoint(1, false)
    }

    private fun onSecondAddClick() {
        addPspPoint(2, false)
    }

    private fun onCurrentAddClick() {
        addPspPoint(currentChannel, false)
    }

    private companion object {
        // Log tag, shortened to 23 characters on API levels below 24
        private val TAG: String
            get() {
                // The getter runs on every access. For example, a 30-character simple name on API
                // 23 is cut to its first 23 characters, while a name of 23 characters or fewer is
                // returned unchanged.
                return if (!PspPanelController::class.java.isAnonymousClass) {
                    val name = PspPanelController::class.java.simpleName
                    if (name.length > 23 && Build.VERSION.SDK_INT < 24) name.substring(0, 23) else name
                } else {
                    val name = PspPanelController::class.java.name
                    if (name.length > 23 && Build.VERSION.SDK_INT < 24) name.substring(name.length - 23, name.length) else name
                }
            }
    }
}
