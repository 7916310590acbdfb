/* Stand-in for JPush's NotificationMessage (not served on Maven Central): a notification message. */
package cn.jpush.android.api;

public class NotificationMessage {
    public String msgId;
    public int notificationId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{msgId='" + msgId + "', notificationId=" + notificationId + ", title='" + notificationTitle
                + "', content='" + notificationContent + "', extras='" + notificationExtras + "'}";
    }
}
