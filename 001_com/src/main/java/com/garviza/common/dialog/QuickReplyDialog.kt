/*
 * Shows a dialog that hosts a child voice-list fragment and plays the voice reply the user picks
 * on the given device. onCreateView inflates a portrait or landscape layout, chosen by the flag
 * that showDialog sets. It then creates the presenter with this dialog as its view and wires the
 * child fragment and buttons in initView; onStart sizes the window and onResume reloads the list.
 * Picking an item sends playVoiceReply through the presenter, which reports back through
 * onPlayVoiceReplyResult. On failure that method shows an error toast and tells the child fragment
 * the reply ended.
 */
package com.garviza.common.dialog

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.VelravikApplication
import com.garviza.common.R
import com.garviza.common.fragment.setting.MyDeviceVoiceFragment
import com.lanlevio.adapter.lemon.ScreenUtil
import com.lanlevio.adapter.lemon.ToastUtil
import com.lanlevio.adapter.lemon.VoiceReplyContract
import com.lanlevio.adapter.lemon.VoiceReplyPresenterImpl
import com.velravik.sdk.device.bean.CmdVoiceInfo
import com.velravik.sdk.device.service.BaseCmdResponse

/**
 * deviceId goes to the child fragment and to every play request; callback runs only from the
 * confirm button.
 */
class QuickReplyDialog(val deviceId: String, val callback: () -> Unit) :
        DialogFragment(), VoiceReplyContract.View2 {

    private val TAG = "QuickReplyDialog"
    private lateinit var binding: ViewDataBinding
    /**
     * Must be set through showDialog before the dialog is created, because onCreateView picks the
     * layout and initView the fragment view type from it; onStart reads it again for window
     * placement.
     */
    private var isLandscape = false
    /**
     * Assigned in initView during onCreateView, so onResume, stopVoicePlayback or a failed play
     * result reaching it earlier would throw UninitializedPropertyAccessException.
     */
    private lateinit var deviceVoiceFragment: MyDeviceVoiceFragment
    private lateinit var presenter: VoiceReplyContract.Presenter

    override fun onGetVoiceReplyResult(result: kotlin.Result<Int>) {
    }

    override fun onPlayVoiceReplyResult(result: kotlin.Result<String>) {
        result.onSuccess {
            Log.i(TAG, "onPlayVoiceReply success")
        }
        val throwable = result.exceptionOrNull()
        if (throwable != null) {
            // When the fragment is not attached, context is null, so the application context is
            // used for the toast instead.
            val context: Context = context ?: VelravikApplication.get().applicationContext
            // Only a BaseCmdResponse carries a code; any other throwable gives null and falls to
            // the generic play-failed toast.
            val errorCode = (throwable as? BaseCmdResponse)?.code
            Log.e(TAG, "onPlayVoiceReply onFailure errorCode=${errorCode}")
            // For example, code 10004 shows the talking tip, while 10005 or a null code shows the
            // play-failed message.
            when (errorCode) {
                10003 -> ToastUtil.showShortRes(context, R.string.other_use_voice_retry_tip)
                10004 -> ToastUtil.showShortRes(context, R.string.text_voice_talking_tips)
                else -> ToastUtil.showShortRes(context, R.string.text_play_voice_failed)
            }
            Log.e(TAG, "onPlayVoiceReply throwable", throwable)
            // Only the failure path notifies the child fragment; success just logs.
            deviceVoiceFragment.notifyVoiceReplyEnd(true)
        }
    }

    /**
     * Runs from onStart, when the dialog window exists; if dialog is null every step is skipped by
     * the safe calls.
     */
    fun updateWindowLayout(){
        val window = dialog?.window
        window?.setBackgroundDrawableResource(R.color.transparent)
        val attributes = window?.attributes

        attributes?.dimAmount = 0.2f

        // Landscape gives a 336dp-wide, full-height panel at the end edge with no decor padding;
        // portrait gives a full-width panel at the bottom with 12dp side padding that wraps its
        // content.
        if (isLandscape){
            attributes?.gravity = Gravity.END
            window?.decorView?.setPadding(0, 0, 0, 0)
            // Reassigning the attributes applies the changed gravity and dim amount to the window.
            window?.attributes = attributes
            window?.setLayout(ScreenUtil.dpToPxInt(336), ViewGroup.LayoutParams.MATCH_PARENT)
        }else {
            attributes?.gravity = Gravity.BOTTOM
            window?.decorView?.setPadding(ScreenUtil.dpToPxInt(12), 0, ScreenUtil.dpToPxInt(12), 0)
            window?.attributes = attributes
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * Use this instead of show so the orientation flag is in place before onCreateView reads it.
     */
    fun showDialog(manager: FragmentManager, tag: String?, isLandscape: Boolean){
        this.isLandscape = isLandscape
        show(manager, tag)
    }

    fun initView() {
        // The cast throws if the id holds no fragment or a fragment of another type.
        deviceVoiceFragment = childFragmentManager.findFragmentById(R.id.device_voice_fragment) as MyDeviceVoiceFragment
        deviceVoiceFragment.voiceType = MyDeviceVoiceFragment.VoiceType.AUDIO_TYPE_REPLAY
        deviceVoiceFragment.setDeviceId(deviceId)
        var viewType: MyDeviceVoiceFragment.VIEW_TYPE = if (isLandscape) MyDeviceVoiceFragment.VIEW_TYPE.NORMAL_REPLY_LAND
        else MyDeviceVoiceFragment.VIEW_TYPE.NORMAL_REPLY
        deviceVoiceFragment.switchViewType(viewType)
        deviceVoiceFragment.setListener(object : MyDeviceVoiceFragment.VoiceListListener {
            override fun onItemSelected(
                position: Int,
                cmdVoiceInfo: CmdVoiceInfo?,
                index: Int,
                isUpdateEnd: Boolean,
                isScrollByBtn: Boolean
            ) {
                Log.i(TAG, "onItemSelect voice_id=" + cmdVoiceInfo?.voice_id)
                // A null item sends no play request.
                cmdVoiceInfo?.let {
                    presenter.playVoiceReply(deviceId, it.voice_id, 1)
                }
            }

            override fun onVoiceStateChanged(hasData: Boolean, voiceUpdateState: Int) {}
        })
        // tv_sort acts as the confirm button: it runs callback and then dismisses.
        binding.root.findViewById<TextView>(R.id.tv_sort).setOnClickListener {
            onConfirmClick(it)
        }
        binding.root.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            onCancelClick(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.i(TAG, "onCreateView isLandscapeShow=${isLandscape}")
        binding = DataBindingUtil.inflate(inflater,
            if (isLandscape) R.layout.dialog_quick_reply_land else R.layout.dialog_quick_reply, container, false)
        // Created before initView so the presenter exists by the time the list listener calls it.
        presenter = VoiceReplyPresenterImpl(this@QuickReplyDialog)
        initView()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Reloads the voice list on every resume, not only on the first show.
        deviceVoiceFragment.loadVoiceList()
    }

    override fun onStart() {
        super.onStart()
        updateWindowLayout()
    }

    private fun onConfirmClick(view: View){
        callback.invoke()
        dismiss()
    }

    private fun onCancelClick(view: View){
        dismiss()
    }

    /**
     * Callable only after onCreateView has set deviceVoiceFragment.
     */
    fun stopVoicePlayback() {
        deviceVoiceFragment.notifyVoiceReplyStopped()
    }
}
