/*
 * Loads recent push messages for a device and fills in face user names before handing them to the
 * UI. loadPushMsgs requests the list from MessageRepository and keeps only messages created since
 * DateDiffUtil's recent start time, in reversed sort order. If the product supports face detection
 * and some message carries face info, it fetches the user face list and rewrites each face message
 * body through FaceNameMapper. An empty device id yields an error without any request.
 */
package com.garviza.common.model

import android.app.Application
import android.text.TextUtils
import app.VelravikApplication
import com.garviza.foundation.logger.Log
import com.garviza.libcore.mvvm.BaseAndroidViewModel
import com.lanlevio.adapter.lemon.DateDiffUtil
import com.lanlevio.adapter.lemon.MessageRepository
import com.lanlevio.adapter.lemon.PushMsgIconUtil
import com.velravik.sdk.platform.constant.v3.message.PushMsgType
import com.velravik.sdk.platform.entity.v3.PushMsg
import com.velravik.sdk.platform.result.message.v4.GetPushMsgListResult
import com.velravik.sdk.platform.result.v5.message.GetUserFaceListResult
import com.velravik.sdk.platform.service.v5.FaceService
import com.velravik.sdk.utils.device.ProductFeature
import com.google.gson.JsonParser
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Collections

class PushMsgCardViewModel(application: Application) : BaseAndroidViewModel(application) {
    /**
     * Reads fall back to the application's device id whenever this value is empty.
     */
    var mDeviceId: String = ""
        get() {
            return field.ifEmpty {
                VelravikApplication.get().dnDeviceId
            }
        }

    fun loadPushMsgs(): Observable<List<PushMsg>> {
        if (TextUtils.isEmpty(mDeviceId)) {
            return Observable.error(Throwable("device id is null"))
        }
        return MessageRepository.getInstance()
            .getPushMsgList(
                11,
                PushMsgType.ALL.num,
                mDeviceId,
                0,
                System.currentTimeMillis(),
                3
            ).map { result -> filterRecentMsgs(result) }
            .flatMap { pushMsgs -> attachFaceNames(pushMsgs) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * 获取最近的消息并倒序
     */
    private fun filterRecentMsgs(result: GetPushMsgListResult?): List<PushMsg> {
        // A null result or null message list gives an empty list rather than an error.
        if (null == result || null == result.msgs) return arrayListOf()

        val msgs = result.msgs

        val filter = msgs.filter { it.createTime >= DateDiffUtil.getRecentStartTime() }

        return if (filter.isNotEmpty()) {
            // Sorting uses PushMsg's natural ordering, and the reverse that follows returns the
            // list in descending order of it.
            Collections.sort(filter)
            Collections.reverse(filter)
            filter
        } else {
            arrayListOf()
        }
    }

    private fun attachFaceNames(pushMsgs: List<PushMsg>): Observable<List<PushMsg>> {
        // The face list is fetched only when both checks pass; otherwise the messages pass through
        // unchanged.
        return if (ProductFeature.get()
                .hasFaceDetection() && hasFaceInfo(pushMsgs)
        ) {
            FaceService.getService().getUserFaceList(123)
                .map(FaceNameMapper(pushMsgs, this))
        } else Observable.just(pushMsgs)
    }


    private fun hasFaceInfo(pushMsgs: List<PushMsg>): Boolean {
        for (msg in pushMsgs) {
            // Returns on the first message whose face info parses, so one such message is enough
            // to trigger the face lookup.
            if (PushMsgIconUtil.parseFaceInfo(msg) != null) return true
        }
        return false
    }

    private class FaceNameMapper(
        private val pushMsgs: List<PushMsg>,
        private val model: PushMsgCardViewModel,
    ) :
        Function<GetUserFaceListResult, List<PushMsg>> {

        override fun apply(
            result: GetUserFaceListResult
        ): List<PushMsg> {
            return mapFaceNames(result)
        }


        /**
         * Mutates the messages in place and returns the same list; only FACE_DETECT messages are
         * changed.
         */
        private fun mapFaceNames(getUserFaceListResult: GetUserFaceListResult): List<PushMsg> {
            for (pushMsg in pushMsgs) {
                if (pushMsg.msgType != PushMsgType.FACE_DETECT) {
                    continue
                }
                if (PushMsgIconUtil.isUnknownFace(pushMsg, getUserFaceListResult.faceUserInfoList.toList())) {
                    // A face judged unknown against the fetched list leaves the message with an
                    // empty body.
                    pushMsg.msgBody = ""
                } else {
                    val faceInfo = PushMsgIconUtil.parseFaceInfo(pushMsg)
                    val face = PushMsgIconUtil.resolveFaceFromFetchers(faceInfo, getUserFaceListResult.faceUserInfoList.toList())
                    Log.i("PushMsgCardViewModel", "refreshMsgListForFace face.faceName=  " + face.faceUserName + " ")
                    // The resolved name goes into the body JSON only if the first face has no name
                    // yet.
                    pushMsg.msgBody = model.replaceFaceUserName(pushMsg.msgBody, face.faceUserName)
                }
            }
            return pushMsgs
        }
    }


    /**
     * 第一个人脸的 face_user_name 为空时替换为 userName，解析失败时返回原字符串
     */
    private fun replaceFaceUserName(jsonStr: String, userName: String): String {
        // Example: faces with one face_user whose face_user_name is empty, plus userName Ann,
        // comes back as the same JSON with face_user_name set to Ann. A missing faces array, an
        // empty one, a missing face_user or a parse failure returns the input unchanged.
        try {
            val jsonObject = JsonParser.parseString(jsonStr).asJsonObject
            val jsonArray = jsonObject.getAsJsonArray("faces")
            if (jsonArray == null || jsonArray.size() <= 0) {
                return jsonStr
            }
            val faceUser = jsonArray[0].asJsonObject.getAsJsonObject("face_user")
            val faceUserName = faceUser?.get("face_user_name")
            if (faceUser != null) {
                if (faceUserName != null) {
                    // A missing or JSON null name counts as empty and falls through to the
                    // replacement.
                    if (!faceUserName.isJsonNull) {
                        val name = faceUserName.asString
                        if (name.isNotEmpty()) {
                            // An existing non-empty name is kept, so a name set earlier is never
                            // overwritten.
                            return jsonStr
                        }
                    }
                }
                faceUser.addProperty("face_user_name", userName)
                return jsonObject.toString()
            }
        } catch (ignore: Exception) {
        }
        return jsonStr
    }
}
