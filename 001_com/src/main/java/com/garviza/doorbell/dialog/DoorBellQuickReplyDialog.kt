/*
 * Shows a dialog for one device in which the user picks a reply voice from a child
 * DoorbellQuickReplyFragment and has it played. The caller sets flags and listeners, then calls
 * showDialog so the orientation is known before the view exists. onCreateView then inflates the
 * portrait or landscape layout, builds the presenter once and wires buttons in initView. onStart
 * sizes the window as a side panel or a bottom sheet, and onResume reloads the voice list. The
 * presenter reports playback back through the View2 callbacks, where a failure becomes a toast and
 * ends the fragment's reply state.
 */
package com.garviza.doorbell.dialog

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.annotation.IdRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.VelravikApplication
import com.garviza.common.fragment.setting.MyDeviceVoiceFragment
import com.garviza.doorbell.R
import com.garviza.doorbell.fragment.DoorbellQuickReplyFragment
import com.lanlevio.adapter.lemon.ScreenUtil
import com.lanlevio.adapter.lemon.ToastUtil
import com.lanlevio.adapter.lemon.VoiceReplyContract
import com.lanlevio.adapter.lemon.VoiceReplyPresenterImpl
import com.velravik.sdk.device.service.BaseCmdResponse

/**
 * layoutId is inflated in portrait and landLayoutId in landscape; the default presenterFactory
 * builds a VoiceReplyPresenterImpl with this dialog as its view.
 */
class DoorBellQuickReplyDialog(
    val deviceId: String,
    val layoutId: Int,
    val landLayoutId: Int,
    val presenterFactory: (view: VoiceReplyContract.View2) -> VoiceReplyContract.Presenter = defaultPresenterFactory,
    ) : DialogFragment(),
    VoiceReplyContract.View2 {
    /**
     * Assigned in initView, so onResume, the OK click, playback callbacks and stopVoiceReply all
     * need onCreateView to have run first.
     */
    lateinit var deviceVoiceFragment: DoorbellQuickReplyFragment
    /**
     * Set only by showDialog; a plain show keeps the last value, false at first.
     */
    private var landscape = false
    /**
     * Both flags are read once in initView, so they must be set before the view is created.
     */
    var showSortView = false
    var showOkButton = false

    private lateinit var binding: ViewDataBinding
    private var presenter: VoiceReplyContract.Presenter? = null
    var confirmListener: View.OnClickListener? = null
    /**
     * When null, initView picks NORMAL_REPLY or NORMAL_REPLY_LAND from the orientation, and the
     * choice then sticks for later showings.
     */
    var viewType: MyDeviceVoiceFragment.VIEW_TYPE? = null

    /**
     * Keyed by view id, so registering the same id again replaces the earlier listener.
     */
    private val buttonListeners = SparseArray<View.OnClickListener>()

    companion object {

        private val defaultPresenterFactory: (view: VoiceReplyContract.View2) -> VoiceReplyContract.Presenter =
            { createPresenter(it) }

        fun getDefaultPresenterFactory(): (view: VoiceReplyContract.View2) -> VoiceReplyContract.Presenter {
            return defaultPresenterFactory
        }

        private fun createPresenter(view: VoiceReplyContract.View2):  VoiceReplyContract.Presenter{
            return VoiceReplyPresenterImpl(view)
        }

        // Log tag from the class name, cut to 23 characters below API 24
        private fun logTag(): String {
            val anonymous = DoorBellQuickReplyDialog::class.java.isAnonymousClass
            val name = if (!anonymous) {
                DoorBellQuickReplyDialog::class.java.simpleName
            } else {
                DoorBellQuickReplyDialog::class.java.name
            }
            // Example: "DoorBellQuickReplyDialog" has 24 characters, so below API 24 it becomes
            // "DoorBellQuickReplyDialo"; an anonymous class name keeps its last 23 characters
            // instead.
            if (name.length > 23 && Build.VERSION.SDK_INT < 24) {
                return if (!anonymous) name.substring(0, 23) else name.substring(name.length - 23, name.length)
            }
            return name
        }

        private fun onCancelClick(v: View) {

        }

        // Plays the selected voice, dismisses synchronously, and only then tells the confirm
        // listener.
        private fun onOkClick(dialog: DoorBellQuickReplyDialog, v: View) {
            dialog.deviceVoiceFragment.playSelectVoiceByDevice()
            dialog.dismissNow()
            dialog.confirmListener?.onClick(v)
        }

        // The caller's listener runs before the dialog is dismissed.
        private fun onButtonClick(listener: View.OnClickListener, dialog: DoorBellQuickReplyDialog, v: View) {
            listener.onClick(v)
            dialog.dismissNow()
        }
    }

    /**
     * Only listeners registered before initView runs get bound to views.
     */
    fun setButtonClickListener(@IdRes id: Int, onclickListener: View.OnClickListener) {
        buttonListeners.put(id, onclickListener)
    }

    fun setConfirmListener(listener: View.OnClickListener): DoorBellQuickReplyDialog {
        confirmListener = listener
        return this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, if (landscape) {
            landLayoutId
        } else {
            layoutId
        }, container, false)
        // The presenter survives view recreation; the factory is called only while none exists.
        if (presenter == null) {
            presenter = presenterFactory(this)
        }
        initView()
        return binding.getRoot()
    }

    override fun onStart() {
        super.onStart()
        initWindow2()
    }

    /**
     * Landscape gives a 336dp-wide, full-height panel at the end edge. Portrait gives a
     * full-width, wrap-height sheet at the bottom with 12dp side padding. The transparent
     * background and 0.2 dim apply to both.
     */
    fun initWindow2() {
        Log.i(logTag(), "initWindow()")
        val window: Window? = dialog?.window
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        val params: WindowManager.LayoutParams? = window?.attributes
        params?.dimAmount = 0.2f
        if (landscape) {
            params?.gravity = Gravity.END
            window?.decorView?.setPadding(0, 0, 0, 0)
            window?.attributes = params
            window?.setLayout(ScreenUtil.dpToPxInt(336), LinearLayout.LayoutParams.MATCH_PARENT)
        } else {
            params?.gravity = Gravity.BOTTOM
            window?.decorView?.setPadding(
                ScreenUtil.dpToPxInt(12), 0,
                ScreenUtil.dpToPxInt(12), 0
            )
            window?.attributes = params
            window?.setLayout(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }
    }


    fun initView() {
        // Both layouts must host a DoorbellQuickReplyFragment under this id, or the cast throws.
        deviceVoiceFragment = childFragmentManager.findFragmentById(R.id.device_voice_fragment) as DoorbellQuickReplyFragment
        deviceVoiceFragment.showDuration = false
        deviceVoiceFragment.setDeviceId(deviceId)
        deviceVoiceFragment.setVoiceType(MyDeviceVoiceFragment.VoiceType.AUDIO_TYPE_REPLAY)
        if (viewType == null){
            viewType = if (landscape){
                MyDeviceVoiceFragment.VIEW_TYPE.NORMAL_REPLY_LAND
            } else {
                MyDeviceVoiceFragment.VIEW_TYPE.NORMAL_REPLY
            }
        }
        viewType?.let { deviceVoiceFragment.switchViewType(it) }
        if (showSortView) {
            val tv_sort = binding.root.findViewById<View>(R.id.tv_sort)
            tv_sort?.visibility = View.VISIBLE
        }
        if (showOkButton) {
            val tv_ok = binding.root.findViewById<View>(R.id.tv_ok)
            tv_ok?.visibility = View.VISIBLE
            val id_line = binding.root.findViewById<View>(R.id.id_line)
            id_line?.visibility = View.VISIBLE
            // Tapping OK runs onOkClick rather than a registered button listener.
            tv_ok.setOnClickListener {
                onOkClick(this, it)
            }
        }
        val tv_title_dialog_second = binding.root.findViewById<View>(R.id.tv_title_dialog_second)
        tv_title_dialog_second?.visibility = View.GONE
        // Each initView maps tv_cancel to an empty handler, replacing any caller listener for it,
        // so cancel only dismisses.
        setButtonClickListener(R.id.tv_cancel, View.OnClickListener { onCancelClick(it) })
        for (i in 0 until buttonListeners.size()) {
            val key = buttonListeners.keyAt(i)
            val listener = buttonListeners.valueAt(i)
            // Every registered id must exist in the inflated layout; each click runs the listener
            // and then dismisses.
            binding.root.findViewById<View>(key).setOnClickListener{
                onButtonClick(listener, this, it)
            }
        }
    }


    override fun show(manager: FragmentManager, tag: String?) {
        // Skipping an already-added dialog avoids the FragmentManager error from adding the same
        // fragment twice.
        if (this.isAdded) return

        super.show(manager, tag)
    }

    fun showDialog(manager: FragmentManager, tag: String?, landscape: Boolean) {
        // Must be stored before show, because onCreateView, initView and initWindow2 read it.
        this.landscape = landscape
        this.show(manager, tag)

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the list is refreshed each time the dialog comes back.
        deviceVoiceFragment.loadVoiceList()
    }

    override fun onGetVoiceReplyResult(result: Result<Int>) {

    }

    //播放回复语音结果
    override fun onPlayVoiceReplyResult(result: Result<String>) {
        if (result.isSuccess) {
            val s = result.getOrNull() as String?
            Log.i(logTag(), "onPlayVoiceReply success")
        }
        // A failure picks a context, falling back to the application context when the dialog is
        // detached, then shows a toast.
        result.exceptionOrNull()?.let {
            //仅有报错信息返回时获取context并显示
            val context: Context = this.context ?: VelravikApplication.get().applicationContext
            // The code is read only from a BaseCmdResponse; any other exception gives null and the
            // generic failure toast.
            val errorCode: Int? = (it as? BaseCmdResponse)?.code
            Log.e(logTag(), "onPlayVoiceReply onFailure errorCode=$errorCode")

            // Two specific codes map to their own string resources; any other code falls through
            // to the generic failure message.
            if (errorCode == 10003) {
                ToastUtil.showShortRes(context, R.string.other_use_voice_retry_tip)
            } else if (errorCode == 10004) {
                ToastUtil.showShortRes(context, R.string.text_voice_talking_tips)
            } else {
                ToastUtil.showShortRes(context, R.string.text_play_voice_failed)
            }
            Log.e(logTag(), "onPlayVoiceReply throwable", it)

            // Tells the fragment the reply has ended so its playing state is cleared.
            deviceVoiceFragment.notifyVoiceReplyEnd(true)
        }
    }



    //停止回复
    fun stopVoiceReply() {
        // Only forwards to the fragment; the presenter is not called here.
        deviceVoiceFragment.notifyVoiceReplyStopped()
    }

}
