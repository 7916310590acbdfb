package com.garviza.common.model.control

/**
 * @property GET_ALL_FRAME 获取到全帧
 * @property DRAW_FAIL 拼接失败
 * @property DRAW_TIMEOUT 拼接超时
 * @property DRAW_SUCCESS 拼接成功
 * @property UPLOAD_SUCCESS 上传成功
 */
enum class PanoramaProgress {
    /**
     * Declaration order sets the ordinals, and here DRAW_SUCCESS comes before DRAW_TIMEOUT.
     */
    GET_ALL_FRAME, DRAW_FAIL, DRAW_SUCCESS, DRAW_TIMEOUT, UPLOAD_SUCCESS,
}
