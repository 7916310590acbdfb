/* Stand-in for JPush's CustomMessage (not served on Maven Central): a pass-through message. */
package cn.jpush.android.api;

public class CustomMessage {
    public String messageId;
    public String message;
    public String title;
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{messageId='" + messageId + "', message='" + message + "', title='" + title + "', extra='" + extra + "'}";
    }
}
