package com.garviza.app.adapter.data

/** A day's title row in the photo album: the date text and how many images and videos it holds. */
data class PhotoTitle(val title: String, val imageCount: Int, val videoCount: Int)
