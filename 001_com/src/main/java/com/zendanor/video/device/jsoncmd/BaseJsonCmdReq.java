/*
 * Base for device JSON commands. Each instance takes a transaction id from a process-wide counter
 * when it is built. Gson writes the command name as "cmd" and the id as "trans_id", so a reply can
 * be matched back to its request.
 */
package com.zendanor.video.device.jsoncmd;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.concurrent.atomic.AtomicInteger;

public class BaseJsonCmdReq {
    private static final AtomicInteger atomicInteger;

    static {
        atomicInteger = new AtomicInteger(1);
    }
    int generateRequestId(){
        int transactionId;
        // Compare-and-set loop hands out ids 1 to 50000 in turn across threads; after 50000 the
        // counter resets, so the next caller gets 1 and ids repeat every 50000 requests.
        do {
            transactionId = atomicInteger.get();
        } while (!atomicInteger.compareAndSet(transactionId, transactionId >= 50_000 ? 1 : transactionId + 1));
        return transactionId;
    }

    @SerializedName("cmd")
    String command;
    /**
     * Numeric command code; JsonCmdManager writes it big-endian into bytes 6 to 9 of the frame
     * header.
     */
    @Expose(serialize = false, deserialize = false)
    int commandInt;
    @SerializedName("trans_id")
    int transactionId;

    public int getTransactionId() {
        return transactionId;
    }

    public String getCommand() {
        return command;
    }

    /**
     * The id is drawn once here, so sending the same object again reuses its transaction id.
     */
    public BaseJsonCmdReq(int commandInt,String command) {
        this.commandInt = commandInt;
        this.command = command;
        transactionId = generateRequestId();
    }
}
