/*
 * Receives the plan labels to show; RepeatPlanSelectActivity builds its list adapter from them.
 */
package com.zendanor.video.settings.repeat;

import java.util.List;

public interface RepeatPlanView {
	void onGetPlanList(List<String> planList);
}
