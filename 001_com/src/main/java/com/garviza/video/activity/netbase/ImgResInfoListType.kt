/*
 * Gson type token that lets a JSON array be parsed into List<ImgResInfo>.
 */
package com.garviza.video.activity.netbase

import com.velravik.sdk.platform.entity.device.ImgResInfo
import com.google.gson.reflect.TypeToken

class ImgResInfoListType : TypeToken<List<ImgResInfo>>()
