package com.garviza.um;

import java.util.Map;

/**
 * An analytics event sent by a web page: its action and its fields.
 */
public class TrackInfo {
    private String trackAction;
    private Map<String, String> valueMap;

    public String getTrackAction() {
        return trackAction;
    }

    public Map<String, String> getValueMap() {
        return valueMap;
    }
}
