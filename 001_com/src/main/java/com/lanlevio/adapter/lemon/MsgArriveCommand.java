/*
 * Command with code 2013 that carries a message tag and optional node info, written to and read
 * from a MessageWriter under fixed keys.
 */
package com.lanlevio.adapter.lemon;

import android.text.TextUtils;

public final class MsgArriveCommand extends BaseCommand {
    public String msgTag;
    public String nodeInfo;

    public MsgArriveCommand() {
        // The value 2013 identifies this command type to BaseCommand.
        super(2013);
    }

    public MsgArriveCommand(String msgTag) {
        this();
        this.msgTag = msgTag;
    }

    public MsgArriveCommand(String msgTag, String nodeInfo) {
        this(msgTag);
        this.nodeInfo = nodeInfo;
    }

    @Override
    public final void writeFields(MessageWriter output) {
        output.g("MsgArriveCommand.MSG_TAG", this.msgTag);

        // Node info is written only when it is non-empty, so both null and empty leave the key
        // out.
        if (!TextUtils.isEmpty(this.nodeInfo)) {
            output.g("MsgArriveCommand.NODE_INFO", this.nodeInfo);
        }
    }

    @Override
    public final void readFields(MessageWriter input) {
        this.msgTag = input.c("MsgArriveCommand.MSG_TAG");
        // Read without any check, so when the key was never written the result is whatever
        // MessageWriter.c returns.
        this.nodeInfo = input.c("MsgArriveCommand.NODE_INFO");
    }
}
