package com.garviza.oasis.android.bean

import java.io.Serializable

/**
 * 定义改人脸识别结果数据
 */
interface IRecognizeFaceModel: Serializable {
    var faceUrl: String? // 人脸图 url
    var faceUserId: String? // 用户 ID 可能为 null
    var faceUserName: String? // 人脸识别所属 User Name
    var faceImageId: String? // 人脸识别 ID 可能为 null
    fun getFaceLocalPath(): String? // 原图本地路径
    fun setFaceLocalPath(faceLocalPath: String?)
    /**
     * The returned model must be separate, so changing its properties leaves this one untouched.
     */
    fun copyTo(): IRecognizeFaceModel
}
