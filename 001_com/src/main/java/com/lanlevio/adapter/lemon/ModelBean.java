/*
 * Holds a response code, message, payload and raw bytes, taken from a ProgramResponse or from
 * explicit values; a code of 1 counts as success.
 */
package com.lanlevio.adapter.lemon;

import java.util.List;

public class ModelBean {
    public String taskKey;
    /**
     * 调用的接口的返回码。
     */
    public int respCode;
    public String respMsg;
    public byte[] data = null;
    public Object payload = null;
    public List<?> list = null;

    public ModelBean(ProgramResponse<?> resp) {
        if (resp != null) {
            this.respCode = resp.code;
            this.respMsg = resp.message;
            this.payload = resp.payload;
            this.data = resp.data;
        } else {
            // A null response becomes code 0 with a fixed message, so isSuccess returns false.
            this.respCode = 0;
            this.respMsg = "null was responsed";
        }
    }

    public ModelBean(int respCode, String respMsg, Object payload) {
        this.respCode = respCode;
        this.respMsg = respMsg;
        this.payload = payload;
    }

    public ModelBean(int respCode) {
        // Leaves the message, payload and bytes at their defaults.
        this.respCode = respCode;
    }

    public int getRespCode() {
        return respCode;
    }

    public void setTaskKey(String taskKey) {
        this.taskKey = taskKey;
    }

    public String getRespMsg() {
        return respMsg;
    }

    /**
     * Returns payload, not the byte array in data.
     */
    public Object getData() {
        return payload;
    }

    public boolean isSuccess() {
        return this.respCode == 1;
    }

    @Override
    public String toString() {
        // Prints payload under the label data; taskKey stays null unless setTaskKey was called.
        return "ModelBean [ taskKey=" + this.taskKey + ", respCode=" + this.respCode + ", respMsg="
                + respMsg + ", data=" + payload + "]";
    }
}
