/*
 * Immutable pair of a JSONObject and an int position, both set once in the constructor.
 */
package com.lanlevio.adapter.lemon;

import org.json.JSONObject;

public final class JsonWithPosition
{
    public final JSONObject json;

    public final int        position;

    public JsonWithPosition(JSONObject json, int position)
    {
        this.json = json;
        this.position = position;
    }
}
