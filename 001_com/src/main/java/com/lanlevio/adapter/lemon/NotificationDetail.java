package com.lanlevio.adapter.lemon;

/**
 * The detail part of a NotificationInfo; its callers read no member of it.
 */
public interface NotificationDetail {
}
