/*
 * Holds one push or alarm message for a device, with Column annotations for table storage and Gson
 * names for JSON. The AlarmMessage constructor copies the incoming alarm's fields and maps raw
 * integer codes to enums such as AlarmLevel, PushMsgType and RecordStoreSite. Several values are
 * kept twice, as a raw int and a derived field, and the getters do not all read the same one:
 * getMsgType, getMsgStatus, getRecordSite, isHasAttachment and isHasRecord derive from the raw
 * ints, while getType, getNeedChannelMark and getMessageBody read the msgType field. Equality uses
 * push_id, msg_id, device_id, create_time and channel, while ordering uses create_time alone. The
 * remaining fields hold progress, selection, download, playback and time-ruler state.
 */
package com.velravik.sdk.platform.entity.v3;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garviza.oasis.android.bean.AlarmMessage;
import com.velravik.sdk.database.xutils.annotation.Column;
import com.velravik.sdk.database.xutils.annotation.Id;
import com.velravik.sdk.database.xutils.annotation.Table;
import com.velravik.sdk.database.xutils.annotation.Transient;
import com.velravik.sdk.platform.constant.device.LockExceptionType;
import com.velravik.sdk.platform.constant.device.LockOpenType;
import com.velravik.sdk.platform.constant.device.LockState;
import com.velravik.sdk.platform.constant.push.MsgStatus;
import com.velravik.sdk.platform.constant.v3.message.AlarmLevel;
import com.velravik.sdk.platform.constant.v3.message.DoorbellAction;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.constant.v3.message.RecordStoreSite;
import com.velravik.sdk.platform.entity.IPushMsgMerge;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "pushMsg")
public class PushMsg implements Serializable, Comparable<PushMsg>, IPushMsgMerge, Cloneable {
    /**
     * Fixed at 1, so Java serialization accepts older serialized forms after compatible field
     * changes; fields missing from the stream keep their defaults.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The column and the Gson name are both chan_no; equals compares this field but hashCode
     * leaves it out.
     */
    @Column(column = "chan_no")
    @SerializedName("chan_no")
    protected int channel;

    /**
     * Raw type code. setMsgType keeps it matched with msgType, but setMsg_type changes only this
     * int.
     */
    @Column(column = "msg_type")
    int msg_type;

    @Column(column = "save_path")
    protected String recordPath;

    @Column(column = "start_time")
    protected long start_time;

    @Column(column = "time_len")
    protected long timeLen;

    /**
     * 【仅供OASIS】 实际的视频录制时间
     */
    @Column(column = "real_time_len")
    protected long real_time_len;

    /**
     * 报警信息的时间
     */
    @Column(column = "alarm_time")
    protected long alarmTime;
    /**
     * Nothing in this class assigns this column; the constructor fills the alarmLevel enum, which
     * getAlarmLevel returns, and only toString reads this int.
     */
    @Column(column = "alarm_level")
    int alarm_level;

    @Column(column = "msg_status")
    int msg_status;

    @Column(column = "state")
    int state;

    @Column(column = "att_type")
    protected String att_type;

    /**
     * Written by setHasRecord, but isHasRecord reads record_flag instead, so this boolean surfaces
     * only in toString.
     */
    protected boolean hasRecord;

    /**
     * 附件的访问路径
     */
    @Column(column = "att_path")
    protected String att_path;

    /**
     * 报警时，关联的子设备数量
     */
    @Column(column = "linked_num")
    protected int linked_num;

    /**
     * 报警时，关联存在报警事件的子设备
     */
    protected List<AlarmMessage.LinkedChannels> linked_channels = new LinkedList<>();

    @Column(column = "record_flag")
    int record_flag;

    protected boolean isRead;

    /**
     * Row key; toString prints it, but equals and hashCode ignore it.
     */
    @Id
    long id;

    /**
     * Written by setHasAttachment; isHasAttachment derives its answer from att_flag instead.
     */
    protected boolean hasAttachment;

    /**
     * Insertion-ordered and free of duplicates. getTypes returns this same set, so callers that
     * add types change this message.
     */
    public LinkedHashSet<PushMsgType> msgTypes = new LinkedHashSet<>();

    /**
     * Both setIsMerged and setMerged write this flag.
     */
    private boolean isMerged = false;

    @Column(column = "msg_title")
    protected String msg_title;
    @Column(column = "msg_body")
    protected String msg_body;
    @Column(column = "att_flag")
    int att_flag;
    @Column(column = "create_time")
    protected long create_time;
    @Column(column = "device_id")
    protected String device_id;
    /**
     * 报警时需要查看的设备ID,可能是主设备可能是子设备
     */
    @Column(column = "alarm_raw_deviceid")
    protected String alarm_raw_deviceid;

    /**
     * 【仅供OASIS】被合并消息的ID
     */
    public ArrayList<String> mergeMsgIds = new ArrayList<>();

    @Column(column = "msg_id")
    protected String msg_id;
    @Column(column = "push_id")
    protected String push_id;
    /**
     * Raw store-site code. getRecordSite maps it through RecordStoreSite on each call, so this
     * int, not recordSite, decides what getRecordSite returns.
     */
    @Column(column = "save_site")
    int save_site;

    @Column(column = "reporter_name")
    protected String reporter_name;
    @Column(column = "reporter_like_name")
    protected String reporter_like_name;
    @Column(column = "reporter_remark")
    protected String reporter_remark;

    /**
     * Derived copies of raw values. getAlarmLevel, getRecordTimeLen and getDoorBellAction return
     * their fields as stored, while recordSite and msgStatus are bypassed by getters that map the
     * raw ints.
     */
    protected RecordStoreSite recordSite;
    protected long recordTimeLen;
    protected AlarmLevel alarmLevel;
    protected DoorbellAction bellAction;
    protected MsgStatus msgStatus;

    protected PushMsgShareSub jsonMsg;

    /**
     * Read by getType, getNeedChannelMark, isCombinedTypeAndNoVideo and getMessageBody. Only
     * setMsgType and refreshMsgType keep it matched with msg_type.
     */
    protected PushMsgType msgType;
    /**
     * 是否来自离线消息
     */
    boolean isOffline = false;

    /**
     * Per-item progress, selection, download and playback state. None of these fields take part in
     * equals, hashCode or toString.
     */
    private int progress;
    private boolean isSelected;
    private boolean isDownloading;
    private boolean isPlaying;
    private boolean isPlayCompleted;
    private boolean isDownloadCompleted;

    /**
     * Leaves the enums and the oasisExt lists null and the three initialized collections empty;
     * callers fill the message through setters.
     */
    public PushMsg() {

    }

    /**
     * Pairs each raw code from the alarm with its enum and sets both forms, so getters that read
     * either form see the same value.
     */
    public PushMsg(AlarmMessage msg) {

        this.setAlarmLevel(AlarmLevel.getAlarmLevel(msg.alarm_level));
        // Runs before setDeviceId, while device_id is still null, so a null or empty alarm id
        // leaves alarm_raw_deviceid null here; setDeviceId below then sees it empty and fills it
        // with the device id.
        this.setAlarmDeviceId(msg.alarm_raw_deviceid);
        this.setAlarmTime(msg.alarm_time);

        //附件访问
        this.setAttPath(msg.att_path);
        this.setAttType(msg.att_type);

        //设备数据
        this.setCreateTime(msg.create_time);
        this.setDeviceId(msg.device_id);

        // 附件标记
        this.setHasAttachment(msg.att_flag != 0);
        this.setAtt_flag(msg.att_flag);

        // 录像标记
        this.setHasRecord(msg.record_flag != 0);
        this.setRecord_flag(msg.record_flag);


        this.setMsgBody(msg.msg_body);
        this.setMsgTitle(msg.msg_title);
        this.setMsgId(String.valueOf(msg.msg_id));
        // The alarm's state value is read as a doorbell action; -1 leaves bellAction unset.
        this.setDoorBellAction(msg.state);
        // setMsgType fills both msg_type and msgType from the enum. The next line then writes the
        // alarm's raw number back into msg_type, so msg_type keeps the alarm's own value even if
        // the enum's number differs.
        this.setMsgType(PushMsgType.getMsgType(msg.msg_type));
        this.setMsg_type(msg.msg_type);
        this.setPushId(msg.push_id);

        this.setRead(msg.record_flag != 0);

        //上报者与录像数据
        this.setReporterAcc(msg.reporter_name);
        this.setReporterAccLikeName(msg.reporter_like_name);
        this.setReporterAccRemark(msg.reporter_remark);
        this.setRecordPath(msg.save_path);
        // Sets both the recordSite field and save_site, which getRecordSite() reads.
        this.setRecordSite(RecordStoreSite.getRecordStoreSite(msg.save_site));
        // getRecordSite derives its result from save_site, so this raw copy is what later reads of
        // the store site see.
        this.setSave_site(msg.save_site);
        this.setRecordStartTime(msg.start_time);
        // The alarm's time_len goes into recordTimeLen, which carries no Column annotation; the
        // timeLen field behind the time_len column is not set here.
        this.setRecordTimeLen(msg.time_len);
        this.setRealTimeLen(msg.real_time_len);
        this.setChannel(msg.chan_no);

        //消息状态
        this.setMsgStatus(MsgStatus.getMsgStatus(msg.msg_status));

        // getMsgStatus maps msg_status again on each call rather than returning the msgStatus enum
        // set above.
        this.setMsg_status(msg.msg_status);
        this.setLinkedNum(msg.linked_num);
        // Arrays.asList only wraps the array, but setLinkedChannels copies the elements into the
        // existing LinkedList, so the field never holds the fixed-size view. A null or empty array
        // leaves the list empty.
        if (msg.linked_chans != null && msg.linked_chans.length > 0)
            this.setLinkedChannels(Arrays.asList(msg.linked_chans));

        // These are plain reference assignments, so the lists are shared with the AlarmMessage and
        // a change through either object is seen by both.
        this.oasisExtAlarmSignCreateTime = msg.oasisExtAlarmSignCreateTime;
        this.oasisExtMergedCreateTimes = msg.oasisExtMergedCreateTimes;
        this.oasisExtMergedPushIds = msg.oasisExtMergedPushIds;
        this.oasisExtMergedMsgTypes = msg.oasisExtMergedMsgTypes;
        this.oasisExtFaceInfo = msg.oasisExtFaceInfo;
    }

    /**
     * Compares by identity against four types, so a null type returns false.
     */
    public static boolean isNoChannelPushMsgType(PushMsgType type) {
        return PushMsgType.SOUND == type || PushMsgType.VOICEDET_BABYCRY == type || PushMsgType.CALL == type
                || PushMsgType.HILINK_PUSH_MSG == type;
    }

    public String getAlarmDeviceId() {
        return alarm_raw_deviceid;
    }

    public AlarmLevel getAlarmLevel() {
        return alarmLevel;
    }

    public long getAlarmTime() {
        return alarmTime;
    }

    public String getAttPath() {
        return att_path;
    }

    public String getAttType() {
        return att_type;
    }

    public int getAtt_flag() {
        return att_flag;
    }

    @Override

    public int getChannel() {
        return channel;
    }

    public long getCreateTime() {
        return create_time;
    }

    public String getDeviceId() {
        return device_id;
    }

    public DoorbellAction getDoorBellAction() {
        return bellAction;
    }

    @Override
    public long getEndTime() {
        // Adds real_time_len, multiplied by 1000, to create_time. For example, create_time 5000
        // and real_time_len 3 give 8000. The start point is create_time, not the recorded
        // start_time.
        return create_time + real_time_len * 1000;
    }

    /**
     * Returns the live list; setLinkedChannels refills this same instance.
     */
    public List<AlarmMessage.LinkedChannels> getLinkedChannels() {
        return linked_channels;
    }

    public int getLinkedNum() {
        return linked_num;
    }

    /**
     * Returns the live list, so callers that add ids change this message's state directly.
     */
    @Override
    @NonNull
    public ArrayList<String> getMergeMsgIds() {
        return mergeMsgIds;
    }

    public String getMsgBody() {
        return msg_body;
    }

    public String getMsgId() {
        return msg_id;
    }

    public MsgStatus getMsgStatus() {
        return MsgStatus.getMsgStatus(msg_status);
    }

    public String getMsgTitle() {
        return msg_title;
    }

    /**
     * Derived from msg_type on each call. After setMsg_type alone it can differ from getType,
     * which returns the msgType field.
     */
    public PushMsgType getMsgType() {
        return PushMsgType.getMsgType(msg_type);
    }

    public int getMsg_status() {
        return msg_status;
    }

    public int getMsg_type() {
        return msg_type;
    }

    /**
     * True for five detection types. It reads the msgType field, so it is false while msgType is
     * null and does not follow setMsg_type alone.
     */
    public boolean getNeedChannelMark() {
        return PushMsgType.MOTION == msgType || PushMsgType.HUMAN_DETECTG == msgType || PushMsgType.PET_DETECT == msgType || PushMsgType.VGREGION_DETECT_IN == msgType || PushMsgType.VGREGION_DETECT_OUT == msgType;
    }

    /**
     * Written only through setNetModule; the AlarmMessage constructor does not set it.
     */
    @Column(column = "net_module")
    int net_module;

    public int getNetModule() {
        return net_module;
    }

    @Nullable
    public List<AlarmMessage.MessageFaceInfoExt> getOasisExtFaceInfo() {
        return oasisExtFaceInfo;
    }

    @Nullable
    public List<Long> getOasisExtMergedCreateTimes() {
        return oasisExtMergedCreateTimes;
    }

    @Nullable
    public List<Integer> getOasisExtMergedMsgTypes() {
        return oasisExtMergedMsgTypes;
    }

    @Nullable
    public List<String> getOasisExtMergedPushIds() {
        return oasisExtMergedPushIds;
    }

    public long getPlayableTimeLen() {
        return playableTimeLen;
    }

    public int getProgress() {
        return progress;
    }

    public String getPushId() {
        return push_id;
    }

    public PushMsgShareSub getPushShareMsg() {
        return jsonMsg;
    }

    public int getPushStyle() {
        return pushStyle;
    }

    public long getRealTimeLen() {
        return real_time_len;
    }

    public String getRecordPath() {
        return recordPath;
    }

    public RecordStoreSite getRecordSite() {
        return RecordStoreSite.getRecordStoreSite(save_site);
    }

    public long getRecordStartTime() {
        return start_time;
    }

    public long getRecordTimeLen() {
        return recordTimeLen;
    }

    public int getRecord_flag() {
        return record_flag;
    }

    public String getReporterAccLikeName() {
        return reporter_like_name;
    }

    public String getReporterAccName() {
        return reporter_name;
    }

    public String getReporterAccRemark() {
        return reporter_remark;
    }

    public int getSave_site() {
        return save_site;
    }


    @Override
    public long getStartTime() {
        return create_time;
    }

    public long getStartTimeOffset() {
        return startTimeOffset;
    }

    public int getState() {
        return state;
    }

    public long getTimeLen() {
        return timeLen;
    }

    public int getTimeRulerViewCurrentTime() {
        return timeRulerViewCurrentTime;
    }

    public float getTimeRulerViewScaleFactor() {
        return timeRulerViewScaleFactor;
    }

    /**
     * Returns the msgType field, which stays null on a default-constructed message until
     * setMsgType or refreshMsgType runs.
     */
    @Override
    @NonNull
    public PushMsgType getType() {
        return msgType;
    }

    @Override
    @NonNull
    public LinkedHashSet<PushMsgType> getTypes() {
        return msgTypes;
    }

    /**
     * A doorbell call counts as combined without video only when no alarm sign time is recorded,
     * that is, when oasisExtAlarmSignCreateTime is 0.
     */
    public boolean isCombinedTypeAndNoVideo() {
        return msgType == PushMsgType.DOOR_BELL_CALL && oasisExtAlarmSignCreateTime == 0;
    }

    public boolean isDownloadCompleted() {
        return isDownloadCompleted;
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    /**
     * Uses the derived getMsgType, so the answer follows msg_type even when the msgType field
     * differs.
     */
    public boolean isFaceDetectEvent() {
        return getMsgType() == PushMsgType.FACE_DETECT || getMsgType() == PushMsgType.STRANGER_DETECT;
    }

    /**
     * Derived from the raw flag: zero means no attachment and any other value means there is one.
     */
    public boolean isHasAttachment() {
        return att_flag != 0;
    }

    public boolean isHasRecord() {
        return record_flag != 0;
    }

    @Override
    public boolean isMerged() {
        return isMerged;
    }

    public boolean isOffline() {
        return isOffline;
    }

    public boolean isPlayCompleted() {
        return isPlayCompleted;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public boolean isRead() {
        return isRead;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Delegates to setMsgType, so the raw msg_type is rewritten from the new enum's number as
     * well.
     */
    @Override
    public void refreshMsgType(@NonNull PushMsgType msgType) {
        setMsgType(msgType);
    }

    public void setAlarmLevel(AlarmLevel alarmLevel) {
        this.alarmLevel = alarmLevel;
    }

    public void setAlarmTime(long alarmTime) {
        this.alarmTime = alarmTime;
    }

    public void setAttPath(String att_path) {
        this.att_path = att_path;
    }

    public void setAttType(String att_type) {
        this.att_type = att_type;
    }

    public void setAtt_flag(int att_flag) {
        this.att_flag = att_flag;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setCreateTime(long create_time) {
        this.create_time = create_time;
    }


    /**
     * -1 means no action: bellAction keeps its previous value, which is null on a new message.
     */
    public void setDoorBellAction(int doorBellAction) {
        if (doorBellAction != -1)
            this.bellAction = DoorbellAction.getDoorbellAction(doorBellAction);

    }

    public void setDownloadCompleted(boolean downloadCompleted) {
        isDownloadCompleted = downloadCompleted;
    }

    public void setDownloading(boolean downloading) {
        isDownloading = downloading;
    }

    public void setHasAttachment(boolean hasAttachment) {
        this.hasAttachment = hasAttachment;
    }

    public void setHasRecord(boolean hasRecord) {
        this.hasRecord = hasRecord;
    }

    /**
     * Has the same effect as setMerged; both write isMerged.
     */
    @Override
    public void setIsMerged(boolean merged) {
        isMerged = merged;
    }

    public void setLinkedNum(int linked_num) {
        this.linked_num = linked_num;
    }

    public void setMerged(boolean merged) {
        isMerged = merged;
    }

    public void setMsgBody(String msg_body) {
        this.msg_body = msg_body;
    }

    public void setMsgId(String msg_id) {
        this.msg_id = msg_id;
    }

    public void setMsgStatus(MsgStatus msgStatus) {
        this.msgStatus = msgStatus;
    }

    public void setMsgTitle(String msg_title) {
        this.msg_title = msg_title;
    }

    public void setMsg_status(int msg_status) {
        this.msg_status = msg_status;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public void setNetModule(int net_module) {
        this.net_module = net_module;
    }

    public void setOffline(boolean offline) {
        isOffline = offline;
    }

    public void setPlayCompleted(boolean playCompleted) {
        isPlayCompleted = playCompleted;
    }

    public void setPlayableTimeLen(long playableTimeLen) {
        this.playableTimeLen = playableTimeLen;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setPushId(String push_id) {
        this.push_id = push_id;
    }

    public void setPushShareMsg(PushMsgShareSub jsonMsg) {
        this.jsonMsg = jsonMsg;
    }

    public void setPushStyle(int pushStyle) {
        this.pushStyle = pushStyle;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setRealTimeLen(long real_time_len) {
        this.real_time_len = real_time_len;
    }

    public void setRecordPath(String savePath) {
        this.recordPath = savePath;
    }

    public void setRecordSite(RecordStoreSite recordStoreSite) {
        this.recordSite = recordStoreSite;
    }

    public void setRecordStartTime(long startTime) {
        this.start_time = startTime;
    }

    public void setRecordTimeLen(long timeLen) {
        this.recordTimeLen = timeLen;
    }

    public void setRecord_flag(int record_flag) {
        this.record_flag = record_flag;
    }

    public void setReporterAcc(String reporter_acc) {
        this.reporter_name = reporter_acc;
    }

    public void setReporterAccLikeName(String reporter_like_name) {
        this.reporter_like_name = reporter_like_name;
    }

    public void setReporterAccRemark(String reporter_remark) {
        this.reporter_remark = reporter_remark;
    }

    public void setSave_site(int save_site) {
        this.save_site = save_site;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setStartTimeOffset(long startTimeOffset) {
        this.startTimeOffset = startTimeOffset;
    }


    public void setState(int state) {
        this.state = state;
    }

    public void setTimeLen(long timeLen) {
        this.timeLen = timeLen;
    }

    public void setTimeRulerViewScaleFactor(float timeRulerViewScaleFactor) {
        this.timeRulerViewScaleFactor = timeRulerViewScaleFactor;
    }

    /**
     * The id exposed through IPushMsgMerge is push_id, not msg_id.
     */
    @Override
    @NonNull
    public String takeMsgId() {
        return push_id;
    }

    /**
     * Prints both the raw alarm_level and the alarmLevel enum; after the AlarmMessage constructor
     * only the enum is filled.
     */
    @Override
    public String toString() {
        return "PushMsg{id=" + id + ", create_time=" + create_time + ", msg_id='" + msg_id + "', push_id='" + push_id
                + "', device_id='" + device_id + "', state=" + state + ", msg_type=" + msg_type + ", msgTypes="
                + msgTypes + ", isMerged=" + isMerged + ", msg_title='" + msg_title + "', msg_body='" + msg_body
                + "', att_flag=" + att_flag + ", record_flag=" + record_flag + ", hasRecord=" + hasRecord
                + ", start_time=" + start_time + ", recordTimeLen=" + recordTimeLen + ", real_time_len=" + real_time_len
                + ", recordPath='" + recordPath + "', alarmTime=" + alarmTime + ", alarm_level=" + alarm_level
                + ", alarmLevel=" + alarmLevel + ", startTimeOffset=" + startTimeOffset + ", timeLen=" + timeLen
                + ", mergeMsgIds=" + mergeMsgIds + ", channel=" + channel + ", playableTimeLen=" + playableTimeLen
                + ", linked_channels=" + linked_channels + ", oasisExt=[" + oasisExtAlarmSignCreateTime + ","
                + oasisExtMergedCreateTimes + ",oasisExtMergedMsgTypes " + oasisExtMergedMsgTypes
                + ",oasisExtMergedPushIds = " + oasisExtMergedPushIds + ",oasisExtFaceInfo = " + oasisExtFaceInfo + "]}";
    }

    /**
     * Create time of the VoIP call message (type 79) that belongs to this doorbell ring; 0 when
     * there is none. Deleting the ring deletes that message too.
     */
    @Transient
    private long voipCreateTime79;

    public long getVoipCreateTime79() {
        return voipCreateTime79;
    }

    public void setVoipCreateTime79(long voipCreateTime79) {
        this.voipCreateTime79 = voipCreateTime79;
    }

    /**
     * Non-static inner class, so each instance holds its enclosing PushMsg, and serializing it
     * also serializes that PushMsg. Its create_time is text, unlike the outer long.
     */
    public class PushMsgShareSub implements Serializable {
        private static final long serialVersionUID = 1L;
        String create_time;
        String msg_id;
        int msg_type;
        String receiver_id;
        ShareMessage shareMsgEntity;

        public String getCreate_time() {
            return create_time;
        }

        public String getMsg_id() {
            return msg_id;
        }

        public int getMsg_type() {
            return msg_type;
        }

        public String getReceiver_id() {
            return receiver_id;
        }

        public ShareMessage getShareMsgEntity() {
            return shareMsgEntity;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setMsg_id(String msg_id) {
            this.msg_id = msg_id;
        }

        public void setMsg_type(int msg_type) {
            this.msg_type = msg_type;
        }

        public void setReceiver_id(String receiver_id) {
            this.receiver_id = receiver_id;
        }

        public void setShareMsgEntity(ShareMessage shareMsgEntity) {
            this.shareMsgEntity = shareMsgEntity;
        }
    }

    /**
     * Hashes four of the five fields that equals compares, leaving out channel, so equal messages
     * always hash alike, and messages that differ only by channel share a hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(msg_id, push_id, device_id, create_time);
    }

    /**
     * The getClass test means a subclass instance is never equal to a plain PushMsg, even when all
     * the fields match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PushMsg that = (PushMsg) o;
        // The negated OR is true only when push_id, msg_id, create_time, device_id and channel all
        // match; Objects.equals treats two nulls as a match.
        return !(!Objects.equals(push_id, that.push_id) || !Objects.equals(msg_id, that.msg_id)
                || create_time != that.create_time || !Objects.equals(device_id,
                that.device_id) || that.channel != channel);
    }

    /**
     * Falls back to device_id when the given id is null or empty. If device_id is not yet set, the
     * field stays null until setDeviceId fills it.
     */
    public void setAlarmDeviceId(String alarm_deviceid) {
        this.alarm_raw_deviceid = alarm_deviceid;
        if (TextUtils.isEmpty(alarm_raw_deviceid))
            this.alarm_raw_deviceid = device_id;
    }

    /**
     * Fills alarm_raw_deviceid only while it is empty. Once filled, a later call with another
     * device id leaves it unchanged.
     */
    public void setDeviceId(String device_id) {
        this.device_id = device_id;
        if (TextUtils.isEmpty(alarm_raw_deviceid))
            this.alarm_raw_deviceid = device_id;
    }

    /**
     * Clears and refills the existing list instead of storing the argument; a null argument throws
     * from addAll after the list has already been cleared.
     */
    public void setLinkedChannels(List<AlarmMessage.LinkedChannels> linked_chans) {
        this.linked_channels.clear();
        this.linked_channels.addAll(linked_chans);
    }

    /**
     * getNum runs first, so a null argument throws before either field changes.
     */
    public void setMsgType(PushMsgType msgType) {
        this.msg_type = msgType.getNum();
        this.msgType = msgType;
    }

    /**
     * Only LOCK_STATE_CHANGE, checked against the msgType field, yields a LockMessage parsed from
     * msg_body; every other type gets an empty PushMsgBody.
     */
    public PushMsgBody getMessageBody() {
        PushMsgBody msgBody = null;
        if (msgType == PushMsgType.LOCK_STATE_CHANGE) {
            msgBody = new LockMessage();
            try {
                // user, status and open_type are required keys; getString or getInt throws
                // JSONException when any of them is missing or has the wrong type.
                JSONObject jsonObject = new JSONObject(msg_body);
                LockMessage lockMessage = (LockMessage) msgBody;
                lockMessage.setUser(jsonObject.getString("user"));
                lockMessage.setStatus(LockState.getLockState(jsonObject.getInt("status")));
                lockMessage.setOpenType(LockOpenType.getLockOpenType(jsonObject.getInt("open_type")));
                // exception_type is optional; when it is missing, 0 is passed to the mapping.
                lockMessage.setException(LockExceptionType.getLockState((jsonObject.has("exception_type"))
                        ? jsonObject.getInt("exception_type") : 0));
            } catch (JSONException e) {
                // The failure is only logged. The partly filled LockMessage is still returned,
                // with the fields after the failing key left unset.
                e.printStackTrace();
            }
        } else {
            msgBody = new PushMsgBody();
        }
        return msgBody;
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares msgTypes, mergeMsgIds,
     * linked_channels, jsonMsg and the oasisExt lists with the original. The AssertionError cannot
     * be reached because the class implements Cloneable.
     */
    @Override
    public PushMsg clone() {
        try {
            return (PushMsg) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError();
        }
    }

    /**
     * Orders by create_time alone. Two messages with the same create_time compare as 0 even when
     * equals tells them apart, for example when only push_id differs.
     */
    @Override
    public int compareTo(@NonNull PushMsg another) {
        if (create_time < another.getCreateTime()) {
            return -1;
        } else if (create_time == another.getCreateTime()) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * 【仅供OASIS】合成类型报警的标记时间，0 表示无
     */
    protected long oasisExtAlarmSignCreateTime;

    /**
     * 【仅供OASIS】 被合并消息的创建时间
     */
    @Nullable
    protected List<Long> oasisExtMergedCreateTimes;

    /**
     * 【仅供OASIS】 被合并消息的 pushId
     */
    @Nullable
    protected List<String> oasisExtMergedPushIds;

    /**
     * 【仅供OASIS】 被合并消息的msg_type
     */
    @Nullable
    protected List<Integer> oasisExtMergedMsgTypes;

    /**
     * 【仅供OASIS】 报警中的人脸信息
     */
    @Nullable
    protected List<AlarmMessage.MessageFaceInfoExt> oasisExtFaceInfo;

    /**
     * 【仅供OASIS】 表示该消息是否是人脸相关的报警消息
     */
    public boolean isFaceFilter = false;

    /**
     * Only setPushStyle and getPushStyle touch this field; the constructor leaves it 0.
     */
    protected int pushStyle;

    /**
     * 视频时间轴中的视频时间和报警时间点的偏移值
     */
    protected long startTimeOffset;
    /**
     * 【仅供OASIS】 报警消息中包含的报警列表合成的可拖动轴的总长度
     */
    protected long playableTimeLen;

    /**
     * 时间轴控件的当前时间
     */
    private int timeRulerViewCurrentTime;

    /**
     * 时间轴控件的缩放比例
     */
    private float timeRulerViewScaleFactor;

}
