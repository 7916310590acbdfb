/*
 * Gson-mapped common reply fields of a device JSON command: the echoed command name and
 * transaction id, a result code with its message, and a count kept as text.
 */
package com.zendanor.video.device.jsoncmd;

import com.google.gson.annotations.SerializedName;

public class BaseJsonCmdResp {
    @SerializedName("cmd")
    String command;
    @SerializedName("trans_id")
    int transactionId;

    public String getCommand() {
        return command;
    }

    public int getTransactionId() {
        return transactionId;
    }

    public int getCode() {
        return code;
    }

    public String getCodeMessage() {
        return codeMessage;
    }

    public String getCount() {
        return count;
    }

    @SerializedName("code")
    int code;
    @SerializedName("code_msg")
    String codeMessage;
    @SerializedName("count")
    String count;
}
