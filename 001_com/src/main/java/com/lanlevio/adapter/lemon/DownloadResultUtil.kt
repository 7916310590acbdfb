package com.lanlevio.adapter.lemon

import app.VelravikApplication
import com.garviza.common.R
import com.velravik.video.constant.DownLoadResult
import com.fenravio.libijkplayer.networkmonitor.NetType
import com.fenravio.libijkplayer.networkmonitor.NetUtil

/**
 * The message shown for a download result: the same texts RecordVideoPresenter toasts.
 */
object DownloadResultUtil {
    /** A string resource id, or -1 for results that show nothing. */
    @JvmStatic
    fun getDescription(result: DownLoadResult?): Int = when (result) {
        DownLoadResult.DOWN_PREPARE, DownLoadResult.DOWN_STARTING_CLIPS -> R.string.down_prepare
        DownLoadResult.DOWN_SUCCESS -> R.string.download_finsh
        DownLoadResult.DOWN_FAIL, DownLoadResult.DOWN_FAIL_INTERNAL_CAUSES -> R.string.download_fail
        DownLoadResult.DOWN_TIMEOUT -> R.string.timeout
        // A cancel with no network is reported as a failure.
        DownLoadResult.DOWN_CANCEL ->
            if (NetUtil.getNetType(VelravikApplication.get()) == NetType.NOME) R.string.download_fail else R.string.cancel_down
        DownLoadResult.DOWN_NO_STORAGE -> R.string.no_storage_toast
        DownLoadResult.DOWN_NO_FILE_CLOUD -> R.string.download_no_files
        DownLoadResult.CLIPS_HAD_DOWN -> R.string.msg_has_download
        DownLoadResult.DOWN_NET_ERROR_CLOUD -> R.string.fetch_info_failed_tip
        DownLoadResult.DOWN_NET_ERROR_SD -> R.string.download_fail_sd_net_errer
        DownLoadResult.DEV_NO_RAM -> R.string.dev_no_ram
        DownLoadResult.DOWN_FAIL_COMPOSITE -> R.string.video_compose_fail
        DownLoadResult.DOWN_WITH_TRAFFIC -> R.string.down_with_4g_traffic
        DownLoadResult.NO_MSG_FOR_ALARM -> R.string.select_current_time
        else -> -1
    }
}
