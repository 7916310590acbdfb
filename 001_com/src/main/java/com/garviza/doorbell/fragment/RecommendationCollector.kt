/*
 * Forwards every activity recommendation a flow emits to the fragment's onRecommendation, one item
 * at a time and in emission order.
 */
package com.garviza.doorbell.fragment

import kotlinx.coroutines.flow.FlowCollector
import com.velravik.sdk.platform.response.cloud.GetActivityRecommendationResponse.ActivityRecommendation

class RecommendationCollector(
    private val fragment: DoorbellOverviewHomeFragment,
): FlowCollector<ActivityRecommendation> {
    override suspend fun emit(value: ActivityRecommendation) {
        fragment.onRecommendation(value)
    }
}
