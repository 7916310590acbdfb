/*
 * Holds a result code and the notification rules that Gson parses from a JSON array string. It
 * answers two questions: whether any rule has a positive pushIndex, and whether every rule
 * succeeded. EventMaskBuilder collects integer event codes in a set and renders them as one
 * decimal bitmask string, where each code sets bit 2^code. AlarmEventNames gathers the event name
 * strings, grouped under the alarmEvent, alarmEvent2 and areaFencing prefixes.
 */
package com.lanlevio.adapter.lemon;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NotificationRules {

    /**
     * The same text is the label that toString prints before the fields.
     */
    public static final String NOTIFICATION_TYPE = "SHDevNotification";

    public int code;
    /**
     * The constructor sets this to a non-null list. When parsing succeeds it is an Arrays.asList
     * view, so its size is fixed and add or remove throw UnsupportedOperationException.
     */
    public List<NotificationRule> rules;

    /**
     * Returns true at the first rule whose pushIndex is above zero. An empty list gives false, and
     * rules whose JSON omits pushIndex keep -1, so they never count.
     */
    public boolean hasPositivePushIndex() {
        for (NotificationRule rule : rules) {
            if (rule.pushIndex > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gson returns null for null or empty input, which becomes an empty list. Malformed JSON
     * throws JsonSyntaxException out of the constructor, so no object is created.
     */
    public NotificationRules(int code, String rulesValue) throws JsonSyntaxException {
        this.code = code;
        Gson gson = new Gson();

        NotificationRule[] notificationRules = gson.fromJson(rulesValue, NotificationRule[].class);
        if (notificationRules != null) {
            this.rules = Arrays.asList(notificationRules);
        } else {
            this.rules = new ArrayList<>();
        }
    }

    /**
     * An empty list is vacuously true. A single rule with result false makes it false, and that
     * includes a rule whose JSON omits result, since the default stays false.
     */
    public boolean allResultsSucceeded() {
        for (NotificationRule rule : rules) {
            if (!rule.result) {
                return false;
            }
        }
        return true;
    }

    @Override
    @NonNull
    public String toString() {
        return "SHDevNotification{" +
                "code=" + code +
                ", rules=" + rules +
                '}';
    }

    public static class NotificationRule {
        @Nullable
        @SerializedName("name")
        public String name;
        @Nullable
        @SerializedName("status")
        public String status;
        @SerializedName("pushIndex")
        public int pushIndex = -1;
        @SerializedName("result")
        public boolean result = false;

        @NonNull
        @Override
        public String toString() {
            return "NotificationRule{" +
                    "name='" + name + '\'' +
                    ", status='" + status + '\'' +
                    ", pushIndex=" + pushIndex +
                    ", result=" + result +
                    '}';
        }
    }

    /**
     * A mutable builder; add, remove and clear all return the same instance so calls can be
     * chained.
     */
    public static class EventMaskBuilder {

        /**
         * A HashSet, so adding a code twice still sets its bit only once, and removing an absent
         * code does nothing.
         */
        public final Set<Integer> eventCodes = new HashSet<>();

        public static EventMaskBuilder create() {
            return new EventMaskBuilder();
        }

        public EventMaskBuilder remove(int eventCode) {
            eventCodes.remove(eventCode);
            return this;
        }

        public EventMaskBuilder add(int eventCode) {
            eventCodes.add(eventCode);
            return this;
        }

        public EventMaskBuilder clear() {
            eventCodes.clear();
            return this;
        }

        /**
         * Adds 2^code for each code. For example, codes {0, 3} give 1 + 8 = 9, returned as "9". A
         * negative code adds 0, since its fractional power truncates to zero. A code of 63 or more
         * makes a double the long cast clamps to Long.MAX_VALUE, so the sum is no longer a plain
         * bitmask.
         */
        public String toBitmask() {
            long eventMask = 0;
            for (int eventCode : eventCodes) {
                eventMask += (long) Math.pow(2, eventCode);
            }
            return String.valueOf(eventMask);
        }
    }

    /**
     * 警报事件名称
     */
    public static class AlarmEventNames {

        /**
         * 视频告警事件
         */
        public static final String VIDEO_ALARM = "alarmEvent/videoAlarm";


        /**
         * 人体检测事件
         */
        public static final String HUMAN_BODY_ALARM = "alarmEvent/humanBodyAlarm";

        /**
         * 人体检测事件（小写 alarm）
         */
        public static final String HUMAN_BODY_ALARM_LOWER = "alarmEvent/humanBodyalarm";

        /**
         * 宠物检测事件
         */
        public static final String ANIMAL_ALARM = "alarmEvent/animalAlarm";


        /**
         * 进入规划区域事件
         */
        public static final String ENTER_AREA_ALARM = "areaFencing/enterAreaAlarm";

        /**
         * 离开规划区域事件
         */
        public static final String AREA_DEPARTURE_ALARM = "areaFencing/areaDepartureAlarm";

        /**
         * 车辆事件名称
         */
        public static final String CAR_ALARM = "alarmEvent/carAlarm";

        /**
         * 视频告警事件（alarmEvent2）
         */
        public static final String VIDEO_ALARM_V2 = "alarmEvent2/videoAlarm";

        /**
         * 人体检测事件（alarmEvent2）
         */
        public static final String HUMAN_BODY_ALARM_V2 = "alarmEvent2/humanBodyAlarm";

        /**
         * 宠物检测事件（alarmEvent2）
         */
        public static final String ANIMAL_ALARM_V2 = "alarmEvent2/animalAlarm";

        /**
         * 车辆事件名称（alarmEvent2）
         */
        public static final String CAR_ALARM_V2 = "alarmEvent2/carAlarm";

        /**
         * 音频检测
         */
        public static final String AUDIO_ALARM = "alarmEvent/audioAlarm";
        /**
         * BABY CRY 哭声检测
         */
        public static final String BABY_CRY_ALARM = "alarmEvent/babyCryAlarm";
        /**
         * 温度检测
         */
        public static final String TEMPER_ALARM = "alarmEvent/temperAlarm";
        /**
         * 停留检测
         */
        public static final String OVERSTAY_ALARM = "alarmEvent/overstayAlarm";
        /**
         * 包裹出现
         */
        public static final String PACK_APPEAR_ALARM = "alarmEvent/packAppearAlarm";
        /**
         * 包裹搬移
         */
        public static final String PACK_MOVE_ALARM = "alarmEvent/packMoveAlarm";
        /**
         * 家人出现事件
         */
        public static final String FAM_FACE_ALARM = "alarmEvent/famFaceAlarm";
        /**
         * 低电量事件
         */
        public static final String LOW_BATTERY_ALARM = "alarmEvent/lowBatteryalarm";
        /**
         * 陌生人出现事件
         */
        public static final String STRANGER_FACE_ALARM = "alarmEvent/straFaceAlarm";

        /**
         * 快递员出现事件
         */
        public static final String COURIER_ALARM = "alarmEvent/courierAlarm";

    }
}
