/*
 * Turns a native ViewModelJni state into a NasState bean through Gson, keeps it in uiState, and
 * renders it as a tab-indented text summary.
 */
package com.garviza.oasis.android.bean

import android.util.Log
import com.garviza.oasis.android.ViewModelJni
import com.lanlevio.adapter.lemon.GsonParser

object NasDataUtil {
    /**
     * Holds the last state that parsed without error. It is left as it is on error, so it can be
     * stale.
     */
    var uiState: NasState? = null
    fun getData(state: ViewModelJni.State): String? {
        // Any errCode other than zero skips parsing and returns null without touching uiState.
        if (state.errCode == 0) {
            Log.i("oasis:kotlin", "got state success ${state.state}")
            // Parsing depends on state.toString() producing JSON in the shape of NasState.
            val state2Bean: NasState = GsonParser.getInstance().fromJson(state.toString(), NasState::class.java)
            uiState = state2Bean
            // Each line is key, tab, value, newline. Nested nasInfo and storageInfo fields get an
            // extra leading tab.
            var res = ""
            res += "nasEnabled:\t${state2Bean.nasEnabled}\n"
            res += "status:\t${state2Bean.status}\n"
            res += "nasInfo:\t\n"
            res += "\tip:\t${state2Bean.nasInfo.ip}\n"
            res += "\thostname:\t${state2Bean.nasInfo.hostname}\n"
            res += "\tpath:\t${state2Bean.nasInfo.path}\n"
            res += "storageInfo:\t\n"
            res += "\tmode:\t${state2Bean.storageInfo.mode}\n"
            res += "\ttimeRange.startTime:\t${state2Bean.storageInfo.timeRange.startTime}\n"
            res += "\ttimeRange.endTime:\t${state2Bean.storageInfo.timeRange.endTime}\n"
            Log.i("oasis:kotlin", "got state success: $res")
            return res
        } else {
            Log.i("oasis:kotlin", "got state error")
            return null
        }
    }
}
