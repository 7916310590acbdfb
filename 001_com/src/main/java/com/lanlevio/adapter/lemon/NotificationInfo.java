/*
 * Declares getters only, with no setters, describing one notification: its text, target Intent,
 * timing, display flags, priority, icon, type and a NotificationDetail.
 */
package com.lanlevio.adapter.lemon;

import android.content.Intent;

public interface NotificationInfo {

    String getMessageTitle();

    Intent getIntent();

    String getMessageBody();

    long getTimestamp();

    boolean getViewedState();

    boolean isOngoing();

    boolean isAutoCancel();

    NotificationDetail getDetail();

    String getType();

    int getPriority();

    boolean isSilent();

    int getIconResId();

    String getLabel();

}
