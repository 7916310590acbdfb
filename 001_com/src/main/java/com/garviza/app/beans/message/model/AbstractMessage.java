/*
 * Base for message list entries. It holds an id and a utcTime and orders messages newest first
 * through compareTo. Two messages are equal when they have the same concrete class and the same
 * id, and hashCode is built from the id alone to match.
 */
package com.garviza.app.beans.message.model;

import android.text.TextUtils;

import com.velravik.sdk.platform.entity.IAbstractMsg;

import java.io.Serializable;

/**
 * 消息列表中对消息对象的抽象，其子类分别代表了不同类型的消息，只是持有消息中相同的数据
 */
public abstract class AbstractMessage implements Comparable<AbstractMessage>, Serializable, IAbstractMsg {
    /**
     * 消息id
     */
    protected String id;
    /**
     * 消息发生的时间
     */
    protected long utcTime;

    public AbstractMessage() {

    }

    public AbstractMessage(String id) {
        this.id = id;
    }

    /**
     * A larger utcTime sorts first: this at 200 against o at 100 gives -1. An o that is null or
     * has an empty id always gives 1, so this sorts after it. Equal times give 0 even when the ids
     * differ.
     */
    @Override
    public int compareTo(AbstractMessage o) {
        if(o == null || TextUtils.isEmpty(o.getId())){
            return 1;
        }
        if (utcTime > o.getUtcTime()) {
            return -1;
        } else if (utcTime < o.getUtcTime()) {
            return 1;
        }
        return 0;
    }

    public String getId() {
        return id;
    }

    public long getUtcTime() {
        return utcTime;
    }

    public void setUtcTime(long utcTime) {
        this.utcTime = utcTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "AbstractMessage{" +
                "id=" + id +
                ", utcTime=" + utcTime +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AbstractMessage that = (AbstractMessage) o;

        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
