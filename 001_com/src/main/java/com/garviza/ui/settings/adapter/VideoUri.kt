package com.garviza.ui.settings.adapter

import android.net.Uri

//视频在本地的地址
data class VideoUri(val uri: Uri,val path :String)
