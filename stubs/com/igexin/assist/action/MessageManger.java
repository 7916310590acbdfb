/* Stand-in for the GeTui SDK's MessageManger (not served on Maven Central): keeps the messages
 * handed to GeTui; with no GeTui server to forward them to, they stay queued. */
package com.igexin.assist.action;

import com.igexin.assist.MessageBean;

import java.util.ArrayList;
import java.util.List;

public class MessageManger {
    private static final MessageManger INSTANCE = new MessageManger();
    private final List<MessageBean> queue = new ArrayList<>();

    public static MessageManger getInstance() {
        return INSTANCE;
    }

    public synchronized void addMessage(MessageBean bean) {
        queue.add(bean);
    }
}
