/*
 * Reply listing do-not-disturb plans, linked to GetDoNotDisturbPlanRequest; body holds a global
 * switch, a plan count and the plans.
 */
package com.velravik.sdk.platform.response.v5.push;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.push.GetDoNotDisturbPlanRequest;

import java.util.List;

/**
 * <p> 获取勿扰计划
 */
public class GetDoNotDisturbPlanResponse extends BaseResponse {
  public Body body;

  @Override
  public Class<GetDoNotDisturbPlanRequest> getRelateRequestClass() {
    return GetDoNotDisturbPlanRequest.class;
  }

  public class Body {
    public boolean all_switch;
    public int plan_count;
    public List<SafeGuardPlan> plan_list;
  }

  /**
   * Each plan has its own switch, a start and end time given as strings, weekday numbers with
   * their count, and a time zone.
   */
  public class SafeGuardPlan {
    public int plan_id;
    public boolean item_switch;
    public String start_time;
    public String end_time;
    public int weekday_count;
    public int[] weekday;
    public String time_zone;
  }
}
