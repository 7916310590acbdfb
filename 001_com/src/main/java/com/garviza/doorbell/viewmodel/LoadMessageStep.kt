/*
 * Suspending step that delegates to refreshNearestDate on the given DoorbellRecordViewModel.
 */
package com.garviza.doorbell.viewmodel

internal suspend fun loadMessageStep(model: DoorbellRecordViewModel) {
  model.refreshNearestDate()
}
