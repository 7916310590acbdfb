/*
 * Checks a server-side switch and, when it is on, zips selected log files and uploads them with an
 * HTTP PUT, reporting the outcome through a callback. The companion's tryRunCheckPushSwitchTask
 * throttles checks, builds the task with a file provider and runs it on an RxJava io worker. run
 * queries the switch through AccountService, asks the provider for files using the returned log
 * dates, writes a zip into the cache directory, streams it to the returned push_url, deletes the
 * zip and then calls the finish endpoint. When hwQuestStr holds parseable JSON, both service calls
 * carry fields from the parsed HWLogInfo.
 */
package com.velravik.sdk.platform.service

import android.content.Context
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.AppContextProvider
import com.velravik.sdk.platform.base.BaseResponse
import com.velravik.sdk.platform.entity.v3.HWLogInfo
import com.velravik.sdk.platform.response.v5.userinfo.GetAppPushLogSwitchResponse
import com.velravik.sdk.platform.service.v5.AccountService
import com.google.gson.Gson
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okio.BufferedSink

// hw 定制包日志上传
open class AppPushLogTask(
  context: Context,
  private val hwQuestStr: String,
  private val provider: (Array<String>) -> Array<File>?
) : Runnable {

  private val appContext = context

  /**
   * Receives one of the UPLOAD_LOG_* codes and a message; the default ignores both, so run works
   * without a listener.
   */
  var callback: (Int, String) -> Unit  = { _: Int, _: String -> }

  override fun run() {
    // Declared outside the try so the catch can delete a zip left behind when a later step throws.
    var zipFile: File? = null
    try {
      Log.i(TAG, "run, begin query")
      val url: String?
      val resp = getPushLogResponse().blockingFirst()
      val uploadStatus = resp.body?.upload_status
      val date: Array<String> = resp.body?.log_date ?: emptyArray()
      url = resp.body?.push_url
      Log.i(TAG, "run, got resp: switch: $uploadStatus url: $url")
      // A missing body makes uploadStatus null, which also fails this check; only upload_status 1
      // together with a non-empty push_url goes on to upload.
      if (uploadStatus != 1 || url.isNullOrEmpty()) {
        Log.i(TAG, "run, no need to upload")
        callback(UPLOAD_LOG_FAIL_NO_URL, "run, no need to upload")
        return
      }
      var files: Array<File>?
      try {
        // The server's log_date array, empty when absent, goes to the provider; a null or empty
        // result or any provider exception ends the run with UPLOAD_LOG_FAIL_ZIP.
        files = provider(date)
        if (files == null || files.isEmpty()) {
          Log.i(TAG, "run, no log files found")
          callback(UPLOAD_LOG_FAIL_ZIP, "run, no log files found")
          return
        }
      } catch (e: Exception) {
        // 文件不存在，压缩失败之类的
        Log.i(TAG, "run, zip file provider error!! ${e.message}")
        callback(UPLOAD_LOG_FAIL_ZIP, "run, zip file provider error!!${e.message}")
        return
      }
      Log.i(TAG, "run, collect files, size = ${files.size}")
      if (files.isNotEmpty()) {
        // The zip is written in full before the request starts; the request body then streams it
        // from disk.
        val tempFile = compressToZipFile(files)
        zipFile = tempFile
        Log.i(TAG, "run, collect files, create zip success, size: ${tempFile.length()}")
        val client = OkHttpClient()
        val reqBody = object : RequestBody() {
          override fun contentType(): MediaType? {
            return "application/octet-stream".toMediaTypeOrNull()
          }

          override fun writeTo(sink: BufferedSink) {
            Log.i(TAG, "run, start writing PUT stream")
            tempFile.inputStream().use { input ->
              input.copyTo(sink.outputStream())
            }
            Log.i(TAG, "run, finish writing PUT stream")
          }

        }
        val httpReq = Request.Builder()
          .url(url)
          .put(reqBody)
          .build()
        Log.i(TAG, "run, begin put request")
        // execute runs the PUT synchronously and use closes the response; a status outside
        // 200..299 reports UPLOAD_LOG_FAIL_NET, yet the zip deletion and finish call below still
        // run.
        client.newCall(httpReq).execute().use { httpResp ->
          Log.i(TAG, "run, got put response, code: ${httpResp.code}")
          Log.i(TAG, "run, got put response, success: ${httpResp.isSuccessful}")
          if (httpResp.isSuccessful) {
            callback(UPLOAD_LOG_SUCCESS, "success ${httpResp.isSuccessful}")
          } else {
            callback(UPLOAD_LOG_FAIL_NET, " response failed")
          }
        }
        // Reached after either PUT outcome; an exception before this point leaves deletion to the
        // catch block.
        tempFile.delete()
        val finish = appPushLogFinish()
        val finishResp = finish.blockingFirst()
        Log.i(TAG, "run, got finish response, success")
      }
    } catch (testise: Exception) {
      Log.e(TAG, "run, encounter error: ${testise.message}")
      zipFile?.let {
        it.delete()
      }
      callback(UPLOAD_LOG_FAIL_OTHER, "run, encounter error: ${testise.message}")
    }
  }

  /**
   * With parsed HWLogInfo, the query passes its questionNumber and questionDescription plus the
   * current time in milliseconds; if that call returns null it falls back to the no-argument
   * query, as it does without HWLogInfo.
   */
  private fun getPushLogResponse(): Observable<GetAppPushLogSwitchResponse> {
    val hwInfo = parseHWLogInfo()
    if (hwInfo != null) {
      return AccountService.getService().appPushLogGetSwitch(
        hwInfo.questionNumber,
        "",
        hwInfo.questionDescription,
        System.currentTimeMillis(),
        0
      )?.let {
        it
      } ?: AccountService.getService().appPushLogGetSwitch()
    }
    return AccountService.getService().appPushLogGetSwitch()
  }

  /**
   * Same fallback pattern as getPushLogResponse, passing questionNumber when HWLogInfo is
   * available.
   */
  private fun appPushLogFinish(): Observable<BaseResponse> {
    val hwInfo = parseHWLogInfo()
    if (hwInfo != null) {
      return AccountService.getService().appPushLogFinish(
        hwInfo.questionNumber,
        1,
        1
      )?.let {
        it
      } ?: AccountService.getService().appPushLogFinish()
    }
    return AccountService.getService().appPushLogFinish()
  }

  /**
   * An empty string skips parsing; malformed JSON is logged and also yields null, so callers fall
   * back to the no-argument service calls.
   */
  private fun parseHWLogInfo(): HWLogInfo? {
    if (hwQuestStr.isEmpty()) {
      return null
    }
    try {
      return Gson().fromJson(hwQuestStr, HWLogInfo::class.java)
    } catch (err: Throwable) {
      Log.e(TAG, "parseHWLogInfo error", err)
    }
    return null
  }

  private fun compressToZipFile(files: Array<File>): File {
    // The millisecond timestamp in the name keeps zips from separate runs apart inside the app's
    // cache directory.
    val tempFile = File(appContext.cacheDir, "HQAppPushLogTask_${System.currentTimeMillis()}.zip")
    ZipOutputStream(tempFile.outputStream()).use {
      for (file in files) {
        if (file.isDirectory) {
          addDirEntry(it, file, "")
        } else {
          addFileEntry(it, file, "")
        }
      }
    }
    return tempFile
  }

  /**
   * Entry names keep the folder path from the top-level directory down: a directory logs holding
   * a.txt and sub/b.txt yields logs/a.txt and logs/sub/b.txt. Empty directories add no entries,
   * and a directory whose listFiles returns null is skipped.
   */
  private fun addDirEntry(stream: ZipOutputStream, dir: File, base: String) {
    dir.listFiles()?.forEach {
      if (it.isDirectory) {
        addDirEntry(stream, it, base + dir.name + File.separator)
      } else {
        addFileEntry(stream, it, base + dir.name + File.separator)
      }
    }
  }

  private fun addFileEntry(stream: ZipOutputStream, file: File, base: String) {

    // putNextEntry closes the previous entry, so no explicit closeEntry is needed between files.
    stream.putNextEntry(ZipEntry(base + file.name))
    file.inputStream().use { input ->
      input.copyTo(stream)
    }

  }

  companion object {
    const val TAG = "HQAppPushLogTask"

    /**
     * One hour in milliseconds: 60 × 60 × 1000 = 3,600,000.
     */
    private const val CHECK_PUSH_LOG_INTERVAL = 60 * 60 * 1000L

    /**
     * Shared by every call in the process; starting at 0 lets the first check run.
     */
    private var lastCheckTaskTime = 0L

    const val UPLOAD_LOG_SUCCESS = 10000
    const val UPLOAD_LOG_FAIL_NO_URL = -10000
    const val UPLOAD_LOG_FAIL_ZIP = -10001
    const val UPLOAD_LOG_FAIL_OTHER = -10002
    const val UPLOAD_LOG_FAIL_NET = -10003

    /**
     * 尝试检查日志上传开关任务
     *
     * @param callback 测试任务结束之后的回调，回调语为结果说明
     */
    fun tryRunCheckPushSwitchTask(hwQuestStr: String = "", callback: (Int, String) -> Unit = { _: Int, _: String -> }) {
      // Checks with an empty hwQuestStr run at most once per interval: a call 30 minutes after the
      // last one returns here, while a non-empty hwQuestStr always proceeds. The time is recorded
      // before the task runs, so a failed run still starts a new hour.
      if (System.currentTimeMillis() - lastCheckTaskTime < CHECK_PUSH_LOG_INTERVAL && hwQuestStr.isEmpty()) {
        return
      }
      lastCheckTaskTime = System.currentTimeMillis()
      val appContext = AppContextProvider.getInstance().context

      // Picks files in the log directory whose names start with "garviza" or contain "crash"; with
      // no log directory the provider returns null.
      val instance = AppPushLogTask(appContext, hwQuestStr, {
        val dir = Log.getRootDir() ?: return@AppPushLogTask null
        // This provider ignores the dates passed in from the server; only file names decide what
        // is uploaded.
        File(dir).listFiles { _, name ->
          name.startsWith("garviza") || name.contains("crash")
        }
      })
      instance.callback = callback
      // run executes on an io worker, keeping its blocking network calls off the caller's thread;
      // the worker is disposed once run returns.
      val scheduler = Schedulers.io().createWorker()
      scheduler.schedule {
        try {
          instance.run()
          scheduler.dispose()
        } catch (t: Exception) {
          Log.e(
            TAG,
            "run, unexpected uncaught encounter error: ${t.message}"
          )
        }
      }
    }

    fun tryRunCheckPushSwitchTask() {
      // Passing both arguments explicitly makes this call resolve to the two-parameter overload
      // rather than back to this no-argument one.
      tryRunCheckPushSwitchTask(""){_,_->}
    }
  }
}
