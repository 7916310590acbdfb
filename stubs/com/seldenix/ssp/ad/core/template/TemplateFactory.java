/* Stand-in for the Seldenix SSP ad SDK (not served): loads no ad, reports no fill. */
package com.seldenix.ssp.ad.core.template;

import android.os.Bundle;

public class TemplateFactory {
    public static final class Event {
        public final String action;
        public final String value;
        public final Bundle extras;

        Event(String action, String value, Bundle extras) {
            this.action = action;
            this.value = value;
            this.extras = extras;
        }
    }

    public static Event createEvent(String action, String value, Bundle extras) {
        return new Event(action, value, extras);
    }
}
