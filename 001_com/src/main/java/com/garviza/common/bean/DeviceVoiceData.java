/*
 * Wraps a device voice entry (CmdVoiceInfo) as a sortable list item and adds client-side data: a
 * checked flag, a local file path, a previous name, a display state and a temporary id. The id,
 * name and duration are read through the wrapped info, and defaults are returned when it is null.
 */
package com.garviza.common.bean;

import com.garviza.common.intenface.ItemTouchHelperCallback;
import com.velravik.sdk.device.bean.CmdVoiceInfo;

public class DeviceVoiceData extends ItemTouchHelperCallback.SortableItem {

    public enum STATE {
        NORMAL,       // 正常
        PLAYING,      // 正在播放
        PLAY_END,     // 播放结束
        SYNCING,      // 同步中
        SYNC_ERROR,   // 同步出错
        UPLOAD_ERROR, // 上传出错
        NEW_VOICE,    // 新语音
    }

    private CmdVoiceInfo voiceInfo;
    private boolean isChecked;
    private String filePath; // 语音文件路径
    private String lastName; // 记录修改的名字
    private STATE state = STATE.NORMAL; // 默认状态

    // 临时id
    private long tempId;

    /**
     * The field has no initializer, so the check always passes and a new CmdVoiceInfo is created,
     * which then receives the id, name and status.
     */
    public DeviceVoiceData(String name, int id, boolean isChecked, int status) {
        if (this.voiceInfo == null) {
            this.voiceInfo = new CmdVoiceInfo();
        }
        this.voiceInfo.setVoice_id(id);
        this.voiceInfo.setName(name);
        this.voiceInfo.setStatus(status);
        this.isChecked = isChecked;
    }

    /**
     * Keeps the given info as it is; with null, getId and getTimeLen return 0 and getName returns
     * an empty name.
     */
    public DeviceVoiceData(CmdVoiceInfo voiceInfo) {
        this.voiceInfo = voiceInfo;
    }

    /**
     * Widens the voice id to long. The 0 returned with no info cannot be told apart from a real id
     * of 0.
     */
    public long getId() {
        if (this.voiceInfo != null) {
            return this.voiceInfo.getVoice_id();
        }
        return 0;
    }

    public String getName() {
        if (this.voiceInfo == null) {
            return "";
        }
        return this.voiceInfo.getName();
    }

    public int getTimeLen() {
        if (this.voiceInfo != null) {
            return this.voiceInfo.getVoice_duration();
        }
        return 0;
    }

    /**
     * Does nothing while voiceInfo is null, and it never updates lastName, which callers set
     * separately.
     */
    public
    void setName(String fileName) {
        if (this.voiceInfo != null) {
            this.voiceInfo.setName(fileName);
        }
    }

    public String getFilePath() {
        return filePath;
    }

    public String getLastName() {
        return lastName;
    }

    public STATE getState() {
        return state;
    }

    public long getTempId() {
        return tempId;
    }

    public CmdVoiceInfo getVoiceInfo() {
        return voiceInfo;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setState(STATE state) {
        this.state = state;
    }

    public void setTempId(long tempId) {
        this.tempId = tempId;
    }

    public void setVoiceInfo(CmdVoiceInfo voiceInfo) {
        this.voiceInfo = voiceInfo;
    }

    /**
     * Builds JSON-like text in which filePath and lastName are quoted and the other values are
     * not. The position comes from the inherited SortableItem.
     */
    @Override
    public String toString() {
        return "{" +
                "\"voiceInfo\":" + voiceInfo +
                ",\"isChecked\":" + isChecked +
                ",\"filePath\":\"" + filePath + '\"' +
                ",\"lastName\":\"" + lastName + '\"' +
                ",\"state\":" + state +
                ",\"position\":" + getPosition() +
                '}';
    }
}
