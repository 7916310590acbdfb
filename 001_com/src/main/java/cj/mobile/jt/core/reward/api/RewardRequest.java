/*
 * Pairs a RewardApi with a URL string in two final fields.
 */
package cj.mobile.jt.core.reward.api;

public final class RewardRequest {

	public final RewardApi api;
	public final String url;

	public RewardRequest(RewardApi api, String url) {
		this.api = api;
		this.url = url;
	}
}
