/* Stand-in for the GeTui SDK's MessageBean (not served on Maven Central): a vendor token or payload
 * handed to GeTui. */
package com.igexin.assist;

import android.content.Context;

public class MessageBean {
    private final Context context;
    private final String messageType;
    private final Object message;
    private String messageSource;

    public MessageBean(Context context, String messageType, Object message) {
        this.context = context;
        this.messageType = messageType;
        this.message = message;
    }

    public String getMessageType() {
        return messageType;
    }

    public Object getMessage() {
        return message;
    }

    public void setMessageSource(String messageSource) {
        this.messageSource = messageSource;
    }

    public String getMessageSource() {
        return messageSource;
    }
}
