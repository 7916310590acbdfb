package com.velravik.video.settings.time.presenter;

import java.util.ArrayList;
import java.util.List;

/**
 * One time zone in the picker: id, name, "GMT +hh:mm" label, the name's pinyin (whole, initials,
 * one entry per character, index letter) and the search match (type 1 name, 2 number, 0 none, with
 * the highlighted range).
 */
public class VelravikTimeZone {
    private String time_zoneId;
    private String name;
    private String number;
    private String namePinYin;
    private String matchPin;
    private String pinyinFirst;
    private List namePinyinList = new ArrayList<String>();
    private int matchType;
    private int highlightedStart;
    private int highlightedEnd;

    public String getTime_zoneId() {
        return time_zoneId;
    }

    public void setTime_zoneId(String time_zoneId) {
        this.time_zoneId = time_zoneId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNamePinYin() {
        return namePinYin;
    }

    public void setNamePinYin(String namePinYin) {
        this.namePinYin = namePinYin;
    }

    public String getMatchPin() {
        return matchPin;
    }

    public void setMatchPin(String matchPin) {
        this.matchPin = matchPin;
    }

    public String getPinyinFirst() {
        return pinyinFirst;
    }

    public void setPinyinFirst(String pinyinFirst) {
        this.pinyinFirst = pinyinFirst;
    }

    public List getNamePinyinList() {
        return namePinyinList;
    }

    public int getMatchType() {
        return matchType;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }

    public int getHighlightedStart() {
        return highlightedStart;
    }

    public void setHighlightedStart(int highlightedStart) {
        this.highlightedStart = highlightedStart;
    }

    public int getHighlightedEnd() {
        return highlightedEnd;
    }

    public void setHighlightedEnd(int highlightedEnd) {
        this.highlightedEnd = highlightedEnd;
    }
}
