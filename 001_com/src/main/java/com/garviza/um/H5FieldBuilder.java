/*
 * Turns a JSON event string from a web page into an analytics builder. create parses it into a
 * TrackInfo and returns null when the string is null or parsing yields nothing. addSubFields
 * copies the track's string value map into the inherited field map, replacing any common field
 * that shares a key, and the inherited apply then reports it.
 */
package com.garviza.um;

import android.content.Context;
import android.util.Log;

import com.lanlevio.adapter.lemon.GsonParser;

import java.util.Iterator;
import java.util.Map;

public class H5FieldBuilder extends UmFieldBuilder {

    private final TrackInfo mTrack;

    /**
     * The track action becomes the event key; if the JSON carried no action, it is null and apply
     * later throws.
     */
    private H5FieldBuilder(final Context context, TrackInfo track) {
        super(context, track.getTrackAction());
        mTrack = track;

    }

    /**
     * 根据H5传递的数据创建一个H5FieldBuilder
     *
     * @param context   上下文
     * @param trackInfo H5传递的事件数据（JSON）
     * @return H5FieldBuilder，数据为空或解析失败时返回null
     */
    public static H5FieldBuilder create(final Context context, String trackInfo) {
        if (trackInfo == null) {
            return null;
        }

        TrackInfo track = GsonParser.getInstance().fromJson(trackInfo, TrackInfo.class);

        if (track == null) {
            return null;
        }
        return new H5FieldBuilder(context, track);
    }

    public IFieldBuilder addSubFields() {

        if (mTrack == null || mTrack.getValueMap() == null || mTrack.getValueMap().isEmpty()) {
            return this;
        }

        Iterator<Map.Entry<String, String>> next = mTrack.getValueMap().entrySet().iterator();
        while (next.hasNext()) {
            Map.Entry<String, String> entry = next.next();
            Log.e("H5FieldBuilder", "addSubFields: next.key = <" + entry.getKey() + "> #### next.value = <" + entry.getValue() + ">");

        }
        maps.putAll(mTrack.getValueMap());
        return this;
    }
}
