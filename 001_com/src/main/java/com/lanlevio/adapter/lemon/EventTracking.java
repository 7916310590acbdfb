package com.lanlevio.adapter.lemon;

import java.util.HashMap;

/**
 * The reporter's view of events (see ErrorReporter): an event is sent as its field map and cached
 * under its id.
 */
public interface EventTracking {

    interface Event {
        HashMap<String, Object> toMap();

        String getId();
    }

    interface Reporter extends ErrorReporter.Reporter {
    }
}
