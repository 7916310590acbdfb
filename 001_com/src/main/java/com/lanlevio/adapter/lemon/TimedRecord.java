/*
 * Record of text, code, time, level, type and count, read from and written to a JsonArrayCursor in
 * that fixed order. The constructor and onMessage use the same order, so both must change
 * together. FACTORY is this type's message mapper.
 */
package com.lanlevio.adapter.lemon;

import org.json.JSONException;

public final class TimedRecord implements MessageListener {

    public int code;
    public long time;
    public String text;
    public int level;
    public int type;
    public int count;

    public static final MessageListener.MessageMapper<TimedRecord> FACTORY = new WrappingCallAdapterFactory();

    public TimedRecord(JsonArrayCursor lm) {
        try {
            this.text = lm.readString();
            this.code = lm.readInt();
            this.time = lm.readLong();
            this.level = lm.readInt();
            this.type = lm.readInt();
            this.count = lm.readInt();
        } catch (JSONException e) {
            ErrorLogger.log("CFToClientDS", e);
        }
    }

    @Override
    public final void onMessage(JsonArrayCursor lm) {
        lm.writeString(this.text);
        lm.writeInt(this.code);
        lm.writeLong(this.time);
        lm.writeInt(this.level);
        lm.writeInt(this.type);
        lm.writeInt(this.count);
    }

    public final int getCode() {
        return this.code;
    }

    public final int getLevel() {
        return this.level;
    }

    public final int getCount() {
        return this.count;
    }

}
