/*
 * Turns a response that holds a list of bodies into a list of ActivityService items, copying each
 * body's activity id and image URL in order. The constructor hands the response to the base class
 * and then runs createBy on it, so the list is ready once construction returns.
 */
package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.platform.base.PlatformApiResult;

import java.util.ArrayList;
import java.util.List;

public class GetActivityServiceListResult extends PlatformApiResult<GetActivityServiceListResponse> {
    private List<ActivityService> activityServices;

    public GetActivityServiceListResult(GetActivityServiceListResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetActivityServiceListResponse response) {
        // With a null response or a null body list, the field stays null and
        // getActivityServiceList returns null; an empty body list gives an empty list.
        if (response != null && response.body != null) {
            activityServices = new ArrayList<>();
            for (GetActivityServiceListResponse.Body body : response.body) {
                ActivityService activityService = new ActivityService();
                activityService.activityId = body.activity_id;
                activityService.imageUrl = body.image_oss_url;
                activityServices.add(activityService);
            }
        }
    }

    /**
     * Returns the field itself, not a copy, so callers share one list.
     */
    public List<ActivityService> getActivityServiceList() {
        return activityServices;
    }

    public static class ActivityService {
        public int activityId;
        public String imageUrl;

        @Override
        public String toString() {
            return "ActivityService{" +
                    "activityId=" + activityId +
                    ", imageUrl='" + imageUrl + '\'' +
                    '}';
        }
    }
}
