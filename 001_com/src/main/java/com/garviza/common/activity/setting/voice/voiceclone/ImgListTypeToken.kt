package com.garviza.common.activity.setting.voice.voiceclone

import com.velravik.sdk.platform.entity.device.ImgResInfo
import com.google.gson.reflect.TypeToken

/**
 * 图片列表类型令牌
 */
class ImgListTypeToken : TypeToken<List<ImgResInfo>>()
