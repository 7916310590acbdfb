/*
 * Suspends while collecting the view model's recommendation flow, handing each item to a
 * RecommendationCollector.
 */
package com.garviza.doorbell.fragment

class RecommendationLoader(
    private val fragment: DoorbellOverviewHomeFragment
) {
    suspend fun collectRecommendations() {
        fragment.viewModel.activityRecommendationFlow().collect(RecommendationCollector(fragment))
    }
}
