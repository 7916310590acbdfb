/*
 * Turns server time-zone records into display entries and orders them for an alphabetical index.
 * getContactData fills the caller's list through getContactById. That method formats each offset
 * as a GMT label and, for named zones, calls getPinyinList to build uppercase pinyin forms and a
 * one-letter index key. The list is then sorted with SortByPinyin, so lettered keys come first and
 * "#" entries come last. transformPinYin converts a query string to the same uppercase pinyin form
 * as the stored full name.
 */
package com.velravik.video.settings.time.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.response.v5.deviceinfo.ListTimeZoneResponse;
import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Util {

    /**
     * Valid index letters; any other leading character of the pinyin name gets the "#" key
     * instead.
     */
    private static String indexStr = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * Appends to contactLists rather than replacing it, then sorts the whole list, so entries
     * already present are sorted together with the new ones; the returned list is the same
     * instance that was passed in. A null listTimeZonesData adds nothing, but the list is still
     * sorted.
     */
    public static ArrayList<VelravikTimeZone> getContactData(Context context, ArrayList<VelravikTimeZone> contactLists, List<ListTimeZoneResponse.Body> listTimeZonesData) {
        getContactById(contactLists, listTimeZonesData);
        Collections.sort(contactLists, new SortByPinyin());
        return contactLists;
    }

    private static void getContactById(ArrayList<VelravikTimeZone> contactLists, List<ListTimeZoneResponse.Body> listTimeZonesData) {

        if (listTimeZonesData != null) {
            for (ListTimeZoneResponse.Body bodyData : listTimeZonesData) {

                VelravikTimeZone velravikTimeZone = new VelravikTimeZone();

                Log.d("VideoController", "getContactById: " + bodyData.timezone_name);

                // timezone_offset is treated as seconds: whole hours are zero-padded to two digits
                // and the remaining minutes follow the colon. Example: 19800 gives 5 hours and
                // 1800 / 60 = 30 minutes, so "GMT +05:30"; 0 gives "GMT +00:00" because zero
                // minutes become "0" + "0".
                if (bodyData.timezone_offset >= 0) {
                    velravikTimeZone.setNumber("GMT +" + (bodyData.timezone_offset / 3600 > 9 ? (bodyData.timezone_offset / 3600) : ("0" + (bodyData.timezone_offset / 3600))) + ":" + ((bodyData.timezone_offset % 3600) / 60 != 0 ? ((bodyData.timezone_offset % 3600) / 60) : ((bodyData.timezone_offset % 3600) / 60) + "0"));
                    Log.d("VideoController", "getContactById: " + velravikTimeZone.getNumber());
                } else {
                    // Negative offsets are negated for the hours; Java's % keeps the dividend's
                    // sign, so the minute part is negated too. Example: -12600 gives 3 hours, and
                    // -12600 % 3600 = -1800, / 60 = -30, negated to 30, so "GMT -03:30"; -18000
                    // gives "GMT -05:00".
                    velravikTimeZone.setNumber("GMT -" + (-bodyData.timezone_offset / 3600 > 9 ? (-bodyData.timezone_offset / 3600) : ("0" + (-bodyData.timezone_offset / 3600))) + ":" + (-((bodyData.timezone_offset % 3600) / 60) != 0 ? -((bodyData.timezone_offset % 3600) / 60) : ((-(bodyData.timezone_offset % 3600)) / 60) + "0"));
                    Log.d("VideoController", "getContactById: " + velravikTimeZone.getNumber());
                }


                velravikTimeZone.setTime_zoneId(bodyData.timezone_id);
                velravikTimeZone.setName(bodyData.timezone_name);
                // Empty or null names skip pinyin entirely, so their pinyin fields stay unset and
                // they sort under "#".
                if (!TextUtils.isEmpty(velravikTimeZone.getName())) {
                    getPinyinList(velravikTimeZone);
                } else {
                    velravikTimeZone.setPinyinFirst("#");
                }


                contactLists.add(velravikTimeZone);
                Log.d("VideoController", "getContactById: " + velravikTimeZone.getNumber());
            }

            for (int i = 0; i < contactLists.size(); i++) {
                Log.d("VideoController", "foreach: " + contactLists.get(i).getName());
            }

            if (contactLists.size() > 100) {
                Log.d("VideoController", "getContactById: " + contactLists.get(100).getName());
            }


        }
    }


    /**
     * Fills the name's pinyin fields: namePinYin concatenates each character's uppercase pinyin,
     * matchPin holds the first letter of each, and namePinyinList gets one entry per character.
     * Example: 北京 yields "BEIJING", "BJ" and ["BEI", "JING"] with index key "B". Requires a
     * non-empty name, since charAt(0) is read at the end.
     */
    private static void getPinyinList(VelravikTimeZone bodyData) {
        StringBuffer pinYinBuffer = new StringBuffer();
        StringBuffer matchBuffer = new StringBuffer();

        String name = bodyData.getName();

        for(int i = 0; i < name.length(); i++) {
            StringBuffer charPinyinBuffer = new StringBuffer();
            String c = "" + name.charAt(i);
            // c always holds exactly one character, so this inner loop runs once per character of
            // the name.
            for(int j = 0; j < c.length(); j++) {
                String pinYin = Pinyin.toPinyin(c.charAt(j)).toUpperCase();
                charPinyinBuffer.append(pinYin);
                matchBuffer.append(pinYin.charAt(0));//取首字母
                pinYinBuffer.append(pinYin);
            }
            bodyData.getNamePinyinList().add(charPinyinBuffer.toString());
        }

        bodyData.setNamePinYin(pinYinBuffer.toString());
        bodyData.setMatchPin(matchBuffer.toString());

        String firstPinyin = "" + bodyData.getNamePinYin().charAt(0);
        if (indexStr.contains(firstPinyin)) {
            bodyData.setPinyinFirst(firstPinyin);
        } else {
            bodyData.setPinyinFirst("#");
        }


    }


    /**
     * Unlike getPinyinList, keeps no per-character split or initials; a null query throws on
     * length().
     */
    public static String transformPinYin(String query) {
        StringBuffer pinYinBuffer = new StringBuffer();
        for(int i = 0; i < query.length(); i++) {
            String pinYin = Pinyin.toPinyin(query.charAt(i)).toUpperCase();
            pinYinBuffer.append(pinYin);
        }
        return pinYinBuffer.toString();
    }

    /**
     * Orders by the one-letter index key only, with "#" after every letter; Collections.sort is
     * stable, so entries sharing a key keep their insertion order.
     */
    static class SortByPinyin implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            VelravikTimeZone liveMessageData1 = (VelravikTimeZone) o1;
            VelravikTimeZone liveMessageData2 = (VelravikTimeZone) o2;
            if(liveMessageData1.getPinyinFirst().equals("#")) {
                return liveMessageData2.getPinyinFirst().equals("#") ? 0 : 1;
            }
            if(liveMessageData2.getPinyinFirst().equals("#")) {
                return -1;
            }
            return liveMessageData1.getPinyinFirst().compareTo(liveMessageData2.getPinyinFirst());
        }

    }

}
