/*
 * Carries the inputs for one device's timeline refresh: a device id and listener fixed at
 * construction, plus a date and a pair of permission flags set afterwards. RefreshTimelineTask
 * reads the permissions once when it is built, and reads the date each time it works out which day
 * to load.
 */
package com.garviza.common.fungroup.home.refresh;

import com.lanlevio.adapter.lemon.CloudPushListener;

public class RefreshParams {
    public final String deviceId;
    public final CloudPushListener listener;
    /**
     * Null until setPermissions is called, and RefreshTimelineTask's constructor dereferences it.
     */
    public Permissions permissions;
    /**
     * Null until setDate is called, and RefreshTimelineTask.getRequestStartTime dereferences it.
     */
    public YearMonthDay date;

    public RefreshParams(String deviceId, CloudPushListener listener) {
        this.deviceId = deviceId;
        this.listener = listener;
    }

    public YearMonthDay getDate() {
        return date;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Permissions getPermissions() {
        return permissions;
    }

    public CloudPushListener getListener() {
        return listener;
    }

    public void setDate(YearMonthDay date) {
        this.date = date;
    }

    public void setPermissions(Permissions permissions) {
        this.permissions = permissions;
    }

    /**
     * All parts default to zero, and any zero part makes RefreshTimelineTask load today instead.
     */
    public static final class YearMonthDay {
        public int year;
        public int month;
        public int day;

        public int getDay() {
            return day;
        }

        public int getMonth() {
            return month;
        }

        public int getYear() {
            return year;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public void setYear(int year) {
            this.year = year;
        }
    }

    /**
     * Both flags default to false and are passed by value into the data source when a task is
     * built.
     */
    public static final class Permissions {
        public boolean cloudPermission;
        public boolean warnMessagePermission;

        public boolean getCloudPermission() {
            return cloudPermission;
        }

        public boolean getWarnMessagePermission() {
            return warnMessagePermission;
        }

        public void setCloudPermission(boolean cloudPermission) {
            this.cloudPermission = cloudPermission;
        }

        public void setWarnMessagePermission(boolean warnMessagePermission) {
            this.warnMessagePermission = warnMessagePermission;
        }
    }
}
