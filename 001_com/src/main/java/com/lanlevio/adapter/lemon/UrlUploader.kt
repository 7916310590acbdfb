package com.lanlevio.adapter.lemon

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response
import java.io.File
import java.io.IOException

/**
 * Uploads a local file with an HTTP PUT to an upload URL the server handed out (with the content
 * type it asked for). Runs on the io scheduler; a non-2xx answer is an error.
 */
class UrlUploader {

    fun upload(url: String, path: String, contentType: String): Observable<Response> =
        Observable.fromCallable {
            val request = Request.Builder()
                .url(url)
                .put(File(path).asRequestBody(contentType.toMediaTypeOrNull()))
                .build()
            val response = OkHttpClient().newCall(request).execute()
            response.close()
            if (!response.isSuccessful) throw IOException("upload failed, code ${response.code}")
            response
        }.subscribeOn(Schedulers.io())
}
