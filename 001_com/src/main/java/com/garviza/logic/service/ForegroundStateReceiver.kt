/*
 * Reads two extras from a broadcast and applies them to the application-wide foreground state in
 * one call.
 */
package com.garviza.logic.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.HQApplication

/**
 * Forwards the foreground flag and timestamp carried by a broadcast to
 * [app.HQApplication.setInForeground].
 */
class ForegroundStateReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Absent extras fall back to false and 0, so a broadcast without extras marks the app as
        // not in foreground with timestamp 0.
        val foreground = intent.getBooleanExtra(EXTRA_FOREGROUND, false)
        val timestampMs = intent.getLongExtra(EXTRA_TS, 0L)
        HQApplication.get().setInForeground(foreground, timestampMs)
    }

    companion object {
        const val EXTRA_FOREGROUND = "foreground"
        const val EXTRA_TS = "ts"
    }
}
