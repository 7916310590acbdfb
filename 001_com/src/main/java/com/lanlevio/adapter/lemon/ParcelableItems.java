/*
 * A titled list of ProfileItem with an int kind, which can be rebuilt from a JsonArrayCursor and
 * written back to one. The cursor constructor reads title, kind and then the list, and onMessage
 * writes them in that same order, so the two must change together. getNonEmptyValues collects each
 * item's value and skips null or empty ones.
 */
package com.lanlevio.adapter.lemon;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

public final class ParcelableItems implements MessageListener {
    public String title;
    public int kind;
    public List<ProfileItem> items;

    public ParcelableItems(final JsonArrayCursor parcel) throws JSONException {
        items = new ArrayList<ProfileItem>();
        title = parcel.readString();
        kind = parcel.readInt();
        parcel.readList(ProfileItem.JSON_FACTORY, items);
    }

    public ParcelableItems(final String title, final List<ProfileItem> items, final int kind) {
        super();
        this.items = new ArrayList<ProfileItem>();
        this.title = title;
        this.kind = kind;
        // The caller's list replaces the one just created, so it is shared rather than copied.
        this.items = items;
    }

    public static final MessageListener.MessageMapper<ParcelableItems> CREATOR = new ExceptionSafeFactory();

    @Override
    public final void onMessage(final JsonArrayCursor parcel) {
        parcel.writeString(title);
        parcel.writeInt(kind);
        parcel.writeList(items);
    }

    public final List<String> getNonEmptyValues() {
        final List<String> list = new ArrayList<String>();
        final Iterator<ProfileItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            final String value = iterator.next().getValue();
            if (!TextUtils.isEmpty(value)) {
                list.add(value);
            }
        }
        return list;
    }
}
