/*
 * Drives face recognition on a device: finding a face in a PNG image, adding faces or users from a
 * recognition result or a stranger record, listing users and strangers, renaming and deleting. The
 * image goes as a binary blob through actionSendBlobRx and yields a Single. Every other call goes
 * through actionSyncRxWithIntermediate with its own topic and a body that is a serialised bean, a
 * small JSON map, a plain string or empty, and returns an Observable of response strings. The
 * native view model is created under the name LocalFaceRecognitionViewModel rather than this
 * class's name.
 */
package com.garviza.oasis.android.vm

import com.garviza.oasis.android.ViewModelJni
import com.garviza.oasis.android.bean.FaceInPngRecognizeResult
import com.garviza.oasis.android.bean.StrangerFaceMessage
import com.lanlevio.adapter.lemon.JsonHelper

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

import java.nio.ByteBuffer

class FaceViewModel : ViewModelJni {

    companion object {
        object Topic {
            const val RECOGNIZE_FACE_IN_PNG_IMAGE = "recognizeFaceInPngImage"
            /**
             * The topic string sent is reportFaceAddFailedConsent, which differs from the
             * constant's name.
             */
            const val REPORT_RECOGNIZE_FAILED_FACE = "reportFaceAddFailedConsent"
            const val ADD_FACE_OR_USER_BY_RECOGNIZE = "addFaceOrUserByRecognize"
            const val ADD_FACE_OR_USER_BY_STRANGER = "addFaceOrUserByStranger"
            const val LIST_FACE_USERS = "listFaceUsers"
            const val LIST_STRANGER_MESSAGE = "listStrangerMessage"
            const val EDIT_FACE_USER_NAME = "editFaceUserName"
            const val DELETE_FACE_OR_USER = "deleteFaceOrUser"
        }

        /**
         * The hex literals exceed Int range, so Kotlin types them as Long; toInt wraps them to
         * negative Int values that can be compared with Int codes.
         */
        object ErrorCode {
            const val ERR_LFR_NO_FACE = 0xFFFFF055.toInt()
            const val ERR_LFR_CLARITY = 0xFFFFF054.toInt()
        }
    }

    constructor(deviceId: String) : super(
        ViewModelJni.nativeCreateNamedViewModel(
            "LocalFaceRecognitionViewModel", deviceId
        )
    )

    constructor(ptr: Long) : super(ptr)

    fun recognizeFaceInPngImage(pngImage: ByteArray, mainThread: Boolean = true): Single<String> {
        // ByteBuffer.wrap shares pngImage without copying it, and the array's full size is given
        // as the blob length, with an empty string as the second argument.
        return actionSendBlobRx(
            Topic.RECOGNIZE_FACE_IN_PNG_IMAGE, "",
            ByteBuffer.wrap(pngImage), pngImage.size.toLong()
        )
    }

    fun reportFailedFaceConsent(mainThread: Boolean = true): Observable<String> {
        // The body is the plain string report, not a JSON document.
        return actionSyncRxWithIntermediate(Topic.REPORT_RECOGNIZE_FAILED_FACE, "report", mainThread)
    }

    /**
     * 添加用户
     *
     * @param faceInPngRecognizeResult 人脸识别对象
     * @param mainThread 回调是否为主线程
     */
    fun addFaceOrUserByRecognize(
        faceInPngRecognizeResult: FaceInPngRecognizeResult, mainThread: Boolean = true
    ): Observable<String> {
        // The whole recognition result is serialised by JsonHelper, so its fields decide the keys
        // the device receives.
        return actionSyncRxWithIntermediate(
            Topic.ADD_FACE_OR_USER_BY_RECOGNIZE,
            JsonHelper.getInstance().toJson(faceInPngRecognizeResult),
            mainThread
        )
    }

    /**
     * 识别陌生人，添加用户
     *
     * @param strangerMessage 陌生人对象
     * @param mainThread 回调是否为主线程
     */
    fun addFaceOrUserByStranger(
        strangerMessage: StrangerFaceMessage, mainThread: Boolean = true
    ): Observable<String> {
        // The stranger record is sent whole, serialised the same way as the recognition result
        // above.
        return actionSyncRxWithIntermediate(
            Topic.ADD_FACE_OR_USER_BY_STRANGER,
            JsonHelper.getInstance().toJson(strangerMessage),
            mainThread
        )
    }

    /**
     * 获取已添加用户列表
     *
     * @param mainThread 回调是否为主线程
     */
    fun listFaceUsers(mainThread: Boolean = true): Observable<String> {
        // Sends an empty body, so the topic alone selects the listing.
        return actionSyncRxWithIntermediate(
            Topic.LIST_FACE_USERS, "",
            mainThread
        )
    }

    /**
     * 获取未识别的陌生人列表
     *
     * @param mainThread 回调是否为主线程
     */
    fun listStrangerMessage(mainThread: Boolean = true): Observable<String> {
        // The body is a JSON object with app_verify set to true.
        return actionSyncRxWithIntermediate(
            Topic.LIST_STRANGER_MESSAGE, JsonHelper.getInstance()
                .toJson(
                    mapOf(
                        "app_verify" to true
                    )
                ), mainThread
        )
    }

    /**
     * 修改某已存在的人脸库用户的昵称
     *
     * @param mainThread 回调是否为主线程
     */
    fun editFaceUserName(
        userFaceId: String,
        userName: String, mainThread: Boolean = true
    ): Observable<String> {
        // The id of the existing user and the new name go under exist_face_user_id and
        // face_user_new_name.
        return actionSyncRxWithIntermediate(
            Topic.EDIT_FACE_USER_NAME, JsonHelper.getInstance().toJson(
                mapOf(
                    "exist_face_user_id" to userFaceId,
                    "face_user_new_name" to userName
                )
            ), mainThread
        )
    }

    /**
     * 删除人脸或用户
     *
     * @param mainThread 回调是否为主线程
     */
    fun deleteFaceOrUser(
        faceUserIds: List<String>,
        faceDataIds: List<String>,
        mainThread: Boolean = true
    ): Observable<String> {
        // User ids and face data ids travel in one request, each as a JSON array under its own
        // key.
        return actionSyncRxWithIntermediate(
            Topic.DELETE_FACE_OR_USER, JsonHelper.getInstance().toJson(
                mapOf(
                    "face_user_ids" to faceUserIds,
                    "face_data_ids" to faceDataIds
                )
            ), mainThread
        )
    }
}
