/*
 * Defines two singleton export actions, retry and cancel, as a closed set.
 */
package com.garviza.common.fungroup.localexport

sealed class ExportAction {
    object ExportActionRetry : ExportAction()
    object ExportActionCancel : ExportAction()
}
