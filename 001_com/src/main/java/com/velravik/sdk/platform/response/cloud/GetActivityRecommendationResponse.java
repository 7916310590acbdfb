/*
 * Holds a list of activity recommendations and picks two of them by activity_type. The first entry
 * with type 0 serves as the button activity and the first with type 1 as the dialog activity. The
 * description, color and URL getters all read from the button activity, so each returns null when
 * no type-0 entry exists. Each pick is found by a linear scan on first request and then kept in
 * its own field, so later calls return the same object without scanning again.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.entity.cloud.PopupType;

import java.util.List;

public class GetActivityRecommendationResponse extends BaseResponse {

    /**
     * Raw entries in reply order. Both scans treat null and empty alike and return null for
     * either.
     */
    private List<ActivityRecommendation> body;
    /**
     * Cache filled by getButtonActivity. It stays null while no type-0 entry has been found, so
     * every call rescans until one is.
     */
    private ActivityRecommendation buttonActivity;
    /**
     * Same caching role for getDialogActivity and type-1 entries.
     */
    private ActivityRecommendation dialogActivity;


    /**
     * Null when there is no button activity, and also when that entry's own description is null,
     * so callers cannot tell the two cases apart.
     */
    public String getActivityDesc() {
        ActivityRecommendation body = getButtonActivity();
        if (body == null) {
            return null;
        } else {
            return body.redirect_description;
        }
    }

    /**
     * Needs both a button activity and its extension. If either is missing, the result is null
     * rather than an exception.
     */
    public String getActivityDescColor() {
        ActivityRecommendation body = getButtonActivity();
        if (body != null && body.extension != null) {
            return body.extension.redirect_description_color;
        }
        return null;
    }

    /**
     * Same null rules as getActivityDescColor, applied to the background color.
     */
    public String getActivityDescBgColor() {
        ActivityRecommendation body = getButtonActivity();
        if (body != null && body.extension != null) {
            return body.extension.redirect_description_bg_color;
        }
        return null;
    }

    /**
     * Null when no type-0 entry exists, as with getActivityDesc.
     */
    public String getActivityUrl() {
        ActivityRecommendation body = getButtonActivity();
        if (body == null) {
            return null;
        } else {
            return body.activity_url;
        }
    }


    /**
     * Example: for entries typed [1, 0, 0], the scan skips the first entry, picks the second and
     * stores it, so the third is never returned. With [1, 1] nothing is stored and null comes
     * back.
     */
    public ActivityRecommendation getButtonActivity() {
        if (buttonActivity != null) {
            return buttonActivity;
        }
        if (body == null || body.size() == 0) {
            return null;
        }
        // The break keeps the first match. Without it, the last type-0 entry would win.
        for (ActivityRecommendation act : body) {
            if (act.activity_type == 0) {
                buttonActivity = act;
                break;
            }
        }
        return buttonActivity;
    }

    /**
     * Mirror of getButtonActivity for activity_type 1. For [0, 1, 1] it returns the second entry
     * and caches it.
     */
    public ActivityRecommendation getDialogActivity() {
        if (dialogActivity != null) {
            return dialogActivity;
        }
        if (body == null || body.size() == 0) {
            return null;
        }
        for (ActivityRecommendation act : body) {
            if (act.activity_type == 1) {
                dialogActivity = act;
                break;
            }
        }
        return dialogActivity;
    }

    /**
     * Per-activity extras: the two color strings read by the outer color getters, plus popup URLs,
     * popup type and three int settings, all reached through plain getters and setters.
     */
    public class ActivityRecommendationExtension {
        String redirect_description_bg_color;
        String redirect_description_color;
        String popup_bg_url;
        String popup_url;

        PopupType popup_type ;
        int silence_time;
        int no_reminder_time;
        int max_popup_times;

        public String getRedirect_description_bg_color() {
            return redirect_description_bg_color;
        }

        public String getRedirect_description_color() {
            return redirect_description_color;
        }

        public String getPopup_bg_url() {
            return popup_bg_url;
        }

        public String getPopup_url() {
            return popup_url;
        }

        public PopupType getPopup_type() {
            return popup_type;
        }

        public int getSilence_time() {
            return silence_time;
        }

        public int getNo_reminder_time() {
            return no_reminder_time;
        }

        public int getMax_popup_times() {
            return max_popup_times;
        }

        public void setRedirect_description_bg_color(String redirect_description_bg_color) {
            this.redirect_description_bg_color = redirect_description_bg_color;
        }

        public void setRedirect_description_color(String redirect_description_color) {
            this.redirect_description_color = redirect_description_color;
        }

        public void setPopup_bg_url(String popup_bg_url) {
            this.popup_bg_url = popup_bg_url;
        }

        public void setPopup_url(String popup_url) {
            this.popup_url = popup_url;
        }

        public void setPopup_type(PopupType popup_type) {
            this.popup_type = popup_type;
        }

        public void setSilence_time(int silence_time) {
            this.silence_time = silence_time;
        }

        public void setNo_reminder_time(int no_reminder_time) {
            this.no_reminder_time = no_reminder_time;
        }

        public void setMax_popup_times(int max_popup_times) {
            this.max_popup_times = max_popup_times;
        }
    }

    /**
     * One recommendation entry. activity_type decides its role: 0 for the button pick and 1 for
     * the dialog pick, while other values are skipped by both scans.
     */
    public class ActivityRecommendation {
        String language;
        String activity_url;
        int activity_type;
        /**
         * May be null. getActivityDescColor and getActivityDescBgColor check it before reading
         * from it.
         */
        ActivityRecommendationExtension extension;
        int content_type;
        /**
         * "activity_id":"VELRAVIK_201702141037588252",//活动id
         * "redirect_description": "查看活动",//更多活动描述
         * "start_time":1487146219, //活动有效期开始时间
         * "end_time": 1488150892,  //活动有效期结束时间
         * "update_time":1487146940 //版本更新 时间
         */
        String activity_id;
        long end_time;
        String redirect_description;
        long start_time;
        long update_time;

        public String getLanguage() {
            return language;
        }

        public String getActivity_url() {
            return activity_url;
        }

        public int getActivity_type() {
            return activity_type;
        }

        public ActivityRecommendationExtension getExtension() {
            return extension;
        }

        public int getContent_type() {
            return content_type;
        }

        public String getActivity_id() {
            return activity_id;
        }

        public long getEnd_time() {
            return end_time;
        }

        public String getRedirect_description() {
            return redirect_description;
        }

        public long getStart_time() {
            return start_time;
        }

        public long getUpdate_time() {
            return update_time;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setActivity_url(String activity_url) {
            this.activity_url = activity_url;
        }

        public void setActivity_type(int activity_type) {
            this.activity_type = activity_type;
        }

        public void setExtension(ActivityRecommendationExtension extension) {
            this.extension = extension;
        }

        public void setContent_type(int content_type) {
            this.content_type = content_type;
        }

        public void setActivity_id(String activity_id) {
            this.activity_id = activity_id;
        }

        public void setEnd_time(long end_time) {
            this.end_time = end_time;
        }

        public void setRedirect_description(String redirect_description) {
            this.redirect_description = redirect_description;
        }

        public void setStart_time(long start_time) {
            this.start_time = start_time;
        }

        public void setUpdate_time(long update_time) {
            this.update_time = update_time;
        }
    }
}
