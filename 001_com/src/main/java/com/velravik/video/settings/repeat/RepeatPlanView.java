/*
 * Single callback that receives the plan entries as a list of strings.
 */
package com.velravik.video.settings.repeat;

import java.util.List;

public interface RepeatPlanView {

    void onGetPlanList(List<String> list);
}
