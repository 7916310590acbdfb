/*
 * Sends voice-reply commands to a device through the device SDK's command service and reports each
 * outcome to the view as a Result. Both methods serialise a channel-numbered request to JSON and
 * wrap it in a JSON-info request tagged with a command type. The command is addressed to the
 * device built from deviceId, and callbacks are delivered on the Android main thread.
 */
package com.lanlevio.adapter.lemon

import android.util.Log
import com.velravik.sdk.Velravik
import com.velravik.sdk.device.constant.CmdType
import com.velravik.sdk.device.service.request.CmdCommonGetRequest
import com.velravik.sdk.device.service.request.GetJsonInfoRequest
import com.velravik.sdk.device.service.request.SetJsonInfoRequest
import com.velravik.sdk.device.service.request.SetOfflineVoiceRequest
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class VoiceReplyPresenterImpl(val view: VoiceReplyContract.View2) : VoiceReplyContract.Presenter {

    private val tag = "VoiceReplyPresenter"

    override fun playVoiceReply(deviceId: String, voiceId: Int, channelNo: Int) {
        // The inner request becomes the JSON payload; the outer request only carries it and the
        // command type.
        val reply = SetOfflineVoiceRequest().apply {
            ch_no = channelNo
            setVoiceId(voiceId)
        }
        val request = SetJsonInfoRequest().apply {
            setJson(JsonUtils.getInstance().toJson(reply))
            cmd_type = CmdType.DANAVIDEOCMD_PLAYVOICE
        }

        Velravik.get()
            .deviceSdk
            .command()
            .setJsonInfo(
                DeviceCommandUtils.buildVideoDeviceInfo(deviceId),
                request
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { infoResponse ->
                    Log.i(tag, "playVoiceReply success infoResponse=$infoResponse")
                    // Success carries an empty string; the response content is only logged.
                    view.onPlayVoiceReplyResult(Result.success(""))
                },
                { throwable ->
                    Log.e(tag, "playVoiceReply error", throwable)
                    view.onPlayVoiceReplyResult(Result.failure(throwable))
                }
            )
    }

    override fun getVoiceReply(deviceId: String, channelNo: Int) {
        val reply = CmdCommonGetRequest().apply {
            setCh_no(channelNo)
        }
        val request = GetJsonInfoRequest().apply {
            setJson(JsonUtils.getInstance().toJson(reply))
            cmd_type = CmdType.DANAVIDEOCMD_GETCURRENTVOICE
        }
        Velravik.get()
            .deviceSdk
            .command()
            .getJsonInfo(
                DeviceCommandUtils.buildVideoDeviceInfo(deviceId),
                request
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { infoResponse ->
                    Log.i(tag, "getVoiceReply success infoResponse=$infoResponse")
                    try {
                        // Any exception thrown while reading voice_id becomes a failure Result
                        // instead of escaping the success callback.
                        val voiceId = infoResponse.getIntJsonElement("voice_id")
                        view.onGetVoiceReplyResult(Result.success(voiceId))
                    } catch (e: Exception) {
                        view.onGetVoiceReplyResult(Result.failure(e))
                    }
                },
                { throwable ->
                    Log.e(tag, "getVoiceReply error ", throwable)
                    // Errors from the command call reach the view as the same throwable.
                    view.onGetVoiceReplyResult(Result.failure(throwable))
                })
    }

}
